/*
 * Robolectric tests that act as a Cocos game. Before each test the pay layer is initialised for
 * COCOS and OMMainActivityCocos is started; the tests then call the activity as the engine would
 * and check toasts, dialogs, stored preferences and the native exchange callback. CocosEngine
 * shadows PayListener4Cocos2D's onExchanged and counts its calls.
 */
package com.lormenia.support.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plays a Cocos game's part: its Application inits the pay layer for COCOS, the engine calls the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CocosGameTest.CocosEngine.class)
public class CocosGameTest {

	/** The Cocos engine's native side of PayListener4Cocos2D: it records what the game was told. */
	@Implements(PayListener4Cocos2D.class)
	public static class CocosEngine {
		/**
		 * Static, so it is reset to 0 before each test, and repeated exchanges within one test add
		 * up.
		 */
		static int exchanged;

		@Implementation
		protected static void onExchanged() {
			exchanged++;
		}
	}

	/**
	 * The toast text expected whenever a code is refused.
	 */
	private static final String INVALID = "无效兑换码！";

	private ActivityController<OMMainActivityCocos> controller;
	private OMMainActivityCocos activity;

	@Before
	public void startGame() {
		// Initialises the pay layer before any activity exists, as a Cocos app's Application
		// would.
		PayManager.init((Application) RuntimeEnvironment.getApplication(), PayManager.SupportedPlatform.COCOS);
		controller = Robolectric.buildActivity(OMMainActivityCocos.class).setup();
		activity = controller.get();
		// Cleared after startup so that each test counts only its own exchanges and toasts.
		CocosEngine.exchanged = 0;
		ShadowToast.reset();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as the toasts and dialogs that
		// PluginUtils posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activityAnswersTheEngine() {
		assertSame(activity, OMMainActivityCocos.getInstance());
		// This build is expected to use the Google plugin with main channel gp_0000.
		assertEquals(PayManager.PLUGINID_GOOGLE, activity.getPayWay());
		assertEquals("gp_0000", activity.getMainChannelId());
		assertEquals("Racing Car Crash Turbo", OMMainActivityCocos.getAppName());
		assertEquals("1.0", OMMainActivityCocos.getVersionName());
		assertTrue(activity.checkAppInstalled(activity.getPackageName()));
		// The WeChat package isn't installed under Robolectric, so the check must return false.
		assertFalse(activity.checkAppInstalled(PayManager.WECHAT_PACKAGE_NAME));
		activity.showToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// Drives the rest of the lifecycle only to show that none of the hooks throws.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void failedBillingShowsErrorToast() {
		// Product "1" is expected to fail, and the error toast is expected to carry code 0.
		activity.callBillingMM("1");
		idle();
		assertEquals("付费失败, 错误码:0", ShadowToast.getTextOfLatestToast());
	}

	private void enterCode(String code) {
		// Reset so that a toast from an earlier entry isn't taken as one from this entry.
		ShadowToast.reset();
		// The dialog is posted, so it exists only after idle.
		activity.inputDialog(7);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		// The OK click passes the text to the Cocos listener, and the next idle runs any toast
		// that this posts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void exchangeCodeIsTakenOnce() {
		enterCode("ki1234");
		assertEquals(1, CocosEngine.exchanged);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(activity.getPackageName(), 0)
				.getBoolean("KEY_EXCHANGED", false));
		// Once KEY_EXCHANGED is stored, the same valid code is refused and the engine isn't told
		// again.
		enterCode("ki1234");
		assertEquals(1, CocosEngine.exchanged);
		assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidExchangeCodesAreRefused() {
		// Codes that differ from an accepted one in letter, digit, length or case are all refused.
		for (String code : new String[] {"kj1234", "aa0000", "sa3001", "ki12345", "KI1234"}) {
			ShadowToast.reset();
			SupportManager.getListener().onExchangeCode(code);
			idle();
			assertEquals(code, INVALID, ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, CocosEngine.exchanged);
		SupportManager.getListener().onExchangeCode("sa3000");
		// No idle is needed because the engine hears of the exchange before onExchangeCode
		// returns, even without the dialog.
		assertEquals(1, CocosEngine.exchanged);
	}

	@Test
	public void exitPageClosesTheGame() {
		// More games is off, so showMoreGames must leave the activity running until exit finishes
		// it.
		assertFalse(activity.needShowMoreGames());
		activity.showMoreGames();
		idle();
		assertTrue(activity.exit());
		assertTrue(activity.isFinishing());
	}
}
