// Stand-in for SafeDK's app hook: SafeDK's SDK is not served; its hook has nothing to watch here.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

	public static void appClassOnCreateBefore(Application application) {
	}
}
