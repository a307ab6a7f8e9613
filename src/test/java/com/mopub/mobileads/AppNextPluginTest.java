/*
 * Checks the MoPub custom-event AppNext plug-in. A load from an activity with an appId server
 * extra succeeds, and show opens a dialog titled with that id until it is closed. A load that
 * lacks the appId, or comes from a non-activity context, fails, and a show after a failed load
 * fails too.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppNextPluginTest extends StartedApp {

    private final List<String> calls = new ArrayList<>();
    private final CustomEventInterstitial.CustomEventInterstitialListener listener =
            recording(CustomEventInterstitial.CustomEventInterstitialListener.class, calls);

    @Test
    public void loadFromAnActivityThenShowOpensTheBubbleUntilClosed() {
        AppNextPlugin plugin = new AppNextPlugin();
        // The app id comes from the server extras under "appId"; the local extras map stays empty.
        plugin.loadInterstitial(activity, listener, Map.of(), Map.of("appId", "12345"));
        plugin.showInterstitial();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertEquals("12345", shadowOf(bubble).getTitle());
        bubble.dismiss();
        // The dismiss listener runs from a main-looper message, so the looper is idled before
        // calls is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"), calls);
    }

    @Test
    public void aLoadWithoutAppIdOrActivityFailsAndShowThenFails() {
        new AppNextPlugin().loadInterstitial(activity, listener, Map.of(), Map.of());
        AppNextPlugin plugin = new AppNextPlugin();
        plugin.loadInterstitial(activity.getApplicationContext(), listener, Map.of(), Map.of("appId", "12345"));
        plugin.showInterstitial();
        // The three failures come in order: the load without appId, the load from the application
        // context, then show on the plug-in whose load failed, which reports INTERNAL_ERROR.
        assertEquals(List.of("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR",
                "onInterstitialFailed ADAPTER_CONFIGURATION_ERROR", "onInterstitialFailed INTERNAL_ERROR"), calls);
    }
}
