/*
 * Reads and writes booleans in a private preferences file named after the package.
 */
package com.lormenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	private final SharedPreferences mPreferences;

	public PreferenceUtil(Context context) {
		mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		// apply makes the value readable at once in this process but writes it to disk later.
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
