/*
 * Adapts the Appnext SDK to MoPub's custom interstitial contract. loadInterstitial requires an
 * "appId" entry in the server extras and creates the Appnext instance, which is shared statically
 * across all plugin instances. It registers a popup-closed callback that forwards dismissal to
 * MoPub, then reports the ad as loaded at once when the context is an Activity. showInterstitial
 * relies on the listener and SDK instance that a prior load stored. It calls showBubble and
 * reports shown, or reports an INTERNAL_ERROR failure.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.valsalor.lib.LpLog;

import java.util.Map;

public class AppNextPlugin extends CustomEventInterstitial {

	private String TAG = "AppnextPlugin";
	private String APP_ID = "appId";
	private Activity mActivity;
	private boolean mContextIsActivity;
	private  static boolean isFirstSetup = false;
	private static Appnext mAppnext;
	/**
	 * Static, so the popup-closed callback reads whichever listener the most recent load stored,
	 * not the one in place when the callback was registered.
	 */
	private static CustomEventInterstitialListener mMoPubListener;
	private static String appId = "";
	@Override
	protected void loadInterstitial(
			final Context context,
			final CustomEventInterstitialListener interstitialListener,
			final Map<String, Object> localExtras,
			final Map<String, String> serverExtras) {
		Log.v(TAG, "AppnextPlugin is loading...");
		// Without "appId" the failure goes to the listener passed in, because the static listener
		// may still belong to an earlier load.
		if (extrasAreValid(serverExtras)) {
			if (!isFirstSetup) {
				mAppnext = new Appnext(context);
				appId = serverExtras.get(APP_ID);
				mAppnext.setPopupClosedCallback(new PopupClosedInterface(){
					@Override
					public void popupClosed() {
						LpLog.v("appnext", "popup closed");
						mMoPubListener.onInterstitialDismissed();
					}
				});
			}
			// Stored before the Activity check so both outcomes below, and later show and dismiss
			// events, reach this load's listener.
			mMoPubListener = interstitialListener;
			if (context instanceof Activity) {
				mActivity = (Activity) context;
				mContextIsActivity = true;
				mAppnext.setAppID(appId);
				LpLog.v(TAG, "Ads loaded successful");
				// Loaded is reported as soon as the app ID is set; no ad request is made in this
				// method.
				mMoPubListener.onInterstitialLoaded();
			} else {
				LpLog.e(TAG,
						"Can't load mobileCore on a non Activity context.");
				mMoPubListener
						.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
				mContextIsActivity = false;
			}
		} 
		else {
			interstitialListener
					.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	private boolean extrasAreValid(final Map<String, String> serverExtras) {
		return serverExtras.containsKey(APP_ID);
	}

	@Override
	protected void onInvalidate() {
	}
	
	@Override
	protected void showInterstitial() {
		// A null listener means no load has run, so there is nobody to notify and the call only
		// logs.
		if (mMoPubListener == null) {
			LpLog.e(TAG,
					"Error: MoPub Listener is not set properly.");
		} else if (mActivity != null && mContextIsActivity) {
			try {
				// Shown is reported only if showBubble returns without throwing; any exception is
				// turned into an INTERNAL_ERROR failure instead.
				mAppnext.showBubble();
				mMoPubListener.onInterstitialShown();
			} catch (Exception e) {
				LpLog.e(
						TAG,
						"err: " + e.getLocalizedMessage());
				mMoPubListener
						.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
			}
		} else {
			LpLog.e(
					TAG,
					"Not showing interstitial, context is null or not an Activity.");
			mMoPubListener
					.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
		}
	}
}
