package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the logged-in user's id. setCurrentAccessToken logs
 * a user in, or out with null.
 */
public class AccessToken {

    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
