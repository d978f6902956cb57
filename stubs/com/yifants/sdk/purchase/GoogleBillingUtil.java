// Stand-in for the Google Play billing library (a billing service, not rebuilt here): the store.
// Setup succeeds. A purchase of an SKU not set with setInAppSKUS is an error; any other is unpaid
// (cancelled) unless a test's own call to setNextResponseCode chose the store's next answer.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

public class GoogleBillingUtil {

	public interface OnStartSetupFinishedListener {
		void onSetupSuccess();

		void onSetupFail(int code);

		void onSetupError();
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseCompleted(int code, Purchase purchase);

		void onPurchasePending(int code, Purchase purchase);

		void onPurchaseCanceled();

		void onPurchaseFailed(int responseCode);

		void onPurchaseError(String message);
	}

	private static final GoogleBillingUtil instance = new GoogleBillingUtil();
	private static Integer nextResponseCode;
	private String[] inAppSKUS = {};
	private OnStartSetupFinishedListener setupListener;
	private OnPurchaseFinishedListener purchaseListener;

	public static GoogleBillingUtil getInstance() {
		return instance;
	}

	/** For tests only: the store's answer to the next purchase (0 paid, 7 already owned, else failed). */
	public static synchronized void setNextResponseCode(int code) {
		nextResponseCode = code;
	}

	public GoogleBillingUtil setDebugAble(boolean debugAble) {
		return this;
	}

	public GoogleBillingUtil setInAppSKUS(String[] skus) {
		inAppSKUS = skus == null ? new String[0] : skus;
		return this;
	}

	public GoogleBillingUtil setSubsSKUS(String[] skus) {
		return this;
	}

	public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
		return this;
	}

	public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
		setupListener = listener;
		return this;
	}

	// Nothing is queried or consumed here: these listeners are taken and not called.
	public GoogleBillingUtil setOnQueryFinishedListener(Object listener) {
		return this;
	}

	public GoogleBillingUtil setOnQueryUnConsumeOrderListener(Object listener) {
		return this;
	}

	public GoogleBillingUtil setOnConsumeFinishedListener(Object listener) {
		return this;
	}

	public GoogleBillingUtil setOnQueryHistoryQurchaseListener(Object listener) {
		return this;
	}

	public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
		purchaseListener = listener;
		return this;
	}

	public GoogleBillingUtil build(Activity activity) {
		if (setupListener != null) {
			setupListener.onSetupSuccess();
		}
		return this;
	}

	public void purchaseInApp(Activity activity, String sku) {
		if (!Arrays.asList(inAppSKUS).contains(sku)) {
			purchaseListener.onPurchaseError("unknown SKU: " + sku);
			return;
		}
		Integer code;
		synchronized (GoogleBillingUtil.class) {
			code = nextResponseCode;
			nextResponseCode = null;
		}
		if (code == null) {
			purchaseListener.onPurchaseCanceled();
		} else if (code == 0) {
			purchaseListener.onPurchaseCompleted(code, new Purchase(sku));
		} else {
			purchaseListener.onPurchaseFailed(code);
		}
	}
}
