/*
 * Writes each line to the Android log and also hands it to LogWatcher, which keeps it only after
 * init.
 */
package com.lormenia.utils;

import android.util.Log;

public class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		LogWatcher.keep(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		LogWatcher.keep(tag, msg);
	}
}
