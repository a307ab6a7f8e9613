/*
 * Checks the MoPub MC plug-in. A load from an activity with a devhash server extra reports loaded
 * at once, and show then reports shown. A load without devhash, or from a non-activity context,
 * fails with a configuration error, and show after such a load fails.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;

public class MCMopubPluginTest extends StartedApp {

    private final List<String> calls = new ArrayList<>();
    private final CustomEventInterstitial.CustomEventInterstitialListener listener =
            recording(CustomEventInterstitial.CustomEventInterstitialListener.class, calls);

    @Test
    public void loadFromAnActivityReportsLoadedAndShowReportsShown() {
        MCMopubPlugin plugin = new MCMopubPlugin();
        plugin.loadInterstitial(activity, listener, Map.of(), Map.of("devhash", "abc"));
        // Loading alone already reports onInterstitialLoaded, before show is called.
        assertEquals(List.of("onInterstitialLoaded"), calls);
        plugin.showInterstitial();
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialShown"), calls);
    }

    @Test
    public void aLoadWithoutDevhashOrActivityFailsAndShowThenFails() {
        new MCMopubPlugin().loadInterstitial(activity, listener, Map.of(), Map.of());
        MCMopubPlugin plugin = new MCMopubPlugin();
        plugin.loadInterstitial(activity.getApplicationContext(), listener, Map.of(), Map.of("devhash", "abc"));
        plugin.showInterstitial();
        // The second failure comes from the application context, not from a missing key, since its
        // devhash is set; show then fails with INTERNAL_ERROR because nothing loaded.
        assertEquals(List.of("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR",
                "onInterstitialFailed ADAPTER_CONFIGURATION_ERROR", "onInterstitialFailed INTERNAL_ERROR"), calls);
    }
}
