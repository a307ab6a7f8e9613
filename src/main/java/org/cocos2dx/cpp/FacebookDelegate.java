/*
 * Handles game requests for the cocos2d-x native side through the Graph API and reports results as
 * AndroidNDKHelper messages. getAppRequest fetches the player's pending requests asynchronously
 * and passes them to handleRequestResponse, which filters them and starts a batch deletion of
 * duplicate coin asks through deleteListRequest; the kept list then goes to native code.
 * sendRequest opens the game request dialog, whose outcome arrives in the onSendRequest callbacks.
 * deleteRequest removes one request. Every Graph call uses the access token current at the moment
 * it is built.
 */
package org.cocos2dx.cpp;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.valsalor.lib.LpFacebookDelegate;
import com.valsalor.lib.LpLog;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookDelegate extends LpFacebookDelegate{
	static private String TAG = "FacebookDelegate";
	
	@Override
	public void getAppRequest(){
		GraphRequest request = new GraphRequest(
		    AccessToken.getCurrentAccessToken(),
		    "/me/apprequests",
		    null,
		    HttpMethod.GET,
		    new GraphRequest.Callback() {
		        public void onCompleted(GraphResponse response) {
		            JSONObject jObj = response.getJSONObject();
		            // A response without a JSON body, such as a failed call, ends here and sends
		            // nothing to native code.
		            if (jObj == null) {
		            	return;
		            }
		            JSONObject returnJObj = null;
					// If parsing throws, returnJObj stays null and the success message still goes
					// out with null parameters.
					try {
						returnJObj = handleRequestResponse(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        	LpLog.i(TAG, jObj.toString());
		        	AndroidNDKHelper.SendMessageWithParameters("facebookGetAppRequestSuccess", returnJObj);
		        }
		    }
		);
		request.executeAsync();
	}
	
	// Keeps one "askCoin" request per sender plus all "sendCoin" requests; duplicate ask requests are deleted.
	public JSONObject handleRequestResponse(JSONObject jObj) throws JSONException{
    	ArrayList<String> askCoinList = new ArrayList<String>();
    	ArrayList<String> removeRequestList = new ArrayList<String>();
    	JSONArray keptRequests = new JSONArray();
		// Throws JSONException if the body has no "data" array, which is caught in the callback
		// above.
		JSONArray jArr = jObj.getJSONArray("data");
		LpLog.e(TAG, Integer.toString(jArr.length()));
		for(int i = 0; i < jArr.length(); i++){
			JSONObject requestjObj = jArr.getJSONObject(i);
			String requestId = requestjObj.getString("id");
			// A request without a sender counts as its own sender, so it is never deleted as a duplicate.
			String fromId = requestjObj.has("from") ? requestjObj.getJSONObject("from").getString("id") : requestId;
			
			// optString gives an empty string for a missing key, so such requests, like any data
			// other than the two coin kinds, are left out of the result but not deleted.
			String data = requestjObj.optString("data");
			if(data.equals("askCoin")){
				boolean alreadyAsked = false;
				// Example: asks from sender A with ids 1 and 2 plus a send with id 3 keep 1 and 3
				// and delete 2.
				for(String s : askCoinList){
					if(s.equals(fromId)){
						alreadyAsked = true;
						break;
					}
				}
				if(!alreadyAsked){
					askCoinList.add(fromId);
					keptRequests.put(requestjObj);
				}else {
					removeRequestList.add(requestId);
				}
			}else if(data.equals("sendCoin")){
				keptRequests.put(requestjObj);
			}
		}
		JSONObject returnJObj = new JSONObject();
		returnJObj.put("data", keptRequests);
		// Deletion runs asynchronously, so the returned list does not wait for it.
		deleteListRequest(removeRequestList);
		return returnJObj;
	}
	
	public void deleteListRequest(ArrayList<String> listRequest){
		// An empty list makes no network call.
		if(listRequest.size() > 0){
			GraphRequestBatch batch = new GraphRequestBatch();
        	for(String requestId : listRequest){
        		GraphRequest request = new GraphRequest(
        		    AccessToken.getCurrentAccessToken(), 
        		    requestId,
        		    null,
        		    HttpMethod.DELETE,
        		    new GraphRequest.Callback() {
        		        public void onCompleted(GraphResponse response) {
        		        }
        		    }
        		);
                batch.add(request);
        	}
        	batch.addCallback(new GraphRequestBatch.Callback() {
                // Logs completion whether or not the individual deletes succeeded.
                public void onBatchCompleted(GraphRequestBatch graphRequests) {
                	LpLog.i(TAG, "batch request delete complete");
                }
            });
            batch.executeAsync();
		}else{
			return;
		}
	}
	
	
	@Override
	public void sendRequest(JSONObject jObj) throws JSONException{
		// getString throws JSONException if any of the four keys is missing, before any dialog is
		// shown.
		String message =jObj.getString("message");
		String title = jObj.getString("title");
		String data = jObj.getString("data");
		String to = jObj.getString("to");
		// When the dialog cannot be shown, nothing happens and no message is sent.
		if (GameRequestDialog.canShow()) {
			GameRequestContent content;
			// An empty recipient opens the dialog filtered to people who do not yet use the app.
			if(to.equals("")){
				content = new GameRequestContent.Builder()
	            .setTitle(title)
	            .setMessage(message)
	            .setData(data)
	            .setFilters(GameRequestContent.Filters.APP_NON_USERS)
	            .build();
			}else{
				content = new GameRequestContent.Builder()
	            .setTitle(title)
	            .setMessage(message)
	            .setData(data)
	            .setTo(to)
	            .build();

			}
		    requestDialog.show(content);
		}	
	}
	
	@Override
	public void deleteRequest(final JSONObject jObj) throws JSONException{
		String requestId = jObj.getString("id");
		GraphRequest request = new GraphRequest(
		    AccessToken.getCurrentAccessToken(), 
		    requestId,
		    null,
		    HttpMethod.DELETE,
		    new GraphRequest.Callback() {
		        public void onCompleted(GraphResponse response) {
		        	// Only a successful delete is reported; errors are ignored silently.
		        	if (response.getError() == null) {
		        		AndroidNDKHelper.SendMessageWithParameters("facebookDeleteRequestSuccess", jObj);
		        	}
		        }
		    }
		);
		request.executeAsync();
	}

	@Override
	public void onSendRequestSuccess(GameRequestDialog.Result result) {
		// No result details are forwarded; the parameters are null.
		AndroidNDKHelper.SendMessageWithParameters("facebookSendRequestSuccess", null);
		
	}

	@Override
	public void onSendRequestCancel() {
		
	}

	@Override
	public void onSendRequestError(FacebookException error) {
		
	}
	
	

}
