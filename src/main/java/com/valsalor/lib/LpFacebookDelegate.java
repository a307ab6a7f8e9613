package com.valsalor.lib;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the game's Facebook delegate: it registers with AndroidNDKHelper, so C++ calls its public
 * one-JSONObject methods by name, and routes the game request dialog's result to the
 * onSendRequest callbacks.
 */
public abstract class LpFacebookDelegate {

	protected GameRequestDialog requestDialog;

	public LpFacebookDelegate() {
		requestDialog = new GameRequestDialog(ValsaLor.getActivity());
		requestDialog.registerCallback(new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				onSendRequestSuccess(result);
			}

			@Override
			public void onCancel() {
				onSendRequestCancel();
			}

			@Override
			public void onError(FacebookException error) {
				onSendRequestError(error);
			}
		});
		AndroidNDKHelper.SetNDKReceiver(this);
	}

	/**
	 * C++ calls only one-JSONObject methods; the message {"calling_method_name":"getAppRequest"}
	 * lands here.
	 */
	public void getAppRequest(JSONObject jObj) {
		getAppRequest();
	}

	public abstract void getAppRequest();

	public abstract void sendRequest(JSONObject jObj) throws JSONException;

	public abstract void deleteRequest(JSONObject jObj) throws JSONException;

	public abstract void onSendRequestSuccess(GameRequestDialog.Result result);

	public abstract void onSendRequestCancel();

	public abstract void onSendRequestError(FacebookException error);
}
