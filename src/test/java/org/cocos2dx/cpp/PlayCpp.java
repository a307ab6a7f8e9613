package org.cocos2dx.cpp;

import com.facebook.AccessToken;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app as Android starts it, then plays its C++ half from the file named by
 * -Dmessages, one JSON message a line as ReceiveCppMessage takes them, and prints the log as it
 * goes. -Dfacebook.user logs that user in first. Runs only when -Dtest=PlayCpp names it.
 */
public class PlayCpp extends StartedApp {

    private int printed;

    @Test
    public void play() throws Exception {
        if (System.getProperty("facebook.user") != null) {
            AccessToken.setCurrentAccessToken(new AccessToken(System.getProperty("facebook.user")));
        }
        printLog();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (!line.isBlank()) {
                System.out.println("C++ sends " + line);
                fromCpp(line);
                printLog();
            }
        }
    }

    private void printLog() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; printed < items.size(); printed++) {
            System.out.println("  " + items.get(printed).tag + ": " + items.get(printed).msg);
        }
    }
}
