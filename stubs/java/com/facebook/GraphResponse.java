package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the body that the Graph stand-in answered, or,
 * where it refused the request, no body and an error.
 */
public class GraphResponse {

    private final JSONObject body;
    private final FacebookRequestError error;

    GraphResponse(JSONObject body, FacebookRequestError error) {
        this.body = body;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return body;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
