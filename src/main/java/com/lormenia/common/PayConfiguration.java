package com.lormenia.common;

public class PayConfiguration {

	/** The platform has a sound setting of its own only when a CM plugin is present. */
	public static boolean enablePaySoundSetting() {
		return PayManager.getPluginLoader(PayManager.PLUGINID_CM) != null;
	}
}
