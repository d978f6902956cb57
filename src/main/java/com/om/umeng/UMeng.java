/*
 * Keeps the context and app key passed to init; every other method has an empty body. Calls such
 * as PayManager's updateOnlineConfig therefore have no effect here.
 */
package com.om.umeng;

import android.content.Context;

public class UMeng {
	
	private static Context sContext;
	private static String sAppKey;

	public static void init(Context context, String appKey) {
		sContext = context;
		sAppKey = appKey;
	}
	
	public static void flush() {
	}
	
	public static void buy(String item, int amount, double price) {
	}
	
	public static void use(String item, int amount, double price)
	{
	}
	
	public static void pay(double cash, double coin, int source) {
	}
	
	public static void pay(double cash, String item, int amount, double price, int source) {
	}
	
	public static void startLevel(String level) {
	}
	
	public static void finishLevel(String level) {
	}
	
	public static void failLevel(String level) {
	}
	
	public static void onActivityResume(Context context, String channelId) {
	}
	
	public static void onActivityPause(Context context) {
	}
	
	public static void setPlayerLevel(int level) {
	}
	
	public static void onEvent(String eventID, String label) {
	}
	
	/**
	 * Returns null for every key, so callers must handle a missing config value.
	 */
	public static String getConfigParams(String key)
	{
		return null;
	}
	
	public static void updateOnlineConfig(String MainChannelID)
	{
	}
}
