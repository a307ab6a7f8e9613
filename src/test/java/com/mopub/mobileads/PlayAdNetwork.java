package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad example: plays the ad network that loads the plug-in class named by -Dplugin on the
 * started activity. AdMob's plug-ins are requested with -Dserver as the server parameter; MoPub's
 * are loaded with -Dserver as server extras, KEY=VALUE[,KEY=VALUE]. Then it shows the ad, closes the
 * bubble if one opened and prints each listener callback. Runs only when -Dtest=PlayAdNetwork
 * names it; it sits in MoPub's package, where MoPub calls the protected load and show.
 */
public class PlayAdNetwork extends StartedApp {

    @Test
    public void play() throws Exception {
        Object plugin = Class.forName(System.getProperty("plugin")).getDeclaredConstructor().newInstance();
        String server = System.getProperty("server");
        List<String> calls = new ArrayList<>();
        if (plugin instanceof com.google.ads.mediation.customevent.CustomEventInterstitial) {
            com.google.ads.mediation.customevent.CustomEventInterstitial admob =
                    (com.google.ads.mediation.customevent.CustomEventInterstitial) plugin;
            admob.requestInterstitialAd(recording(CustomEventInterstitialListener.class, calls), activity,
                    "example", server, new MediationAdRequest(), null);
            admob.showInterstitial();
        } else {
            Map<String, String> extras = new HashMap<>();
            for (String pair : server == null ? new String[0] : server.split(",")) {
                extras.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            CustomEventInterstitial mopub = (CustomEventInterstitial) plugin;
            mopub.loadInterstitial(activity, recording(CustomEventInterstitial.CustomEventInterstitialListener.class, calls),
                    new HashMap<>(), extras);
            mopub.showInterstitial();
        }
        Dialog bubble = ShadowDialog.getLatestDialog();
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : calls) {
            System.out.println("listener: " + call);
        }
    }
}
