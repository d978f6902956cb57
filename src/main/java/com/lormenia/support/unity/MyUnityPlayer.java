/*
 * Unity player that skips registering the phone-call listener from Android 12 (API level S) onward
 * and keeps Unity's default below that.
 */
package com.lormenia.support.unity;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer {
	public MyUnityPlayer(Context context) {
		super(context);
	}

	@Override
	protected void addPhoneCallListener() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			return;
		super.addPhoneCallListener();
	}
}
