/*
 * Singleton that registers itself with AndroidNDKHelper when it is created, so native code can
 * call saveUserInformation by name. The upload needs a signed-in game services session and a
 * non-empty pcId. It copies the current Plus profile's name, account email and profile URL onto
 * the Parse installation. A shared-preferences flag makes the upload run at most once.
 */
package com.valsalor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.valsalor.ndkwrapper.AndroidNDKHelper;
import com.parse.ParseInstallation;

import org.json.JSONException;
import org.json.JSONObject;

public class LpParse {

	// singleton
	private static LpParse m_sInstance;
	private static String TAG = "LpParse";

	public static LpParse getInstance() {
		if (m_sInstance == null) {
			m_sInstance = new LpParse();
		}
		return m_sInstance;
	}

	/**
	 * Registering in the constructor means the first getInstance call is what makes this object
	 * reachable from native messages.
	 */
	private LpParse() {
		AndroidNDKHelper.SetNDKReceiver(this);
	}

	/**
	 * for debug
	 */
	public static boolean isDebbuged = true;

	/**
	 * The JSONObject parameter lets AndroidNDKHelper find this method by reflection; its contents
	 * are not read.
	 */
	public void saveUserInformation(JSONObject jObj) throws JSONException {
		if (ValsaLor.mGameServices.isSignedIn() && !ValsaLor.pcId.equals("")) {

			LpLog.i(TAG, "save information of user");
			SharedPreferences settings = ValsaLor.getActivity()
					.getSharedPreferences(LpConfig.GAME_CONFIG_PREFERNCE,
							Context.MODE_PRIVATE);
			boolean isSaved = settings.getBoolean(
					LpConfig.IS_SAVED_USER_TO_PARSE, false);

			// The flag is committed before the profile lookup, so later calls skip the upload even
			// when no current person was found on this call.
			if (!isSaved) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(LpConfig.IS_SAVED_USER_TO_PARSE, true);
				editor.commit();
				if (Plus.PeopleApi.getCurrentPerson(ValsaLor.mGameServices
						.getApiClient()) != null) {
					Person currentPerson = Plus.PeopleApi
							.getCurrentPerson(ValsaLor.mGameServices
									.getApiClient());
					String personName = currentPerson.getDisplayName();
					String email = Plus.AccountApi
							.getAccountName(ValsaLor.mGameServices.getApiClient());
					String personGooglePlusProfile = currentPerson.getUrl();

					ParseInstallation installation = ParseInstallation
							.getCurrentInstallation();
					installation.put("userName", personName);
					installation.put("userEmail", email);
					installation.put("userPlusProfile",
							personGooglePlusProfile);
					// Saved asynchronously; the outcome is not checked here.
					installation.saveInBackground();
				}
			}
		} else if(!ValsaLor.pcId.equals("")){
			LpLog.i(TAG, "save installation");
		}
		else {
			// Reached when pcId is empty, whatever the sign-in state.
			Log.e("parse", "Error on parse");
		}
	}

}
