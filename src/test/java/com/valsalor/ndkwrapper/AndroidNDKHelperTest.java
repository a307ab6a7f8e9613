/*
 * Checks AndroidNDKHelper's routing in both directions. A C++ message runs the public
 * one-JSONObject method of that name on the first registered receiver that has it, on the main
 * looper. Java sends go out as one JSON message holding the method name and, when given, its
 * params. Messages with an unknown or missing name, or with unreadable JSON, are dropped without
 * queuing anything.
 */
package com.valsalor.ndkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.json.JSONObject;
import org.junit.Test;

public class AndroidNDKHelperTest extends StartedApp {

    /**
     * A receiver whose only public method takes one JSONObject and records each argument, null
     * included.
     */
    public static class Receiver {
        final List<JSONObject> calls = new ArrayList<>();

        public void probe(JSONObject params) {
            calls.add(params);
        }
    }

    @Test
    public void theFirstReceiverWithTheMethodGetsTheCallOnItsHandler() throws Exception {
        Receiver first = new Receiver();
        Receiver second = new Receiver();
        AndroidNDKHelper.SetNDKReceiver(first);
        // Both receivers have probe, so registration order decides which one gets the call.
        AndroidNDKHelper.SetNDKReceiver(second);

        AndroidNDKHelper.ReceiveCppMessage(
                "{\"calling_method_name\":\"probe\",\"calling_method_params\":{\"level\":3}}");
        // ReceiveCppMessage only posts the call, so nothing arrives until the main looper is
        // idled.
        assertTrue(first.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        fromCpp("{\"calling_method_name\":\"probe\"}");
        // Missing params and params that are not a JSON object both reach probe as null.
        fromCpp("{\"calling_method_name\":\"probe\",\"calling_method_params\":5}");

        assertEquals(3, first.calls.size());
        assertEquals(3, first.calls.get(0).getInt("level"));
        assertNull(first.calls.get(1));
        assertNull(first.calls.get(2));
        // The second receiver gets no call while the first one has the method.
        assertTrue(second.calls.isEmpty());
    }

    @Test
    public void unknownNamelessAndBadMessagesAreDropped() {
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"noSuchMethod\"}");
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_params\":{}}");
        AndroidNDKHelper.ReceiveCppMessage("{calling_method_name");
        // None of the three messages posted anything.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void javaSendsNameAndParamsToCpp() throws Exception {
        AndroidNDKHelper.SendMessageWithParameters("score", new JSONObject("{\"coins\":7}"));
        AndroidNDKHelper.SendMessageWithParameters("paused", null);
        // Null params leave the calling_method_params key out of the message.
        assertEquals(List.of("CPPNativeCallHandler {\"calling_method_name\":\"score\",\"calling_method_params\":{\"coins\":7}}",
                "CPPNativeCallHandler {\"calling_method_name\":\"paused\"}"), logs("CppGame"));
    }
}
