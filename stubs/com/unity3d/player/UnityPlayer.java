// Stand-in for the Unity engine's player view: the engine itself is not part of this project.
// It is an empty view, and it keeps the messages that the game's C# side received.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

	/** The messages the game received, in order, each as "object.method(message)". */
	public static final List<String> receivedMessages = new ArrayList<>();

	public UnityPlayer(Context context) {
		super(context);
		addPhoneCallListener();
	}

	/** The engine pauses the game during phone calls; there are no calls here. */
	protected void addPhoneCallListener() {
	}

	public static synchronized void UnitySendMessage(String object, String method, String message) {
		receivedMessages.add(object + "." + method + "(" + message + ")");
	}
}
