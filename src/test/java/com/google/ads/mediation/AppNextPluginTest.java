package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppNextPluginTest extends StartedApp {

    /** The first plug-in made builds the shared bubble, whose close reports to this plug-in's listener. */
    private static final AppNextPlugin plugin = new AppNextPlugin();

    private final List<String> calls = new ArrayList<>();
    private final CustomEventInterstitialListener listener = recording(CustomEventInterstitialListener.class, calls);

    @Test
    public void requestSetsTheAppIdAndShowOpensTheBubbleUntilClosed() {
        plugin.requestInterstitialAd(listener, activity, "label", "12345", new MediationAdRequest(), null);
        plugin.showInterstitial();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertEquals("12345", shadowOf(bubble).getTitle());
        bubble.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onReceivedAd", "onPresentScreen", "onDismissScreen"), calls);
    }

    @Test
    public void nullOrEmptyServerParameterReportsNothing() {
        plugin.requestInterstitialAd(listener, activity, "label", null, new MediationAdRequest(), null);
        plugin.requestInterstitialAd(listener, activity, "label", "", new MediationAdRequest(), null);
        assertEquals(List.of(), calls);
    }

    @Test
    public void aThrowWhileShowingReportsFailure() {
        plugin.requestInterstitialAd(new CustomEventInterstitialListener() {
            public void onReceivedAd() {
            }

            public void onFailedToReceiveAd() {
                calls.add("onFailedToReceiveAd");
            }

            public void onPresentScreen() {
                throw new IllegalStateException("no screen");
            }

            public void onDismissScreen() {
            }
        }, activity, "label", "12345", new MediationAdRequest(), null);
        plugin.showInterstitial();
        assertEquals(List.of("onFailedToReceiveAd"), calls);
    }
}
