package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Flurry's analytics agent: logs each call with its values under the tag FlurryAgent. */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    /**
     * Each method here only logs, unlike Flurry, where init starts the agent and logEvent records
     * events for its analytics service.
     */
    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init " + apiKey);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled " + enabled);
    }

    public static void logEvent(String eventName, boolean timed) {
        Log.i(TAG, "logEvent " + eventName + (timed ? " timed" : ""));
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + parameters);
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, "logEvent " + eventName + " " + parameters + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String eventName) {
        Log.i(TAG, "endTimedEvent " + eventName);
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge " + age);
    }

    public static void setGender(byte gender) {
        Log.i(TAG, "setGender " + gender);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static void onPageView() {
        Log.i(TAG, "onPageView");
    }
}
