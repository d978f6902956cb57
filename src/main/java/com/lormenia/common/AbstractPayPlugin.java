/*
 * Base for pay plugins: it gives no-op lifecycle hooks and false settings, keeps the activity from
 * onActivityCreate, builds UMeng channel ids from a subclass's prefixes, and tracks the active
 * plugin id and the pay mode. Subclasses still supply getPluginID and pay from IPayPlugin plus the
 * four abstract getters.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public abstract class AbstractPayPlugin implements IPayPlugin {

	/**
	 * Null until onActivityCreate runs, so a subclass that overrides that hook must call super to
	 * keep it.
	 */
	protected Activity mActivity;
	protected IPayPlugin.IPayListener payListener;
	private int mPayMode = 0;
	/**
	 * -1 means none was chosen, and getActivePluginID then falls back to getPluginID.
	 */
	private int mActivePluginID = -1;

	/** The operators' plugin ids that this plugin serves besides its own, as bits. */
	public abstract int getSupportedOperators();

	protected abstract String getUMengChannelPrefix();

	public abstract String getUMengChannelIDCompoundPrefix();

	public abstract String getPayChannelID();

	public void onApplicationCreate(Application application) {
	}

	public boolean onApplicationExit() {
		return false;
	}

	public void onActivityCreate(Activity activity) {
		mActivity = activity;
	}

	public void onActivityPause() {
	}

	public void onActivityResume() {
	}

	public void onActivityDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onGamePause() {
	}

	public boolean getSoundSetting() {
		return false;
	}

	public boolean getSettingMoreGames() {
		return false;
	}

	public boolean getSettingSDKExit() {
		return false;
	}

	public void showMoreGames() {
	}

	public String getUMengMainChannelID() {
		return getUMengChannelPrefix();
	}

	/**
	 * Example: a compound prefix "gp" and a channel id "0000" give "gp_0000".
	 */
	public String getUMengChannelID() {
		return getUMengChannelIDCompoundPrefix() + "_" + PayManager.GetWMChannelID();
	}

	public int getActivePluginID() {
		return mActivePluginID == -1 ? getPluginID() : mActivePluginID;
	}

	public boolean setActivePlugin(int id) {
		// Takes the plugin's own id, or a nonzero id whose bits all lie in getSupportedOperators.
		// With operators 0b0110, id 0b0100 passes because 0b0100 & 0b0110 == 0b0100, while 0b1100
		// fails. Id 0 fails unless it is the plugin's own id.
		if (id != getPluginID() && (id == 0 || (id & getSupportedOperators()) != id)) {
			return false;
		}
		mActivePluginID = id;
		return true;
	}

	public boolean setPayMode(int mode) {
		mPayMode = mode;
		return true;
	}

	public int getPayMode() {
		return mPayMode;
	}
}
