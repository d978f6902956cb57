/*
 * Activity for the Cocos build that passes its lifecycle to PayManager and UMeng analytics. It
 * also exposes entry points for billing, analytics, app info and the exit page. Each entry point
 * is a thin pass-through to PayManager, UMeng or PluginUtils. The only state kept here is the last
 * created activity in sContext, which getInstance hands out.
 */
package com.lormenia.support.cocos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.om.umeng.UMeng;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;

public class OMMainActivityCocos extends Activity {
	/**
	 * Set on each onCreate and never cleared, so getInstance returns null before the first create
	 * and the last created activity after it.
	 */
	private static Context sContext;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		sContext = this;
		PayManager.onActivityCreate(this);
	}

	protected void onPause() {
		super.onPause();
		PayManager.onActivityPause();
		UMeng.onActivityPause(this);
	}

	protected void onResume() {
		super.onResume();
		PayManager.onActivityResume();
		UMeng.onActivityResume(this, PayManager.getUMengChannelID());
	}

	protected void onDestroy() {
		super.onDestroy();
		// Online config is refreshed with PayManager's channel id before
		// PayManager.onActivityDestroy runs.
		UMeng.updateOnlineConfig(PayManager.getUMengChannelID());

		PayManager.onActivityDestroy();

		try {
			// Blocks the calling thread for 450 ms before onDestroy returns; an interrupt only
			// prints a stack trace and ends the wait early.
			Thread.sleep(450);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static String getAppName() {
		return PluginUtils.getAppName();
	}

	public static String getVersionName() {
		return PluginUtils.getVersionName();
	}

	public String getMainChannelId() {
		return PayManager.getUMengChannelID();
	}

	public static Object getInstance() {
		return sContext;
	}

	public int getPayWay() {
		return PayManager.getActivePluginID();
	}

	/**
	 * Every callBilling variant ends in PayManager.pay with four strings: the bill code first,
	 * then any extra value turned into text, with null for the rest; callBillingFREE passes four
	 * nulls. For example, callBillingCM(true, "5") calls pay("5", "true", null, null).
	 */
	public void callBillingFREE() {
		PayManager.pay(null, null, null, null);
	}

	public void callBillingMM(final String billIndex) {
		PayManager.pay(billIndex, null, null, null);
	}

	public void callBillingCU(final String number) {
		PayManager.pay(number, null, null, null);
	}

	public void callBillingCT(final String ctbill) {
		PayManager.pay(ctbill, null, null, null);
	}

	public void callBillingCM(final boolean isRepeated, final String billingIndex) {
		PayManager.pay(billingIndex, String.valueOf(isRepeated), null, null);
	}

	public void callBillingBW(final String billID, final int id) {
		PayManager.pay(billID, String.valueOf(id), null, null);
	}

	public void callBillingSKY(final String paycode, final int limit) {
		PayManager.pay(paycode, String.valueOf(limit), null, null);
	}
	
	/**
	 * This is the only variant that fills three arguments: the pay code, the order id, then the
	 * index as text.
	 */
	public void callBillingDangle(final String payCode, final String orderId, int index) {
		PayManager.pay(payCode, orderId, String.valueOf(index), null);
	}
	
	public static void UMengGamePay(double cash, String item, int source) {
		// The two middle arguments of UMeng.pay are always passed as 0.
		UMeng.pay(cash, item, 0, 0, source);
	}
	
	public static void UMengGameLevel(int stage, String level) {
		// Stage 1 starts the level, 2 fails it and 3 finishes it; any other stage is ignored.
		if(stage == 1) {
			UMeng.startLevel(level);
		} else if(stage == 2) {
			UMeng.failLevel(level);
		} else if(stage == 3) {
			UMeng.finishLevel(level);
		}
	}
	
	public static void onEvent(final String eventId, final String label) {
		UMeng.onEvent(eventId, label);
	}
	
	//============================ exit page =====================//
	public boolean needShowMoreGames() {
		return PayManager.getSettingMoreGames();
	}

	public void showMoreGames() {
		PayManager.showMoreGames();
	}

	public boolean exit() {
		return PayManager.onApplicationExit();
	}
	
	public void inputDialog(final int id) {
		PluginUtils.inputDialog(id);
	}
	
	public boolean checkAppInstalled(String packageName) {
		return PluginUtils.isAppInstalled(packageName);
	}
	
	public void showToast(String content) {
		PluginUtils.showToast(content);
	}
}
