/*
 * Checks the Facebook delegate's request flow through C++ messages. sendRequest sends a game
 * request from the logged-in user and tells C++. getAppRequest hands C++ the user's requests as
 * facebookGetAppRequestSuccess, and deleteRequest removes one request and reports its id. Each
 * test switches users through the current access token and reads replies with toCpp; it also
 * checks that nothing is sent without a user or a recipient.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FacebookDelegateTest extends StartedApp {

    private static void logIn(String user) {
        // A null user logs out by clearing the current access token.
        AccessToken.setCurrentAccessToken(user == null ? null : new AccessToken(user));
    }

    private static void send(String params) {
        // Every request carries message m and title t, and params adds data and to.
        fromCpp("{\"calling_method_name\":\"sendRequest\",\"calling_method_params\":{\"message\":\"m\",\"title\":\"t\"," + params + "}}");
    }

    /** The requests that getAppRequest hands to C++. */
    private static JSONArray getAppRequest() throws Exception {
        // The log is cleared first so the reply read through toCpp belongs to this call.
        ShadowLog.clear();
        fromCpp("{\"calling_method_name\":\"getAppRequest\"}");
        JSONObject message = toCpp().get(0);
        assertEquals("facebookGetAppRequestSuccess", message.getString("calling_method_name"));
        return message.getJSONObject("calling_method_params").getJSONArray("data");
    }

    /** The requests as "sender data;" pairs. */
    private static String senders(JSONArray requests) throws Exception {
        StringBuilder senders = new StringBuilder();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            // Each request becomes its sender id and data, as in "A askCoin;".
            senders.append(request.getJSONObject("from").getString("id")).append(' ').append(request.getString("data")).append(';');
        }
        return senders.toString();
    }

    @Test
    public void getAppRequestKeepsTheFirstAskCoinPerSenderAndDeletesTheOthers() throws Exception {
        logIn("A");
        send("\"data\":\"askCoin\",\"to\":\"list1\"");
        send("\"data\":\"askCoin\",\"to\":\"list1\"");
        send("\"data\":\"sendCoin\",\"to\":\"list1\"");
        logIn("B");
        send("\"data\":\"askCoin\",\"to\":\"list1\"");
        logIn("list1");

        // A's second askCoin is left out, because only the first askCoin per sender is kept; A's
        // sendCoin and B's askCoin stay.
        assertEquals("A askCoin;A sendCoin;B askCoin;", senders(getAppRequest()));
        List<JSONObject> left = new ArrayList<>();
        // Reading list1's requests straight from the Graph API shows the same three, so the
        // duplicate was deleted, not just hidden from C++.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", null, HttpMethod.GET,
                response -> left.add(response.getJSONObject())).executeAsync();
        // The Graph callback runs only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A askCoin;A sendCoin;B askCoin;", senders(left.get(0).getJSONArray("data")));
    }

    @Test
    public void sendRequestReachesItsRecipient() throws Exception {
        logIn("A");
        ShadowLog.clear();
        send("\"data\":\"sendCoin\",\"to\":\"send1\"");
        // Success is reported with no params.
        assertEquals("{\"calling_method_name\":\"facebookSendRequestSuccess\"}", toCpp().get(0).toString());
        logIn("send1");
        assertEquals("A sendCoin;", senders(getAppRequest()));
    }

    @Test
    public void sendRequestSendsNothingWithoutRecipientKeyOrUser() throws Exception {
        logIn("A");
        ShadowLog.clear();
        // An empty to, a missing to and a send with nobody logged in each send nothing to C++, and
        // send2 later finds no request.
        send("\"data\":\"askCoin\",\"to\":\"\"");
        send("\"data\":\"askCoin\"");
        logIn(null);
        send("\"data\":\"askCoin\",\"to\":\"send2\"");
        assertEquals(List.of(), toCpp());
        logIn("send2");
        assertEquals(0, getAppRequest().length());
    }

    @Test
    public void getAppRequestWithoutUserSendsNothing() throws Exception {
        logIn(null);
        ShadowLog.clear();
        fromCpp("{\"calling_method_name\":\"getAppRequest\"}");
        // With no user, getAppRequest sends C++ nothing, not even an empty list.
        assertEquals(List.of(), toCpp());
    }

    @Test
    public void deleteRequestRemovesItAndTellsCpp() throws Exception {
        logIn("A");
        send("\"data\":\"askCoin\",\"to\":\"delete1\"");
        logIn("delete1");
        // This is the id of the single request delete1 has, which came from A's askCoin.
        String id = getAppRequest().getJSONObject(0).getString("id");
        ShadowLog.clear();
        fromCpp("{\"calling_method_name\":\"deleteRequest\",\"calling_method_params\":{\"id\":\"" + id + "\"}}");

        // C++ is told the deleted id, and the request is gone from the next getAppRequest.
        assertEquals("{\"calling_method_name\":\"facebookDeleteRequestSuccess\",\"calling_method_params\":{\"id\":\"" + id + "\"}}",
                toCpp().get(0).toString());
        assertEquals(0, getAppRequest().length());
    }
}
