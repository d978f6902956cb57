// Stand-in for SafeDK's logger: SafeDK's SDK is not served; lines go to android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

	public static void d(String msg) {
		Log.d("SafeDK", msg);
	}
}
