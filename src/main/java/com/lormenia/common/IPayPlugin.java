/*
 * Contract for a pay plugin: a pay request reports back through IPayListener, and the plugin also
 * has Android application and activity lifecycle hooks, settings queries, UMeng channel ids, and
 * an active plugin id and pay mode. AbstractPayPlugin gives defaults for everything except
 * getPluginID and pay.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IPayPlugin {

	interface IPayListener {
		void onResult(boolean success, int errorCodeOrType);
	}

	int getPluginID();

	void pay(String productId, String price, String productName, String productDesc, IPayListener listener);

	void onApplicationCreate(Application application);

	boolean onApplicationExit();

	void onActivityCreate(Activity activity);

	void onActivityPause();

	void onActivityResume();

	void onActivityDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onGamePause();

	boolean getSoundSetting();

	boolean getSettingMoreGames();

	boolean getSettingSDKExit();

	void showMoreGames();

	String getUMengMainChannelID();

	String getUMengChannelID();

	int getActivePluginID();

	boolean setActivePlugin(int id);

	boolean setPayMode(int mode);

	int getPayMode();
}
