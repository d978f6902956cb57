/*
 * Robolectric starts the app from its manifest, so the application object is OMApplicationUnity3D
 * and the launcher activity shows a MyUnityPlayer. The test prints, then asserts, that a rewarded
 * video and an interstitial are ready and that Google billing finished setup during startup.
 */
package com.lormenia.support.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lormenia.common.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does (the manifest's application, then its launcher activity) and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void appStartsWithUnityPlayerAdsAndBilling() {
		OMMainActivityUnity3D activity = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().get();
		Object content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The interstitial is read from the activity's static field by reflection.
		MaxInterstitialAd interstitial = ReflectionHelpers.getStaticField(OMMainActivityUnity3D.class, "interstitialAd");
		boolean billingReady = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayGP")) {
			// Billing counts as set up if any PayGP log line equals "onSetupSuccess:" exactly.
			billingReady |= item.msg.equals("onSetupSuccess:");
		}

		// Printed before the asserts, so a failing run still shows what came up.
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("content view: " + content.getClass().getName());
		System.out.println("video ready: " + OMMainActivityUnity3D.hasVideo());
		System.out.println("interstitial ready: " + interstitial.isReady());
		System.out.println("pay plugin id: " + PayManager.getPluginID() + ", billing set up: " + billingReady);

		assertTrue(RuntimeEnvironment.getApplication() instanceof OMApplicationUnity3D);
		assertTrue(content instanceof MyUnityPlayer);
		assertTrue(OMMainActivityUnity3D.hasVideo());
		assertTrue(interstitial.isReady());
		assertEquals(PayManager.PLUGINID_GOOGLE, PayManager.getPluginID());
		assertTrue(billingReady);
	}
}
