package com.google.ads.mediation;

import android.app.Activity;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.appnext.appnextsdk.OnAdLoadInterface;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.appnext.appnextsdk.PopupOpenedInterface;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.valsalor.lib.LpLog;

/**
 * Mediation adapter that sets the AppNext app ID from the server parameter and, when asked to
 * show, displays an AppNext bubble.
 */
public class AppNextPlugin implements CustomEventInterstitial{
  
  private String TAG = "AppnextPlugin";
  
  /**
   * Static, so only the first request in the process, or the first from another Activity, builds the
   * shared Appnext object and its callbacks. Later requests, on any instance, reuse them.
   */
  private static boolean isInit = false;
  
  private static Activity mActivity;
  private static CustomEventInterstitialListener mAdMobListener;
  
  private static Appnext mAppnext;
  
  /**  
   * This method should handle the loading of a new interstitial ad. Upon either successfully loading an
   * interstitial ad, or on failure to load an interstitial ad from the 3rd party network, the 
   * CustomEventInterstitialListener object should provide a callback to Google AdMob, so that
   * mediation may continue appropriately. 
   */
  @Override
  public void requestInterstitialAd(
      final CustomEventInterstitialListener interstitialListener, final Activity activity, 
      String label, String serverParameter, MediationAdRequest mediationAdRequest, 
      Object customEventExtra) {

    LpLog.d(TAG, "Received an interstitial ad request for " + label);
    
    if(!isInit || mActivity != activity){
      isInit = true;
      
      // mActivity is set only on this path, to the Activity that the Appnext object is built on.
      mActivity = activity;
      
      mAppnext = new Appnext(mActivity);
      
      mAppnext.setAdLoadInterface(new OnAdLoadInterface() {
        @Override
        public void adLoaded() {
          LpLog.v("appnext", "on ad load");
        }
      });
      mAppnext.setNoAdsInterface(new NoAdsInterface() {
        @Override
        public void noAds() {
          LpLog.v("appnext", "no ads");
        }
      });
      mAppnext.setPopupOpenedInterface(new PopupOpenedInterface() {
        @Override
        public void popupOpened() {
          LpLog.v("appnext", "popup opened");
        }
      });
      mAppnext.setPopupClosedCallback(new PopupClosedInterface() {
        @Override
        public void popupClosed() {
          LpLog.v("appnext", "popup closed");
          // The listener is static, so dismissal goes to the listener of the latest request.
          mAdMobListener.onDismissScreen();
        }
      });
      
    }

    // The listener is stored before the parameter checks, so it is replaced even when the request
    // returns early.
    mAdMobListener = interstitialListener;
    
    // A null or empty server parameter ends the request as a failure.
    if (serverParameter == null){
      LpLog.d(TAG, "Invalid parameter " + serverParameter);
      mAdMobListener.onFailedToReceiveAd();
      return;
    }else if (serverParameter.equals("")){
      LpLog.d(TAG, "Invalid parameter " + serverParameter);
      mAdMobListener.onFailedToReceiveAd();
      return;
    }
    
    String appId = serverParameter;
    LpLog.d(TAG, "Received custom event with appId:" + appId);

    // The ID goes onto the shared object, so the most recent valid request decides the ID used for
    // every show.
    mAppnext.setAppID(appId);
    
    // Success is reported as soon as the ID is set, without waiting for adLoaded.
    mAdMobListener.onReceivedAd();

  }

  /**
   * This method should handle the presentation of the interstitial ad on the screen. If the 
   * network supports removal of interstitial ads, then this method must implement it as 
   * well.
   */
  @Override
  public void showInterstitial() {
    try {
      
      // onPresentScreen is reported before showBubble runs. An exception from either call is
      // reported as onFailedToReceiveAd.
      mAdMobListener.onPresentScreen();
      
      mAppnext.showBubble();
      
    } catch (Exception e) {
      mAdMobListener.onFailedToReceiveAd();
    }
  }

  /**
   * This method should handle the removal of the interstitial ad, and deallocation of any objects as needed,
   * so the interstitial can be garbage collected properly. If removal of interstitial ads is not supported
   * by this network, then this method can remain empty. The showInterstitial() method above
   * should return a failure in this case. The Google AdMob SDK will attempt to garbage collect
   * interstitial ads that it no longer has a reference for. 
   */
  @Override
  public void destroy() {}
}
