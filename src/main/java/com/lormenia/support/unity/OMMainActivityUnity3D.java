/*
 * Unity main activity that sets up AppLovin MAX with a terms and privacy flow, then creates and
 * preloads one interstitial and one rewarded ad. It also forwards lifecycle events and activity
 * results to PayManager. Static methods show ads through static ad objects that stay null until
 * SDK initialization finishes. Each show records in funcName which AdManager method to call, and
 * the ad's hidden callback sends it through UnitySendMessage with isRewarded as the argument, then
 * clears it. Failed loads retry with doubling delays capped at 64 seconds.
 */
package com.lormenia.support.unity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.lormenia.common.PayManager;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class OMMainActivityUnity3D extends MyUnityPlayerActivity {
	private static final String TAG = "OMMainActivityUnity3D";

	private static OMMainActivityUnity3D mainActivity;

	// Reward configure
	public static final String PAGE_FAIL = "failed";
	public static final String PAGE_SUCCESS = "success";
	private static final String UID_interstitialAd = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String UID_rewardedAd = "YOUR_REWARDED_AD_UNIT_ID";
	private static MaxInterstitialAd interstitialAd;
	private int retryAttemptInters = 0;
	private static MaxRewardedAd rewardedAd;
	private int retryAttempt = 0;
	/**
	 * Counts only showInterstitial calls for the failed and success pages; its parity throttles
	 * those pages.
	 */
	private static int showCount = 0;
	/**
	 * Name of the AdManager method to call when the shown ad is hidden; null means no message is
	 * pending. isRewarded is the argument sent with it.
	 */
	private static String funcName;
	private static boolean isRewarded;

	// 定义一个常量, 代表权限的申请码.
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		// Create a ApplovinSdkSettings object
		final AppLovinSdkSettings settings = new AppLovinSdkSettings( OMMainActivityUnity3D.this );
		settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled( true );
		settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri( Uri.parse( "https://app.example/privacy-policy" ) );
		settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri( Uri.parse( "https://app.example/terms-of-use" ) );
		final AppLovinSdk sdk = AppLovinSdk.getInstance( settings, this);
		sdk.setMediationProvider( "max" );
		AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener(){
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
				// AppLovin SDK is initialized, start loading ads
				OMMainActivityUnity3D.this.createInterstitialAd();
				OMMainActivityUnity3D.this.createRewardedAd();
			}
		});
		PayManager.onActivityCreate(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 is handled here, by logging each permission with its grant result;
		// other codes go to the superclass.
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS:
				for (int nIndex = 0; nIndex < grantResults.length; nIndex++) {
					Log.i(TAG, "onRequestPermissionsResult:" + permissions[nIndex] + " = " + grantResults[nIndex]);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	protected void onPause() {
		super.onPause();
		PayManager.onActivityPause();
	}

	protected void onResume() {
		super.onResume();
		PayManager.onActivityResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		PayManager.onActivityDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to PayManager; the superclass handler is not called.
		PayManager.onActivityResult(requestCode, resultCode, data);
	}

	private void createInterstitialAd() {
		interstitialAd = new MaxInterstitialAd( UID_interstitialAd, this );
		interstitialAd.setListener( new MaxAdListener() {
			@Override
			public void onAdLoaded(final MaxAd maxAd) {
				// Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
				// Reset retry attempt
				retryAttemptInters = 0;
			}

			@Override
			public void onAdDisplayed(final MaxAd maxAd) {
				// Pre-load the next ad with exponentially higher delays up to a maximum delay (in this case 64 seconds)
				retryAttemptInters++;
				// The delay is 2^min(6, n) seconds for attempt n: 2 s after the first, 8 s after
				// the third and 64 s from the sixth on. The counter also grows on each display, so
				// the reload after a show waits the same way until a successful load resets it.
				long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttemptInters ) ) );

				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						interstitialAd.loadAd();
					}
				}, delayMillis );
			}

			@Override
			public void onAdHidden(final MaxAd maxAd) {
				// A gift close always reports "true", and any other pending name is called with
				// isRewarded. Clearing funcName means a later hidden event without a new show
				// sends nothing.
				if(funcName != null) {
					if (funcName.equals("OnInterstitialGiftClosed")) {
						UnityPlayer.UnitySendMessage("AdManager", "OnInterstitialGiftClosed", "true");
					} else {
						UnityPlayer.UnitySendMessage("AdManager", funcName, String.valueOf(isRewarded));
					}
					funcName = null;
				}
			}

			@Override
			public void onAdClicked(final MaxAd maxAd) {}

			@Override
			public void onAdLoadFailed(final String adUnitId, final MaxError error) {
				// Interstitial ad failed to load: retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
				retryAttemptInters++;
				// Shares retryAttemptInters with onAdDisplayed, so displays and failures both
				// lengthen the next delay.
				long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttemptInters ) ) );

				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						interstitialAd.loadAd();
					}
				}, delayMillis );
			}

			@Override
			public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
				// Interstitial ad failed to display. AppLovin recommends that you load the next ad.
				interstitialAd.loadAd();
			}
		} );

		// Load the first ad
		interstitialAd.loadAd();
	}

	public static void showInterstitial() {
		Log.i( TAG, "showInterstitial =====1=====" );
		// PAGE_MAIN is neither the failed nor the success page, so this overload is never
		// throttled.
		showInterstitial( "PAGE_MAIN", 0 );
	}

	public static void showInterstitial(String pageName, int gameRound) {
		Log.i( TAG, "showInterstitial =" + pageName );
		if(interstitialAd == null) {
			return;
		}
		// Interstitial Advertisement
		if(PAGE_FAIL.equals(pageName) || PAGE_SUCCESS.equals(pageName)) {
			showCount++;
			if (showCount % 2 != 1) {
				return;
			}
		}

		// Only the rewarded listener sets isRewarded, so OnInterstitialClosed is sent with
		// "false".
		isRewarded = false;
		funcName = "OnInterstitialClosed";

		if (interstitialAd.isReady()) {
			interstitialAd.showAd();
		}
	}

	private void createRewardedAd() {
		rewardedAd = MaxRewardedAd.getInstance(UID_rewardedAd, this);
		rewardedAd.setListener(new MaxRewardedAdListener() {
			@Override
			public void onAdLoaded(final MaxAd maxAd) {
				// Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
				// Reset retry attempt
				retryAttempt = 0;
			}

			@Override
			public void onAdDisplayed(final MaxAd maxAd) {}
			@Override
			public void onAdHidden(final MaxAd maxAd) {
				// Rewarded ad is hidden. Pre-load the next ad
				rewardedAd.loadAd();
				if(funcName != null) {
					if (funcName.equals("OnInterstitialGiftClosed")) {
						UnityPlayer.UnitySendMessage("AdManager", "OnInterstitialGiftClosed", "true");
					} else {
						UnityPlayer.UnitySendMessage("AdManager", funcName, String.valueOf(isRewarded));
					}
					funcName = null;
				}
			}

			@Override
			public void onAdClicked(final MaxAd maxAd) {}

			@Override
			public void onAdLoadFailed(final String adUnitId, final MaxError error) {
				// Rewarded ad failed to load
				// AppLovin recommends that you retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

				retryAttempt++;
				long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						rewardedAd.loadAd();
					}
				}, delayMillis );
			}

			@Override
			public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
				// Rewarded ad failed to display. AppLovin recommends that you load the next ad.
				rewardedAd.loadAd();
			}

			@Override
			public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
				// Rewarded ad was displayed and user should receive the reward
				isRewarded = true;
				Log.i(TAG, "showInterstitial rewarded");
			}

			@Override
			public void onRewardedVideoStarted(final MaxAd maxAd) {}

			@Override
			public void onRewardedVideoCompleted(final MaxAd maxAd) {}
		} );

		// Load the first rewarded ad
		rewardedAd.loadAd();
	}

	public static boolean hasVideo() {
		if(rewardedAd == null) {
			return false;
		}
		// True only once the rewarded ad exists and has finished loading.
		return rewardedAd.isReady();
	}

	public static void showVideo() {
		Log.i( TAG, "showVideo ===========" );
		if(rewardedAd == null) {
			return;
		}
		// Cleared before showing, so a reward from an earlier show cannot carry over.
		isRewarded = false;
		funcName = "OnVideoClosed";
		rewardedAd.showAd();
	}
	
	/**
	 * The banner, more-games, native, push and gift methods from here on are fixed: checks return
	 * false and the rest do nothing.
	 */
	public static boolean hasBanner() {
		return false;
	}

	public static void showBanner() {
	}

	public static void hideBanner() {
	}
	
	public static boolean hasMore() {
		return false;
	}

	public static void showMore() {
	}

	/**
	 * Level and home-interstitial settings are only logged.
	 */
	public static void setLevel(int level) {
		Log.i(TAG, "setLevel =======================" + level);
	}
	
	public static void setHomeShowInterstitial(boolean val) {
		Log.i(TAG, "setHomeShowInterstitial =======================" + val);
	}

	public static boolean hasNative() {
		return false;
	}

	public static void showNative() {
	}

	public static void hideNative() {
	}

	public static boolean isLaunchedFromPush() {
		return false;	
	}

	public static boolean hasInterstitialGift(String pageName) {
		return false;	
	}

	public static void showInterstitialGift(String pageName) {
	}

	public static void trackEvent(String eventToken) {
	}
}
