package com.lormenia.support.unity;

import android.app.Activity;
import android.os.Bundle;

/** Shows the Unity player as the activity's content. */
public class MyUnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MyUnityPlayer(this));
	}
}
