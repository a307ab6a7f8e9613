package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

/** Stand-in for AdMob's custom event interstitial: what mediation calls on a plug-in. */
public interface CustomEventInterstitial {

    void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
            String label, String serverParameter, MediationAdRequest mediationAdRequest,
            Object customEventExtra);

    void showInterstitial();

    void destroy();
}
