// Stand-in for AppLovin MAX (an ad service, not rebuilt here): what an interstitial and a rewarded ad share.
// loadAd fills the ad at once, unless a test's own call made it find none; showAd on a ready ad displays it,
// then hides it, and it is used up.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {

	private final String adUnitId;
	MaxAdListener listener;
	private MaxAd loadedAd;
	private static int failingLoads;

	MaxFullscreenAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** A test's own call: the next this many loads find no ad and fail. */
	public static void failNextLoads(int loads) {
		failingLoads = loads;
	}

	public void loadAd() {
		if (failingLoads > 0) {
			failingLoads--;
			listener.onAdLoadFailed(adUnitId, new MaxError());
			return;
		}
		loadedAd = new MaxAd(adUnitId);
		listener.onAdLoaded(loadedAd);
	}

	public boolean isReady() {
		return loadedAd != null;
	}

	public void showAd() {
		MaxAd ad = loadedAd;
		if (ad == null) {
			return;
		}
		loadedAd = null;
		listener.onAdDisplayed(ad);
		played(ad);
		listener.onAdHidden(ad);
	}

	/** What happens while the ad is on screen. */
	void played(MaxAd ad) {
	}
}
