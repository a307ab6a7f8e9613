/*
 * Routes calls by method name between native C++ code and Java objects. Java objects register with
 * SetNDKReceiver and are kept in order, each wrapped in an NDKInSide with its own Handler.
 * SendMessageWithParameters packs a method name and JSON parameters into one JSON string for the
 * native side. ReceiveCppMessage parses the reverse message and finds the first registered
 * receiver with a public method of that name taking one JSONObject. It posts the call to that
 * receiver's Handler, which invokes the method by reflection on the Handler's thread.
 */
package com.valsalor.ndkwrapper;

import android.os.Handler;
import android.os.Message;

import com.valsalor.lib.LpLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKHelper {

	private static Object callHandler = null;
	private static Handler NDKHelperHandler = null;

	/**
	 * Kept in registration order and never cleared; the search in ReceiveCppMessage stops at the
	 * first receiver that has the method, so earlier registrations win on name clashes.
	 */
	private static ArrayList<NDKInSide> mNDKInside = new ArrayList<NDKInSide>();

	private final static int __MSG_FROM_CPP__ = 5;

	/**
	 * JSON key carrying the method name, used in both directions.
	 */
	private static String __CALLED_METHOD__ = "calling_method_name";

	/**
	 * JSON key carrying the parameter object, used in both directions.
	 */
	private static String __CALLED_METHOD_PARAMS__ = "calling_method_params";

	static class NDKMessage {
		Method methodToCall;
		JSONObject methodParams;
	}
	private static native void CPPNativeCallHandler(String json);

	public static class NDKInSide {
		public Object mcallHandler = null;
		public Handler mNDKHelperHandler = null;

		public NDKInSide(Object callReciever) {
			mcallHandler = callReciever;
			// invokes the method requested from c++ on the receiver
			mNDKHelperHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					NDKMessage message = (NDKMessage) msg.obj;
					try {
						// Exceptions from the invoked method arrive wrapped in
						// InvocationTargetException and are only printed; the message still counts
						// as handled.
						message.methodToCall.invoke(mcallHandler,
								message.methodParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
			});
		}

		public Method getMethodName(String methodName) {
			Method method = null;
			boolean error = false;
			// getMethod finds only public methods, inherited ones included, whose single parameter
			// is exactly JSONObject.
			try {
				method = mcallHandler.getClass().getMethod(methodName,
						JSONObject.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				error = true;
				LpLog.w("AndroidNDKHelper", "No method " + methodName
						+ " in class " + mcallHandler.getClass()
								.getSimpleName());
			}
			if (!error) {
				LpLog.i(
						"AndroidNDKHelper",
						"find method " + methodName + " in class "
								+ mcallHandler.getClass().getSimpleName());
			}
			return method;
		}
	}

	public static void SetNDKReceiver(Object callReceiver) {
		NDKInSide ndkInside = new NDKInSide(callReceiver);
		mNDKInside.add(ndkInside);
	}

	public static void SendMessageWithParameters(String methodToCall,
			JSONObject paramList) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(__CALLED_METHOD__, methodToCall);
			obj.put(__CALLED_METHOD_PARAMS__, paramList);
			CPPNativeCallHandler(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For {"calling_method_name":"rateAlert","calling_method_params":{"title":"T","message":"M"}},
	 * the first registered receiver with a public rateAlert(JSONObject) gets it posted to its
	 * Handler. Null input or a missing name key does nothing.
	 */
	public static void ReceiveCppMessage(String json) {
		try {
			if (json != null) {
				JSONObject obj = new JSONObject(json);
				if (obj.has(__CALLED_METHOD__)) {
					String methodName = obj.getString(__CALLED_METHOD__);
					JSONObject methodParams = null;
					// A missing or non-object parameter entry is swallowed, and the method is
					// invoked with null instead.
					try {
						methodParams = obj
								.getJSONObject(__CALLED_METHOD_PARAMS__);
					} catch (JSONException e) {
					}
					for (NDKInSide ndk : mNDKInside) {
						Method m = ndk.getMethodName(methodName);
						if (m != null) {
							NDKMessage message = new NDKMessage();
							message.methodToCall = m;
							message.methodParams = methodParams;
							Message msg = new Message();
							msg.what = __MSG_FROM_CPP__;
							msg.obj = message;
							ndk.mNDKHelperHandler.sendMessage(msg);
							// Only one receiver handles each call, even when several define the
							// method.
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
