/*
 * Static helpers for pay plugins that depend on the Application and Activity recorded by
 * onApplicationCreate and onActivityCreate, so those must be called first. Apart from exit, the
 * methods that use these objects don't check them for null. Dialogs and toasts are posted to the
 * main looper and run after the caller returns. The exchange-code dialog passes its text to
 * SupportManager's listener, so SupportManager needs init as well.
 */
package com.lormenia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.lormenia.support.SupportManager;

public class PluginUtils {

	private static final String TAG = "PluginUtils";

	private static Application sApplication;
	private static Activity sActivity;

	public static void onApplicationCreate(Application application) {
		sApplication = application;
	}

	public static void onActivityCreate(Activity activity) {
		sActivity = activity;
	}

	public static Handler getHandler() {
		// Returns a new Handler on each call, bound to the main looper, so posted work runs on the
		// UI thread whichever thread calls.
		return new Handler(Looper.getMainLooper());
	}

	/** The application's meta-data value as a string, whatever type the manifest gave it; null when absent. */
	public static String getMetaData(String key) {
		try {
			Bundle metaData = sApplication.getPackageManager()
					.getApplicationInfo(sApplication.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Bundle.get returns the raw value, so an int meta-data value of 1234 comes back as
			// "1234" through String.valueOf.
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(TAG, "getMetaData:" + e);
			return null;
		}
	}

	public static void exit() {
		// Does nothing when no activity has been recorded.
		if (sActivity != null) {
			sActivity.finish();
		}
	}

	public static String getAppName() {
		// loadLabel resolves the manifest label, including a string resource.
		return sApplication.getApplicationInfo().loadLabel(sApplication.getPackageManager()).toString();
	}

	public static String getVersionName() {
		try {
			return sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(TAG, "getVersionName:" + e);
			return null;
		}
	}

	/** Asks for an exchange code and hands it to the platform's listener. */
	public static void inputDialog(final int id) {
		getHandler().post(new Runnable() {
			public void run() {
				// Created inside the posted task, so sActivity is read when the task runs, not
				// when inputDialog is called.
				final EditText input = new EditText(sActivity);
				new AlertDialog.Builder(sActivity)
						.setView(input)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only the OK button sends the text; an empty field sends "", and
								// a dialog dismissed another way sends nothing.
								SupportManager.getListener().onExchangeCode(input.getText().toString());
							}
						})
						.show();
			}
		});
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			// Only whether the lookup throws NameNotFoundException matters; the package info
			// itself is discarded.
			sApplication.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void showToast(final String text) {
		getHandler().post(new Runnable() {
			public void run() {
				// Uses the Application context rather than the activity.
				Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static PreferenceUtil getPreference() {
		// Returns a new wrapper on each call, all over the same preferences file named after the
		// package.
		return new PreferenceUtil(sApplication);
	}
}
