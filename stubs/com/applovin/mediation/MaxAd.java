// Stand-in for AppLovin MAX (an ad service, not rebuilt here): a filled ad of one ad unit.
package com.applovin.mediation;

public class MaxAd {

	final String adUnitId;

	public MaxAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}
}
