/*
 * At application start, stores the service keys in ValsaLor's static fields, then initialises
 * Flurry, AppsFlyer and Parse from those same fields.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.valsalor.lib.ValsaLor;
import com.parse.Parse;

public class LpApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		
		ValsaLor.fbId = "YOUR_FACEBOOK_APP_ID";
		ValsaLor.frId = "YOUR_FLURRY_API_KEY";
		ValsaLor.paId = "YOUR_PARSE_APPLICATION_ID";
		ValsaLor.pcId = "YOUR_PARSE_CLIENT_KEY";
		ValsaLor.teDv = "";
		ValsaLor.appF = "YOUR_APPSFLYER_DEV_KEY";
		ValsaLor.gpSV = true;		
		FlurryAgent.setLogEnabled(false);
	    // The fields must be assigned above before these init calls read them.
	    FlurryAgent.init(this, ValsaLor.frId);
	    AppsFlyerLib.setAppsFlyerKey(ValsaLor.appF);
	    Parse.initialize(this, ValsaLor.paId, ValsaLor.pcId);
		
	}
	
}
