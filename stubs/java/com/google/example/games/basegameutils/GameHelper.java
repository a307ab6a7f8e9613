package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play game services' GameHelper: signed in while its client holds an account,
 * which it does not until a caller signs one in.
 */
public class GameHelper {

    private final GoogleApiClient apiClient = new GoogleApiClient();

    public GameHelper(Activity activity) {
    }

    public boolean isSignedIn() {
        return apiClient.getAccountName() != null;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
