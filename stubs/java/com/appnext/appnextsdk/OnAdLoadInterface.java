package com.appnext.appnextsdk;

/** Stand-in for the AppNext SDK's OnAdLoadInterface. */
public interface OnAdLoadInterface {
    void adLoaded();
}
