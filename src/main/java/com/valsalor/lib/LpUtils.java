/*
 * Singleton helper that registers with AndroidNDKHelper so native code can call its
 * JSONObject-taking methods by name. setUpPC passes the current activity to native code.
 * shareIntend opens a share chooser for a text and an image file. rateAlert shows a dialog whose
 * Ok button opens the app's store page. The static helpers isAppInstalled and isNetworkAvailable
 * are plain queries against the same activity from ValsaLor.getActivity(), so that activity must
 * be available before any of these run.
 */
package com.valsalor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LpUtils {

	private static LpUtils m_sInstance;

	public static LpUtils getInstance() {
		if (m_sInstance == null) {
			m_sInstance = new LpUtils();
		}
		return m_sInstance;
	}

	/**
	 * Creating the singleton is what adds it to AndroidNDKHelper's receiver list; before the first
	 * getInstance call, native messages cannot reach these methods.
	 */
	private LpUtils() {
		AndroidNDKHelper.SetNDKReceiver(this);
	}

	/**
	 * @param context
	 *            activity handed to the c++ side through jni
	 */
	public native void setUpFromJNI(Activity context);

	/**
	 * The parameter is ignored; the method takes a JSONObject only so AndroidNDKHelper's
	 * getMethod(name, JSONObject.class) lookup can find it.
	 */
	public void setUpPC(JSONObject jobj) {
		setUpFromJNI(ValsaLor.getActivity());
	}

	/**
	 * @param packageName
	 * @return boolean value is true if phone is installed app. Vice versa.
	 */
	public static boolean isAppInstalled(String packageName) {
		PackageManager pm = ValsaLor.getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, so
			// reaching the next line means it is present.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * @return this function checks if the device has a network connection or
	 *         not.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) ValsaLor
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which yields false
		// rather than an exception.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void shareIntend(JSONObject jObj) throws JSONException {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// Both keys are required: getString throws JSONException for a missing key before any
		// intent is started.
		String imagePath = jObj.getString("image");
		String text = jObj.getString("text");
		File imageFileToShare = new File(imagePath);
		Uri uri = Uri.fromFile(imageFileToShare);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		// The image wildcard type limits the chooser to apps that accept images.
		shareIntent.setType("image/*");
		ValsaLor.getActivity().startActivity(
				Intent.createChooser(shareIntent, "Share via ..."));
	}

	public void rateAlert(JSONObject jObj) throws JSONException {
		String title = jObj.getString("title");
		String message = jObj.getString("message");
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ValsaLor.getActivity());
		builder.setMessage(message).setTitle(title);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ValsaLor.getActivity().runOnUiThread(new Runnable(){
							@Override
							public void run() {
								String url = "market://details?id="
										+ ValsaLor.getActivity()
												.getPackageName();
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW)
										.setData(uri);
								ValsaLor.getActivity().startActivity(intent);
							}
						});
						
					}
				});
		// Cancel does nothing beyond the dialog's default dismissal on button press.
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.show();

	}

}
