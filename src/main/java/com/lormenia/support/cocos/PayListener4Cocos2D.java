/*
 * Payment callback for the Cocos build. A failed payment shows a toast with its error code.
 * onExchangeCode checks a six-character redeem code and allows one accepted redemption, remembered
 * in preferences, before notifying native code. The login, logout, exit-confirm and USB callbacks
 * do nothing.
 */
package com.lormenia.support.cocos;

import com.lormenia.support.SupportInterface;
import com.lormenia.utils.LogUtils;
import com.lormenia.utils.PluginUtils;
import com.lormenia.utils.PreferenceUtil;

public class PayListener4Cocos2D implements SupportInterface {

	private static final String TAG = "PayListener4Cocos2D";

	private static final String KEY_EXCHANGED = "KEY_EXCHANGED";

	public void onResult(final boolean success, final int errorCodeOrType) {
		LogUtils.d(TAG, "onResult = " + success + ", " + errorCodeOrType);

		if (!success) {
			PluginUtils.showToast("付费失败, 错误码:" + errorCodeOrType);
		}
	}

	public void onApplicaitonExitConfirm(final boolean confirmOrCanceled) {
	}

	@Override
	public void onLogin(final boolean success, final int errorCode) {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onExchangeCode(final String eCode) {
		PreferenceUtil pref = PluginUtils.getPreference();
		// KEY_EXCHANGED stays true once saved, so after one accepted code every later code, valid
		// or not, gets the invalid-code toast.
		boolean exchanged = pref.getBoolean(KEY_EXCHANGED, false);
		if (!exchanged) {
			exchanged = isExchanged(eCode);
			if (exchanged) {
				pref.saveBoolean(KEY_EXCHANGED, true);
				onExchanged();
			}
		} else {
			exchanged = false;
		}
		if (!exchanged) {
			PluginUtils.showToast("无效兑换码！");
		}
	}

	private boolean isExchanged(final String code) {
		boolean exchanged = false;
		// A valid code is two lowercase letters and four digits. The digits form an id from 1 to
		// 3000, and each letter's offset from 'a' must equal (100 - id/100) % 26 and (id % 100) %
		// 26. For example, 1234 splits into 12 and 34, which gives offsets 88 % 26 = 10 and 34 %
		// 26 = 8.
		if (code.length() == 6) {			
			if (code.charAt(0) >= 0x61 && code.charAt(0) <= 0x7a 
					&& code.charAt(1) >= 0x61 && code.charAt(1) <= 0x7a 
					&& code.charAt(2) >= 0x30 && code.charAt(2) <= 0x39
					&& code.charAt(3) >= 0x30 && code.charAt(3) <= 0x39
					&& code.charAt(4) >= 0x30 && code.charAt(4) <= 0x39 
					&& code.charAt(5) >= 0x30 && code.charAt(5) <= 0x39) {
				int id = (code.charAt(2) - '0') * 1000 
						+ (code.charAt(3) - '0') * 100
						+ (code.charAt(4) - '0') * 10
						+ (code.charAt(5) - '0');
				if (id > 0 && id <= 3000) {	
					int dollar = id / 100;
					int cent = id % 100;
					// The two letters encode the number: first from its hundreds, second from its remainder
					if ((100 - dollar) % 26 == code.charAt(0) - 'a'
							&& cent % 26 == code.charAt(1) - 'a') {
						exchanged = true;
					}
				}
			}
		}

		return exchanged;
	}

	/**
	 * Both are JNI methods implemented in native code; onExchanged is called once a code is
	 * accepted and saved.
	 */
	public static native void payResult(String eCode, int ret, String detail);

	public static native void onExchanged();

	@Override
	public void onUsbDeviceConnected(String result) {
	}

}
