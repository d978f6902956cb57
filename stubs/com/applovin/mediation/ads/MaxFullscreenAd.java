// Stand-in for AppLovin MAX (an ad service, not rebuilt here): what an interstitial and a rewarded ad share.
// loadAd fills the ad at once; showAd on a ready ad displays it, then hides it, and it is used up.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd {

	private final String adUnitId;
	MaxAdListener listener;
	private MaxAd loadedAd;

	MaxFullscreenAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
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
