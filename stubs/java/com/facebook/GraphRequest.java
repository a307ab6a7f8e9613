package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest, with the Graph server's app requests kept in
 * memory, oldest first. It answers POST {@code <user>/apprequests} (parameter "data") by storing a
 * request from the token's user to that user, GET {@code /me/apprequests} with the token's user's
 * requests as {"data":[{"id","from":{"id"},"data"}]}, and DELETE {@code <id>} by removing that
 * request. Without a token, or to delete an unknown request, it answers an error and no body. The
 * callback runs later on the main looper, as the real call is asynchronous.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private static final Map<String, JSONObject> APP_REQUESTS = new LinkedHashMap<>();
    private static int lastId;

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::complete);
    }

    void complete() {
        JSONObject body = accessToken == null ? null : run();
        callback.onCompleted(new GraphResponse(body, body == null ? new FacebookRequestError() : null));
    }

    private JSONObject run() {
        String me = accessToken.getUserId();
        JSONObject body = new JSONObject();
        try {
            if (httpMethod == HttpMethod.GET && graphPath.equals("/me/apprequests")) {
                JSONArray data = new JSONArray();
                for (JSONObject request : APP_REQUESTS.values()) {
                    if (request.getString("to").equals(me)) {
                        data.put(new JSONObject(request, new String[] {"id", "from", "data"}));
                    }
                }
                body.put("data", data);
            } else if (httpMethod == HttpMethod.POST && graphPath.endsWith("/apprequests")) {
                String id = String.valueOf(++lastId);
                APP_REQUESTS.put(id, new JSONObject().put("id", id)
                        .put("from", new JSONObject().put("id", me))
                        .put("data", parameters.getString("data"))
                        .put("to", graphPath.substring(0, graphPath.indexOf('/'))));
                body.put("request", id);
            } else if (httpMethod == HttpMethod.DELETE) {
                return APP_REQUESTS.remove(graphPath) == null ? null : body.put("success", true);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return body;
    }
}
