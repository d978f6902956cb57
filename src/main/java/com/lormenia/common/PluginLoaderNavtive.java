package com.lormenia.common;

import android.app.Application;

import com.lormenia.utils.LogUtils;

/** Loads a pay plugin that is built into the app, by its class name. */
public class PluginLoaderNavtive implements IPluginLoader {

	private static final String TAG = "PluginLoaderNavtive";

	private final int mPluginID;
	private final String mClassName;
	/** The operators' plugin ids that the plugin serves, as bits. */
	private final int mOperators;
	private IPayPlugin mInstance;

	public PluginLoaderNavtive(int pluginID, String className, int operators) {
		mPluginID = pluginID;
		mClassName = className;
		mOperators = operators;
	}

	public int getPluginID() {
		return mPluginID;
	}

	public boolean exists() {
		return loadClass() != null;
	}

	public synchronized IPayPlugin getInstance() {
		if (mInstance == null) {
			try {
				mInstance = (IPayPlugin) loadClass().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				LogUtils.e(TAG, "getInstance " + mClassName + ":" + e);
			}
		}
		return mInstance;
	}

	public void install(Application application) {
		LogUtils.d(TAG, "install " + mClassName + " exists=" + exists() + " operators=" + mOperators);
	}

	private Class<?> loadClass() {
		try {
			return Class.forName(mClassName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
