package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.Parse;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app as Android starts it (LpApplication, then AppActivity), with C++'s side of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

    protected AppActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Robolectric starts LpApplication for every test; Parse may be initialized once only. Robolectric
     * grants no permissions, so Parse's offline command queue has no connectivity notifier and can't
     * be destroyed: it is dropped first.
     */
    @After
    public void destroyParse() throws Exception {
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /** Sends a message as C++ does, then lets the main looper run. */
    protected static void fromCpp(String json) {
        AndroidNDKHelper.ReceiveCppMessage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages under a log tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that reached the C++ stand-in, oldest first. */
    protected static List<JSONObject> toCpp() throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (String line : logs("CppGame")) {
            if (line.startsWith("CPPNativeCallHandler ")) {
                messages.add(new JSONObject(line.substring("CPPNativeCallHandler ".length())));
            }
        }
        return messages;
    }

    /** A listener of the given type that records each callback, with its argument. */
    protected static <T> T recording(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
    }
}
