package com.lormenia.support;

import com.lormenia.common.IPayPlugin;

/** What a game platform's side hears from the pay layer. */
public interface SupportInterface extends IPayPlugin.IPayListener {

	void onLogin(boolean success, int errorCode);

	void onLogout();

	void onExchangeCode(String eCode);

	void onUsbDeviceConnected(String result);
}
