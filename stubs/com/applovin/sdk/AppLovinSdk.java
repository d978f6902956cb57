// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the SDK, initialised at once with the last settings given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	private static AppLovinSdk instance;
	final AppLovinSdkSettings settings;
	String mediationProvider;

	private AppLovinSdk(AppLovinSdkSettings settings) {
		this.settings = settings;
	}

	public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
		instance = new AppLovinSdk(settings);
		return instance;
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public static void initializeSdk(Context context, SdkInitializationListener listener) {
		listener.onSdkInitialized(new AppLovinSdkConfiguration());
	}
}
