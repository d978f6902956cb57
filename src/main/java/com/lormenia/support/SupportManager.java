/*
 * Holds the single platform listener that pay results and exchange codes go to; getListener
 * returns null until init has run.
 */
package com.lormenia.support;

import com.lormenia.common.PayManager;
import com.lormenia.support.cocos.PayListener4Cocos2D;
import com.lormenia.support.unity.PayListener4Unity3D;

public class SupportManager {

	private static SupportInterface sListener;

	public static void init(PayManager.SupportedPlatform platform) {
		if (platform == PayManager.SupportedPlatform.COCOS) {
			sListener = new PayListener4Cocos2D();
		} else {
			sListener = new PayListener4Unity3D();
		}
	}

	public static SupportInterface getListener() {
		return sListener;
	}
}
