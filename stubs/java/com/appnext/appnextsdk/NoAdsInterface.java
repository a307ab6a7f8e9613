package com.appnext.appnextsdk;

/** Stand-in for the AppNext SDK's NoAdsInterface. */
public interface NoAdsInterface {
    void noAds();
}
