package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.model.GameRequestContent;

/**
 * Stand-in for the Facebook SDK's GameRequestDialog. It shows only for a logged-in user and draws
 * nothing: the request goes at once to the content's recipient through the Graph stand-in, and the
 * callback gets onSuccess. With no recipient (the APP_NON_USERS filter) the stand-in has no
 * friends to pick from, so it answers as a player who closes the picker: onCancel.
 */
public class GameRequestDialog {

    public static final class Result {
    }

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public static boolean canShow() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void registerCallback(FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        if (content.getTo() == null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("data", content.getData());
        new GraphRequest(AccessToken.getCurrentAccessToken(), content.getTo() + "/apprequests",
                parameters, HttpMethod.POST, response -> callback.onSuccess(new Result()))
                .executeAsync();
    }
}
