package com.google.ads.mediation.customevent;

/** Stand-in for AdMob's custom event interstitial listener: what a plug-in reports to mediation. */
public interface CustomEventInterstitialListener {

    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();
}
