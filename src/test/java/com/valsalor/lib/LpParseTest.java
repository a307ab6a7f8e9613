/*
 * Checks how the saveUserInformation message saves the signed-in game services player to the Parse
 * installation. The first save copies the name, email and profile link, sets the saved flag in the
 * game's preferences and sends the installation to the server. A later save with another player
 * signed in leaves Ann's fields in place. A save while signed out, or with an empty client key,
 * leaves the installation without a user name.
 */
package com.valsalor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.http.ParseHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;

public class LpParseTest extends StartedApp {

    /**
     * The message has no params, so the player saved is whoever is signed in to the game services
     * client at that moment.
     */
    private static final String SAVE = "{\"calling_method_name\":\"saveUserInformation\"}";

    @Test
    public void theSignedInPlayerIsSavedToTheInstallationOnce() throws Exception {
        // Parse started again as LpApplication starts it, its server answered here: Parse takes
        // interceptors only before it starts.
        BlockingQueue<String> server = new LinkedBlockingQueue<>();
        destroyParse();
        Parse.addParseNetworkInterceptor(chain -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            chain.getRequest().getBody().writeTo(body);
            server.add(chain.getRequest().getUrl() + " " + body);
            // The server answers as if it created the installation, returning an object id and a
            // creation time.
            byte[] answer = "{\"objectId\":\"i1\",\"createdAt\":\"2026-12-18T00:00:00.000Z\"}".getBytes();
            return new ParseHttpResponse.Builder().setStatusCode(201)
                    .setContent(new ByteArrayInputStream(answer)).setTotalSize(answer.length).build();
        });
        Parse.initialize(activity.getApplication(), ValsaLor.paId, ValsaLor.pcId);
        ValsaLor.mGameServices.getApiClient().signIn("Ann", "ann@example.com", "https://plus.example.com/ann");
        fromCpp(SAVE);
        ValsaLor.mGameServices.getApiClient().signIn("Bob", "bob@example.com", "https://plus.example.com/bob");
        // Bob's save does not replace Ann: the installation keeps her fields and the flag stays
        // set.
        fromCpp(SAVE);

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        assertEquals("Ann", installation.getString("userName"));
        assertEquals("ann@example.com", installation.getString("userEmail"));
        assertEquals("https://plus.example.com/ann", installation.getString("userPlusProfile"));
        assertTrue(activity.getSharedPreferences(LpConfig.GAME_CONFIG_PREFERNCE, Context.MODE_PRIVATE)
                .getBoolean(LpConfig.IS_SAVED_USER_TO_PARSE, false));
        // Saving goes to the server in the background, so the test waits up to ten seconds for the
        // first request; it must post to the installation class and carry Ann's name.
        String saved = server.poll(10, TimeUnit.SECONDS);
        assertTrue(saved, saved.contains("classes/_Installation") && saved.contains("\"userName\":\"Ann\""));
    }

    @Test
    public void signedOutOrWithoutClientKeyNothingIsSaved() {
        // No player is signed in yet for this save.
        fromCpp(SAVE);
        ValsaLor.mGameServices.getApiClient().signIn("Ann", "ann@example.com", "https://plus.example.com/ann");
        // The second save has a player signed in but an empty client key.
        ValsaLor.pcId = "";
        fromCpp(SAVE);

        assertEquals(List.of("save installation"), logs("LpParse"));
        assertEquals(List.of("Error on parse"), logs("parse"));
        // Across both saves only these two log lines appear, and no user name reaches the
        // installation.
        assertNull(ParseInstallation.getCurrentInstallation().getString("userName"));
    }
}
