package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;
import com.valsalor.lib.FlurryLog;
import com.valsalor.lib.LpParse;
import com.valsalor.lib.LpUtils;
import com.valsalor.lib.ValsaLor;

/**
 * The start activity: loads the game's C++ library, hands itself to ValsaLor and creates the NDK
 * receivers, each of which registers itself once.
 */
public class AppActivity extends Activity {

	private static FacebookDelegate facebookDelegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		ValsaLor.setActivity(this);
		if (ValsaLor.gpSV) {
			ValsaLor.mGameServices = new GameHelper(this);
		}
		FlurryLog.getInstance();
		LpParse.getInstance();
		LpUtils.getInstance();
		if (facebookDelegate == null) {
			facebookDelegate = new FacebookDelegate();
		}
	}
}
