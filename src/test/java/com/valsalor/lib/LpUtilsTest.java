/*
 * Checks LpUtils from both sides: the C++ messages setUpPC, shareIntend and rateAlert, and its
 * static checks for an installed package and a usable network. Each message goes through fromCpp.
 * Results are read from the CppGame log, the activity's started intents and the latest alert
 * dialog.
 */
package com.valsalor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LpUtilsTest extends StartedApp {

    @Test
    public void setUpPCHandsTheActivityToCpp() {
        fromCpp("{\"calling_method_name\":\"setUpPC\"}");
        // setUpPC passes the activity to the native setUpFromJNI, which is logged here under
        // CppGame with the activity's string form.
        assertEquals(List.of("setUpFromJNI " + activity), logs("CppGame"));
    }

    @Test
    public void isAppInstalledAsksThePackageManager() {
        // The game's own package counts as installed, while a package the package manager does not
        // know does not.
        assertTrue(LpUtils.isAppInstalled("com.valdetix.ninja.run"));
        assertFalse(LpUtils.isAppInstalled("com.example.absent"));
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenActiveAndConnected() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The started app begins with an active, connected network.
        assertTrue(LpUtils.isNetworkAvailable());
        // A network that is active but disconnected gives false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(LpUtils.isNetworkAvailable());
        // No active network at all also gives false rather than an error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(LpUtils.isNetworkAvailable());
    }

    @Test
    public void shareIntendStartsAChooserAroundTheImage() {
        fromCpp("{\"calling_method_name\":\"shareIntend\",\"calling_method_params\":{\"image\":\"/sdcard/shot.png\"}}");
        // Without a text param no chooser is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        fromCpp("{\"calling_method_name\":\"shareIntend\",\"calling_method_params\":"
                + "{\"image\":\"/sdcard/shot.png\",\"text\":\"My score\"}}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via ...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());
    }

    @Test
    public void rateAlertOkOpensTheMarketAndCancelOnlyCloses() {
        String rate = "{\"calling_method_name\":\"rateAlert\",\"calling_method_params\":"
                + "{\"title\":\"Rate\",\"message\":\"Like it?\"}}";
        // The alert shows the message param; the first dialog is cancelled and the second is
        // accepted.
        fromCpp(rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Like it?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fromCpp(rate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button click handlers run and the dialogs close before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The cancelled dialog is closed as well.
        assertFalse(dialog.isShowing());
        // Only OK starts an activity: a single market view intent for the game's own package, with
        // nothing started after it.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.valdetix.ninja.run"), market.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
