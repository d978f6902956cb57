/*
 * Forwards pay results to the Unity game as an OnPayResult message to its PayManager object, and
 * drops the other platform events.
 */
package com.lormenia.support.unity;

import com.lormenia.support.SupportInterface;
import com.unity3d.player.UnityPlayer;

public class PayListener4Unity3D implements SupportInterface {

	@Override
	public void onResult(boolean success, int errorCodeOrType) {
		// Only "true" or "false" is sent, so the error code or type never reaches the game.
		UnityPlayer.UnitySendMessage("PayManager", "OnPayResult", String.valueOf(success));
	}

	@Override
	public void onLogin(boolean success, int errorCode) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onExchangeCode(String eCode) {
	}

	@Override
	public void onUsbDeviceConnected(String result) {
	}
}
