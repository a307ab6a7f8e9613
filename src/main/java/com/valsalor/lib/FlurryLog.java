/*
 * A singleton bridge that AndroidNDKHelper.SetNDKReceiver registers as a receiver. Each public
 * method takes one JSONObject, reads named fields from it and passes them to the matching
 * FlurryAgent call. A JSONException from a missing or mistyped field is printed, and that call
 * then does nothing.
 */
package com.valsalor.lib;

import com.flurry.android.FlurryAgent;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryLog {
  
  private static FlurryLog m_sInstance = null;
  
  
  /**
   * Creates the instance on first use, so the constructor's registration runs once while the field
   * stays set.
   */
  public static FlurryLog getInstance(){
    if(null == m_sInstance){
      m_sInstance = new FlurryLog();
    }
    return m_sInstance;
  }
  
  private FlurryLog(){    
    AndroidNDKHelper.SetNDKReceiver(this);    
  }
  
  
  /**
   * Needs eventName, vMap (an object) and eventDuration. If any is missing, the JSONException
   * skips the whole event. A null jObj logs nothing.
   */
  public void logEvent(JSONObject jObj){
    JSONObject mapJSon = null;
    boolean eventDuration = false;
    String eventName = null;
    try {
      
      if( jObj != null ){
        
        eventName = jObj.getString("eventName");
        mapJSon = jObj.getJSONObject("vMap");
        eventDuration = jObj.getBoolean("eventDuration");
        
        Map<String, String> hashMap =  new HashMap<String, String>();
        
        if( mapJSon != null ){
          @SuppressWarnings("unchecked")
          Iterator<String> iterator = mapJSon.keys();
          
          while(iterator.hasNext()){                    
              String key = iterator.next();
              String value = mapJSon.getString(key);                       
              hashMap.put(key, value);                      
          }
        }  
          
        // An empty vMap logs the name alone, timed when eventDuration is true.
        if(hashMap.size() == 0 ){
          LpLog.d("LogFlurry", "hasmap size = 0");
          FlurryAgent.logEvent(eventName, eventDuration);  
        }else{
          // A non-empty map picks the overload. For example,
          // {"eventName":"a","vMap":{"k":"v"},"eventDuration":true} goes to the timed call with
          // parameters.
          if(!eventDuration){
            LpLog.d("LogFlurry", "hasmap size != 0 , evnt duration = false");
            FlurryAgent.logEvent(eventName, hashMap); 
          }else{
            LpLog.d("LogFlurry", "hasmap size != 0, event duration = true");
            FlurryAgent.logEvent(eventName,hashMap,true);
          }
        } 
      }    
    
    } catch (JSONException e) {      
      e.printStackTrace();
    }    
  }
    
  /**
   * Ends a timed event started by logEvent with the same eventName. jObj must not be null, since
   * only JSONException is caught.
   */
  public void endTimedEvent(JSONObject jObj){
    try {
      String eventName = jObj.getString("eventName");
      FlurryAgent.endTimedEvent(eventName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setAge(JSONObject jObj){
    try {
        int age = jObj.getInt("age");
        FlurryAgent.setAge(age);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  public void setGender(JSONObject jObj){
    try {
        // The cast keeps the low eight bits, so values outside -128..127 wrap: 300 becomes 44.
        byte gender = (byte) jObj.getInt("gender");
        FlurryAgent.setGender(gender);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  
  public void setUserID(JSONObject jObj){
    try {
      String userID = jObj.getString("userID");
      FlurryAgent.setUserId(userID);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * The argument is not read, so any object, even null, works.
   */
  public void onPageView(JSONObject jObj){
    FlurryAgent.onPageView();
  }
  
  public void setLogEnabled(JSONObject jObj){
    try {
      boolean logEnable = jObj.getBoolean("logEnable");
      FlurryAgent.setLogEnabled(logEnable);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
};
