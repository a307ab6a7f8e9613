package com.valsalor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseInstallation;

import java.util.List;

import org.cocos2dx.cpp.StartedApp;
import org.junit.Test;

public class LpParseTest extends StartedApp {

    private static final String SAVE = "{\"calling_method_name\":\"saveUserInformation\"}";

    @Test
    public void theSignedInPlayerIsSavedToTheInstallationOnce() {
        ValsaLor.mGameServices.getApiClient().signIn("Ann", "ann@example.com", "https://plus.example.com/ann");
        fromCpp(SAVE);
        ValsaLor.mGameServices.getApiClient().signIn("Bob", "bob@example.com", "https://plus.example.com/bob");
        fromCpp(SAVE);

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        assertEquals("Ann", installation.getString("userName"));
        assertEquals("ann@example.com", installation.getString("userEmail"));
        assertEquals("https://plus.example.com/ann", installation.getString("userPlusProfile"));
        assertTrue(activity.getSharedPreferences(LpConfig.GAME_CONFIG_PREFERNCE, Context.MODE_PRIVATE)
                .getBoolean(LpConfig.IS_SAVED_USER_TO_PARSE, false));
    }

    @Test
    public void signedOutOrWithoutClientKeyNothingIsSaved() {
        fromCpp(SAVE);
        ValsaLor.mGameServices.getApiClient().signIn("Ann", "ann@example.com", "https://plus.example.com/ann");
        ValsaLor.pcId = "";
        fromCpp(SAVE);

        assertEquals(List.of("save installation"), logs("LpParse"));
        assertEquals(List.of("Error on parse"), logs("parse"));
        assertNull(ParseInstallation.getCurrentInstallation().getString("userName"));
    }
}
