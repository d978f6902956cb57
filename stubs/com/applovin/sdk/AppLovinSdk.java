// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the SDK, initialised at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	final AppLovinSdkSettings settings;
	String mediationProvider;

	private AppLovinSdk(AppLovinSdkSettings settings) {
		this.settings = settings;
	}

	public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
		return new AppLovinSdk(settings);
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public static void initializeSdk(Context context, SdkInitializationListener listener) {
		// Runs the listener before returning; the real SDK calls it back later, asynchronously.
		listener.onSdkInitialized(new AppLovinSdkConfiguration());
	}
}
