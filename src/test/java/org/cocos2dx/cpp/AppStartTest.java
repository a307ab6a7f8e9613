/*
 * Checks what happens when the test runner starts the app. The application sets the Flurry key,
 * logs Flurry and AppsFlyer setup and creates the Parse installation. The activity hands itself
 * and a game services helper to ValsaLor. The test then reads AndroidNDKHelper's private receiver
 * list to check that each receiver is registered once.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.parse.ParseInstallation;
import com.valsalor.lib.ValsaLor;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends StartedApp {

    @Test
    public void androidStartsTheAppThenTheActivity() throws Exception {
        assertEquals("YOUR_FLURRY_API_KEY", ValsaLor.frId);
        // Flurry logging is switched off before init, in that order.
        assertEquals(List.of("setLogEnabled false", "init YOUR_FLURRY_API_KEY"), logs("FlurryAgent"));
        assertEquals(List.of("setAppsFlyerKey YOUR_APPSFLYER_DEV_KEY"), logs("AppsFlyerLib"));
        assertNotNull(ParseInstallation.getCurrentInstallation());
        assertSame(activity, ValsaLor.getActivity());
        assertNotNull(ValsaLor.mGameServices);

        // A second AppActivity start must not add the receivers again.
        Robolectric.buildActivity(AppActivity.class).setup();
        Field field = AndroidNDKHelper.class.getDeclaredField("mNDKInside");
        field.setAccessible(true);
        List<String> receivers = new ArrayList<>();
        for (AndroidNDKHelper.NDKInSide inside : (List<AndroidNDKHelper.NDKInSide>) field.get(null)) {
            receivers.add(inside.mcallHandler.getClass().getSimpleName());
        }
        // The list holds one receiver of each kind, in creation order. The second onCreate adds no
        // FacebookDelegate because AppActivity keeps the delegate in a static field and creates it
        // only while that field is null.
        assertEquals(List.of("FlurryLog", "LpParse", "LpUtils", "FacebookDelegate"), receivers);
    }
}
