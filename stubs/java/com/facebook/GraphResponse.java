package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's GraphResponse: the body that the Graph stand-in answered. */
public class GraphResponse {

    private final JSONObject body;

    GraphResponse(JSONObject body) {
        this.body = body;
    }

    public JSONObject getJSONObject() {
        return body;
    }
}
