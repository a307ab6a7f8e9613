package com.appsflyer;

import android.util.Log;

/** Stand-in for the AppsFlyer SDK: keeps the developer key and logs it. */
public class AppsFlyerLib {

    private static String appsFlyerKey;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
        Log.i("AppsFlyerLib", "setAppsFlyerKey " + appsFlyerKey);
    }
}
