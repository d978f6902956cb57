/*
 * Application for the Unity build that installs multidex as soon as a base context is attached. On
 * create, it runs SafeDK's pre-create hook, then a static routine that calls Application.onCreate.
 * That routine then initializes LogWatcher with the package name and PayManager for the UNITY3D
 * platform.
 */
package com.lormenia.support.unity;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.lormenia.common.PayManager;
import com.lormenia.utils.LogWatcher;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class OMApplicationUnity3D extends Application {
	public static void safedk_OMApplicationUnity3D_onCreate_f1ac9f41058a58ae3219beb2aff8b3fe(OMApplicationUnity3D application) {
		application.super$onCreate();
		LogWatcher.init(application.getPackageName());
		PayManager.init(application, PayManager.SupportedPlatform.UNITY3D);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		// Installs through the legacy support library as well as the AndroidX one above.
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		Logger.d("SafeDK|SafeDK: App> Lcom/lormenia/support/unity/OMApplicationUnity3D;->onCreate()V");
		DexBridge.appClassOnCreateBefore(this);
		safedk_OMApplicationUnity3D_onCreate_f1ac9f41058a58ae3219beb2aff8b3fe(this);
	}

	// Lets the static hook above reach Application.onCreate()
	private void super$onCreate() {
		super.onCreate();
	}
}
