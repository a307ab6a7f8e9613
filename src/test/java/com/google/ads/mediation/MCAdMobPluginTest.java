/*
 * Checks that the AdMob MC plug-in treats a request as received even with a null server parameter,
 * and that show then reports onPresentScreen.
 */
package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;

public class MCAdMobPluginTest extends StartedApp {

    @Test
    public void everyRequestIsReceivedAndShowPresents() {
        List<String> calls = new ArrayList<>();
        MCAdMobPlugin plugin = new MCAdMobPlugin();
        // A null server parameter is still received here, while the AppNext plug-in fails on it.
        plugin.requestInterstitialAd(recording(CustomEventInterstitialListener.class, calls), activity,
                "label", null, new MediationAdRequest(), null);
        plugin.showInterstitial();
        assertEquals(List.of("onReceivedAd", "onPresentScreen"), calls);
    }
}
