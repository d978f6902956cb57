/*
 * Robolectric tests that start OMMainActivityUnity3D and then play the Unity game's side by
 * calling the activity's static ad methods and PayManager. They check the messages recorded by the
 * UnityPlayer stub, the logs and the activity's state. Ads and billing are stubs, so outcomes are
 * set by test calls such as failNextLoads and setNextResponseCode.
 */
package com.lormenia.support.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lormenia.common.PayManager;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Unity game's calls into the app, from its start, and what the game or user gets back. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameTest {

	/**
	 * A known product that the store stub accepts when it answers 0.
	 */
	private static final String SKU = "com.racing.car.crash.turbo.coins1";

	private ActivityController<OMMainActivityUnity3D> controller;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
		// Cleared after setup so that startup messages aren't counted in the expected lists.
		UnityPlayer.receivedMessages.clear();
	}

	private static void idle(long seconds) {
		// Advances the main looper's clock by this many seconds and runs the delayed tasks that
		// fall due; 0 runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void interstitialClosesToTheGame() {
		OMMainActivityUnity3D.showInterstitial();
		// The ad loaded at startup plays synchronously in the stub, and the game is told it closed
		// with false.
		assertEquals(Arrays.asList("AdManager.OnInterstitialClosed(false)"), UnityPlayer.receivedMessages);
	}

	@Test
	public void interstitialOnResultPagesShowsEveryOtherCall() {
		// Only one of the two calls on result pages shows an ad, so the game hears a single close;
		// the 70 seconds let any task delayed by the first call run first.
		OMMainActivityUnity3D.showInterstitial(OMMainActivityUnity3D.PAGE_FAIL, 1);
		idle(70);
		OMMainActivityUnity3D.showInterstitial(OMMainActivityUnity3D.PAGE_SUCCESS, 2);
		assertEquals(1, UnityPlayer.receivedMessages.size());
	}

	@Test
	public void interstitialLoadsAgainAfterAFailedLoad() {
		OMMainActivityUnity3D.showInterstitial();
		// The next load fails, and within the 70 idle seconds another load must succeed for the
		// second show to reach the game.
		MaxInterstitialAd.failNextLoads(1);
		idle(70);
		OMMainActivityUnity3D.showInterstitial();
		assertEquals(2, UnityPlayer.receivedMessages.size());
	}

	@Test
	public void rewardedVideoRewardsAndReloads() {
		assertTrue(OMMainActivityUnity3D.hasVideo());
		// The stub plays the video to its end and rewards it, so the close carries true and a new
		// ad is ready afterwards.
		OMMainActivityUnity3D.showVideo();
		assertEquals(Arrays.asList("AdManager.OnVideoClosed(true)"), UnityPlayer.receivedMessages);
		assertTrue(OMMainActivityUnity3D.hasVideo());
	}

	private static String buy(String sku, Integer storeAnswer) {
		// A null answer leaves the store stub's response as it was.
		if (storeAnswer != null) {
			GoogleBillingUtil.setNextResponseCode(storeAnswer);
		}
		UnityPlayer.receivedMessages.clear();
		// Only the SKU is given; price, name and description are null.
		PayManager.pay(sku, null, null, null);
		// Runs any result posted to the main looper before the messages are counted.
		idle(0);
		assertEquals(1, UnityPlayer.receivedMessages.size());
		return UnityPlayer.receivedMessages.get(0);
	}

	@Test
	public void paidPurchaseReachesTheGame() {
		assertEquals("PayManager.OnPayResult(true)", buy(SKU, 0));
	}

	@Test
	public void purchaseAnswers() {
		// Store codes: 0 is paid and 7 (already owned) also counts as success, while 6 fails; an
		// unknown SKU fails even with 0.
		assertEquals("unpaid by default", "PayManager.OnPayResult(false)", buy(SKU, null));
		assertEquals("already owned", "PayManager.OnPayResult(true)", buy(SKU, 7));
		assertEquals("store failure", "PayManager.OnPayResult(false)", buy(SKU, 6));
		assertEquals("unknown SKU", "PayManager.OnPayResult(false)", buy("com.racing.car.crash.turbo.nothing", 0));
	}

	@Test
	public void lifecycleReachesThePlugin() {
		ShadowLog.clear();
		// Pause and resume come from the controller, but onActivityResult is called directly. Stop
		// logs no call, so the expected list has no stop.
		controller.pause().resume();
		controller.get().onActivityResult(1, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayManager")) {
			// Only lines that start with onActivity count, so other PayManager lines are ignored.
			if (item.msg.startsWith("onActivity")) {
				calls.add(item.msg);
			}
		}
		assertEquals(Arrays.asList("onActivityPause", "onActivityResume", "onActivityResult", "onActivityPause",
				"onActivityDestroy"), calls);
	}

	@Test
	public void exitClosesTheActivity() {
		// With the SDK exit setting on, onApplicationExit returns true and finishes the activity.
		assertTrue(PayManager.getSettingSDKExit());
		assertTrue(PayManager.onApplicationExit());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void channelAndPluginFacts() {
		// The main channel "gp" plus "_" and the channel id "0000" make "gp_0000".
		assertEquals("gp", PayManager.getUMengMainChannelID());
		assertEquals("gp_0000", PayManager.getUMengChannelID());
		assertEquals("11", PayManager.GetWMAppID());
		assertEquals(PayManager.PLUGINID_GOOGLE, PayManager.getActivePluginID());
	}

	@Test
	public void channelFromNumericMetaData() {
		Bundle metaData = new Bundle();
		metaData.putInt("WM_CHANNEL", 1234);
		// Replaces the installed package's meta-data with an int WM_CHANNEL, which must come back
		// as the string "1234".
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData = metaData;
		assertEquals("1234", PayManager.GetWMChannelID());
		assertEquals("gp_1234", PayManager.getUMengChannelID());
	}

	@Test
	public void activePluginTakesOnlyItsOwnIdOrOperators() {
		// Only the Google id is accepted; CU and FREE are refused.
		assertFalse(PayManager.getPluginLoader(PayManager.PLUGINID_FREE).exists());
		assertFalse(PayManager.setActivePlugin(PayManager.PLUGINID_CU));
		assertFalse(PayManager.setActivePlugin(PayManager.PLUGINID_FREE));
		assertTrue(PayManager.setActivePlugin(PayManager.PLUGINID_GOOGLE));
		assertEquals(PayManager.PLUGINID_GOOGLE, PayManager.getActivePluginID());
	}

	/**
	 * Counts calls to a(View), which onPayCallbackCU is expected to call in pay mode 1.
	 */
	public static class OperatorListener {
		public int clicks;

		public void a(View view) {
			clicks++;
		}
	}

	@Test
	public void payCallbacksClickTheListenerInPayMode() {
		final int[] clicks = {0};
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View view) {
				clicks[0]++;
			}
		};
		OperatorListener operator = new OperatorListener();

		// In mode 0 neither callback clicks, even after the looper runs.
		PayManager.setPayMode(0);
		PayManager.onPayCallback(listener);
		PayManager.onPayCallbackCU(operator);
		idle(1);
		assertEquals(0, clicks[0] + operator.clicks);

		PayManager.setPayMode(1);
		assertEquals(1, PayManager.getPayMode());
		// In mode 1 onPayCallback posts its click, so it counts only after idle, while
		// onPayCallbackCU calls a(View) at once.
		PayManager.onPayCallback(listener);
		assertEquals(0, clicks[0]);
		idle(1);
		assertEquals(1, clicks[0]);
		PayManager.onPayCallbackCU(operator);
		assertEquals(1, operator.clicks);
		// Puts back the default mode, 0.
		PayManager.setPayMode(0);
	}

	@Test
	public void postLogReportsLinesSinceInitWithPayCode() {
		PayManager.pay(SKU, null, null, null);
		PayManager.log("Game", "level 3 bought");
		ShadowLog.clear();
		// postLog writes one LogWatcher line holding everything kept since init, the startup
		// "PayManager init" line included, and then clears it, so a second call returns false.
		assertTrue(PayManager.postLog());
		String report = ShadowLog.getLogsForTag("LogWatcher").get(0).msg;
		assertTrue(report, report.contains("PayManager init"));
		// Lines logged after pay carry the SKU as their pay code.
		assertTrue(report, report.contains("[" + SKU + "] Game: level 3 bought"));
		assertFalse(PayManager.postLog());
		idle(0);
	}

	@Test
	public void soundAndMoreGamesSettingsAreOff() {
		// Both sound settings are off, and showMoreGames must not finish the activity.
		assertFalse(PayManager.getSettingSoundEnable());
		assertFalse(PayManager.getSoundSetting());
		assertFalse(PayManager.getSettingMoreGames());
		PayManager.showMoreGames();
		idle(0);
		assertFalse(controller.get().isFinishing());
	}
}
