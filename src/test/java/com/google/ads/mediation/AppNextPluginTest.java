/*
 * Checks the AdMob custom-event AppNext plug-in against recorded listener callbacks. A request
 * with a server parameter is received, show opens a dialog titled with that parameter, and closing
 * the dialog reports the dismissal. The tests also check three more cases: a later plug-in
 * instance gets the close and builds its dialog on the newest activity, a null or empty parameter
 * fails the request, and a listener that throws during show is reported as a failure.
 */
package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppNextPluginTest extends StartedApp {

    /**
     * Each test gets its own plug-in, since JUnit makes a new test instance for every test method.
     */
    private final AppNextPlugin plugin = new AppNextPlugin();

    private final List<String> calls = new ArrayList<>();
    /**
     * The listener appends the name of each callback it gets to calls, so assertions compare the
     * callback order as one list.
     */
    private final CustomEventInterstitialListener listener = recording(CustomEventInterstitialListener.class, calls);

    @Test
    public void requestSetsTheAppIdAndShowOpensTheBubbleUntilClosed() {
        // The server parameter "12345" is taken as the app id, and the request reports
        // onReceivedAd, the first entry in calls.
        plugin.requestInterstitialAd(listener, activity, "label", "12345", new MediationAdRequest(), null);
        plugin.showInterstitial();
        // Show opens a dialog whose title is the server parameter given to the request.
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertEquals("12345", shadowOf(bubble).getTitle());
        bubble.dismiss();
        // Dialog delivers its dismiss listener through a message on the main looper, so
        // onDismissScreen is recorded only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onReceivedAd", "onPresentScreen", "onDismissScreen"), calls);
    }

    @Test
    public void aLaterPluginHearsTheCloseAndALaterActivityShowsTheBubble() {
        // The first plug-in is requested with a listener whose calls are thrown away, so only
        // laterPlugin's listener can add to calls.
        plugin.requestInterstitialAd(recording(CustomEventInterstitialListener.class, new ArrayList<>()), activity,
                "label", "1", new MediationAdRequest(), null);
        AppNextPlugin laterPlugin = new AppNextPlugin();
        laterPlugin.requestInterstitialAd(listener, activity, "label", "12345", new MediationAdRequest(), null);
        laterPlugin.showInterstitial();
        // Closing the dialog reaches the later plug-in's listener, and calls ends with a single
        // onDismissScreen.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onReceivedAd", "onPresentScreen", "onDismissScreen"), calls);

        // After the first activity finishes, a request made on a new activity makes show build the
        // dialog on that activity; the dialog's context wraps it, so getBaseContext unwraps one
        // level.
        activity.finish();
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        laterPlugin.requestInterstitialAd(listener, later, "label", "12345", new MediationAdRequest(), null);
        laterPlugin.showInterstitial();
        assertSame(later, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void nullOrEmptyServerParameterFails() {
        // Neither request gets onReceivedAd; each null or empty app id gives exactly one
        // onFailedToReceiveAd.
        plugin.requestInterstitialAd(listener, activity, "label", null, new MediationAdRequest(), null);
        plugin.requestInterstitialAd(listener, activity, "label", "", new MediationAdRequest(), null);
        assertEquals(List.of("onFailedToReceiveAd", "onFailedToReceiveAd"), calls);
    }

    @Test
    public void aThrowWhileShowingReportsFailure() {
        // Only the failure callback records, and onPresentScreen throws, so showing cannot
        // complete.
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
        // Show must not pass the exception on; if it did, the test would end here and calls would
        // never be checked.
        plugin.showInterstitial();
        // onReceivedAd records nothing in this listener, so the single entry is the failure that
        // show reported after the throw.
        assertEquals(List.of("onFailedToReceiveAd"), calls);
    }
}
