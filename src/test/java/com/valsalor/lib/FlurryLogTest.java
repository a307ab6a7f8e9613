/*
 * Drives FlurryLog through C++-style messages and compares the FlurryAgent log lines it writes.
 * Events are timed only when eventDuration is true, profile fields are set only when their keys
 * are present, and page views and the log switch are passed on.
 */
package com.valsalor.lib;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FlurryLogTest extends StartedApp {

    /**
     * The app start already writes FlurryAgent lines (setLogEnabled and init), so they are cleared
     * before each test.
     */
    @Before
    public void forgetTheStart() {
        ShadowLog.clear();
    }

    /**
     * Builds a message with the method name and its params as raw JSON, then hands it to fromCpp.
     */
    private static void call(String method, String params) {
        fromCpp("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":" + params + "}");
    }

    @Test
    public void logEventIsTimedWhenAsked() {
        call("logEvent", "{\"eventName\":\"level_start\",\"vMap\":{\"level\":3},\"eventDuration\":true}");
        call("logEvent", "{\"eventName\":\"level_end\",\"vMap\":{\"level\":3},\"eventDuration\":false}");
        call("logEvent", "{\"eventName\":\"menu\",\"vMap\":{},\"eventDuration\":true}");
        // With no vMap the event is not logged at all, while an empty vMap (menu) is logged
        // without a map.
        call("logEvent", "{\"eventName\":\"no_map\",\"eventDuration\":true}");
        call("endTimedEvent", "{\"eventName\":\"level_start\"}");
        assertEquals(List.of("logEvent level_start {level=3} timed", "logEvent level_end {level=3}",
                "logEvent menu timed", "endTimedEvent level_start"), logs("FlurryAgent"));
    }

    @Test
    public void profileIsSetFromItsKeysOnly() {
        call("setAge", "{\"age\":30}");
        call("setGender", "{\"gender\":1}");
        call("setUserID", "{\"userID\":\"u1\"}");
        call("setAge", "{}");
        call("setGender", "{}");
        call("setUserID", "{}");
        // The three calls with an empty params object log nothing, and setUserID shows up in the
        // log as setUserId.
        assertEquals(List.of("setAge 30", "setGender 1", "setUserId u1"), logs("FlurryAgent"));
    }

    @Test
    public void pageViewAndLogSwitch() {
        call("onPageView", "{}");
        call("setLogEnabled", "{\"logEnable\":true}");
        assertEquals(List.of("onPageView", "setLogEnabled true"), logs("FlurryAgent"));
    }
}
