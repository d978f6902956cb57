// Stand-in for the Google Play billing library (a billing service, not rebuilt here): the purchase verifier, which keeps its settings; nothing asks it to verify here.
package com.yifants.sdk.purchase;

import android.app.Activity;

public class VerifyPurchaseUtil {

	public interface OnVerifyPurchaseListener {
		void onVerifyFinish(GooglePurchase purchase);

		void onVerifyError(int code, GooglePurchase purchase);
	}

	private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
	int maxVerifyTime;
	OnVerifyPurchaseListener listener;

	public static VerifyPurchaseUtil getInstance() {
		return instance;
	}

	public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
		this.maxVerifyTime = maxVerifyTime;
		return this;
	}

	public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
		this.listener = listener;
		return this;
	}

	public VerifyPurchaseUtil build(Activity activity) {
		return this;
	}
}
