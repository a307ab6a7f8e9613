package com.valsalor.lib;

import android.app.Activity;

import com.google.example.games.basegameutils.GameHelper;

/**
 * The game's shared state: the service keys that LpApplication sets, the running activity and the
 * game services helper that the activity hands over.
 */
public class ValsaLor {

	public static String fbId;
	public static String frId;
	public static String paId;
	public static String pcId;
	public static String teDv;
	public static String appF;
	/** Whether the game uses Google Play game services. */
	public static boolean gpSV;

	public static GameHelper mGameServices;

	private static Activity mActivity;

	public static Activity getActivity() {
		return mActivity;
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}
}
