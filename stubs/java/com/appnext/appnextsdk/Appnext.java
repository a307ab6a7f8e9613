package com.appnext.appnextsdk;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the AppNext SDK's ad bubble. setAppID keeps the ID and, as the stand-in has its one
 * plain ad at once, reports adLoaded. showBubble without an ID reports noAds; with one it shows a
 * plain Dialog titled with the ID on the context it was made with, reports popupOpened, and reports
 * popupClosed when that dialog is dismissed.
 */
public class Appnext {

    private final Context context;
    private String appId;
    private OnAdLoadInterface adLoadInterface;
    private NoAdsInterface noAdsInterface;
    private PopupOpenedInterface popupOpenedInterface;
    private PopupClosedInterface popupClosedInterface;

    public Appnext(Context context) {
        this.context = context;
    }

    public void setAdLoadInterface(OnAdLoadInterface adLoadInterface) {
        this.adLoadInterface = adLoadInterface;
    }

    public void setNoAdsInterface(NoAdsInterface noAdsInterface) {
        this.noAdsInterface = noAdsInterface;
    }

    public void setPopupOpenedInterface(PopupOpenedInterface popupOpenedInterface) {
        this.popupOpenedInterface = popupOpenedInterface;
    }

    public void setPopupClosedCallback(PopupClosedInterface popupClosedInterface) {
        this.popupClosedInterface = popupClosedInterface;
    }

    public void setAppID(String appId) {
        this.appId = appId;
        if (adLoadInterface != null) {
            adLoadInterface.adLoaded();
        }
    }

    public void showBubble() {
        if (appId == null) {
            if (noAdsInterface != null) {
                noAdsInterface.noAds();
            }
            return;
        }
        Dialog bubble = new Dialog(context);
        bubble.setTitle(appId);
        bubble.setOnDismissListener(dialog -> {
            if (popupClosedInterface != null) {
                popupClosedInterface.popupClosed();
            }
        });
        bubble.show();
        if (popupOpenedInterface != null) {
            popupOpenedInterface.popupOpened();
        }
    }
}
