// Stand-in for AppLovin MAX (an ad service, not rebuilt here): an interstitial ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		super(adUnitId);
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}
}
