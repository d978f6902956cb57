package com.lormenia.utils;

import android.util.Log;

/**
 * Keeps the lines that LogUtils writes since init, each tagged with the pay code set before it,
 * until postLog reports them.
 */
public class LogWatcher {

	private static final String TAG = "LogWatcher";

	private static String sPackageName;
	private static String sPayCode;
	private static final StringBuilder sLines = new StringBuilder();

	public static synchronized void init(String packageName) {
		sPackageName = packageName;
		sPayCode = null;
		sLines.setLength(0);
	}

	public static synchronized void setPayCode(String payCode) {
		sPayCode = payCode;
	}

	static synchronized void keep(String tag, String msg) {
		if (sPackageName == null) {
			return;
		}
		sLines.append('[').append(sPayCode).append("] ").append(tag).append(": ").append(msg).append('\n');
	}

	public static synchronized boolean postLog() {
		if (sLines.length() == 0) {
			return false;
		}
		Log.i(TAG, "report of " + sPackageName + "\n" + sLines);
		sLines.setLength(0);
		return true;
	}
}
