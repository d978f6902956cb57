// Stand-in for the Google Play billing library (a billing service, not rebuilt here): a completed purchase of one product.
package com.android.billingclient.api;

public class Purchase {

	final String productId;

	public Purchase(String productId) {
		this.productId = productId;
	}
}
