/*
 * Runs in-app purchases through the Google Play billing helper and reports each outcome to the
 * listener given to pay. onActivityCreate must run first: it builds the verify and billing helpers
 * with this object as their listener, using the inherited mActivity. pay stores the listener and
 * product and starts the purchase. The billing callbacks then turn the result into
 * onResult(success, code). The plugin identifies itself as PLUGINID_GOOGLE and returns "gp" for
 * every channel prefix.
 */
package com.lormenia.gp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

public class PayGP extends AbstractPayPlugin implements VerifyPurchaseUtil.OnVerifyPurchaseListener, GoogleBillingUtil.OnPurchaseFinishedListener {
	private static final String TAG = "PayGP";
	private VerifyPurchaseUtil verifyPurchaseUtil;
	private GoogleBillingUtil googleBillingUtil;
	private static final String base64EncodedPublicKey =
			"YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private String currentProduct;

    /**
     * The 15 in-app product IDs handed to the billing helper in onActivityCreate. pay requests
     * productId as given, with no check against this list.
     */
    String[] inAppSKUS = {"com.racing.car.crash.turbo.coins1","com.racing.car.crash.turbo.coins2","com.racing.car.crash.turbo.coins3",
            "com.racing.car.crash.turbo.nitr1","com.racing.car.crash.turbo.nitr2","com.racing.car.crash.turbo.nitr3",
            "com.racing.car.crash.turbo.911","com.racing.car.crash.turbo.v8",
            "com.racing.car.crash.turbo.ferrari","com.racing.car.crash.turbo.veneno","com.racing.car.crash.turbo.huayra",
            "com.racing.car.crash.turbo.agera","com.racing.car.crash.turbo.lycan","com.racing.car.crash.turbo.ssc",
            "com.racing.car.crash.turbo.paints"};
    String[] _skusUnConsumable = {};

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
				verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
						.setMaxVerifyTime(15)
						.setOnVerifyPurchaseListener(this)
						.build(mActivity);

				// Rebuilt on each onActivityCreate with the current mActivity. No subscription
				// SKUs are set, and only the setup and purchase listeners are wired; the setup
				// ones just log.
				googleBillingUtil = GoogleBillingUtil.getInstance()
						.setDebugAble(true)

						//多个商品，需在此处全部加入
						.setInAppSKUS(inAppSKUS)
						.setSubsSKUS(null)
						.setAutoConsumeAsync(true)
						.setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {

							@Override
							public void onSetupSuccess() {
								Log.d(TAG, "onSetupSuccess:");
							}

							@Override
							public void onSetupFail(int code) {
								Log.d(TAG, "onSetupFail:" + code);
							}

							@Override
							public void onSetupError() {
								Log.d(TAG, "onSetupError:");
							}
						})
						.setOnQueryFinishedListener(null)
						.setOnQueryUnConsumeOrderListener(null)
						.setOnPurchaseFinishedListener(this)
						.setOnConsumeFinishedListener(null)
						.setOnQueryHistoryQurchaseListener(null)
						.build(mActivity);
    }

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
	}
    /**
     * Only productId is used; price, name and description are ignored. Calling this before
     * onActivityCreate leaves googleBillingUtil null and throws NullPointerException.
     */
    @Override
    public void pay(String productId, String price, String productName, String productDesc, IPayPlugin.IPayListener listener) {
        // The listener is not cleared after a result, so every later purchase callback also
        // reaches the most recent caller's listener.
        payListener = listener;
        currentProduct = productId;
        googleBillingUtil.purchaseInApp(mActivity, currentProduct);
    }

	@Override
	public boolean onApplicationExit() {
		PluginUtils.exit();
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getPluginID() {
		return PayManager.PLUGINID_GOOGLE;
	}

	@Override
	public int getSupportedOperators() {
		return 0;
	}

	@Override
	public boolean getSettingSDKExit() {
		return true;
	}

	@Override
	protected String getUMengChannelPrefix() {
		return "gp";
	}

	@Override
	public String getUMengChannelIDCompoundPrefix() {
		return "gp";
	}

	@Override
	public String getPayChannelID() {
		return "gp";
	}

	/**
	 * Verification results only log and never reach payListener; success is reported from
	 * onPurchaseCompleted instead.
	 */
	@Override
	public void onVerifyFinish(GooglePurchase purchase) {
		Log.d(TAG, "onVerifyFinish:");

	}
	@Override
	public void onVerifyError(int code, GooglePurchase purchase) {
		Log.d(TAG, "onVerifyError:" + code);
	}

	@Override
	public void onPurchaseCompleted(int code, Purchase purchase) {
		Log.d(TAG, "onPurchaseCompleted:" + code);
		// Reports success and passes the billing code through unchanged.
		if(payListener != null) {
        	payListener.onResult(true, code);
        }
	}
	@Override
	public void onPurchasePending(int code, Purchase purchase) {
		// Pending purchases only log, so the caller hears nothing until a later completed, failed,
		// canceled or error callback.
		Log.d(TAG, "onPurchasePending:" + code);
	}
	@Override
	public void onPurchaseCanceled() {
		Log.d(TAG, "onPurchaseCanceled:");
        if(payListener != null) {
        	payListener.onResult(false, 0);
        }
	}
	@Override
	public void onPurchaseFailed(int responseCode) {
		Log.d(TAG, "onPurchaseFailed:" + responseCode);
		if(payListener != null) {
			// response code 7: the item is already owned, treated as success
			if(responseCode==7){
				payListener.onResult(true, 0);	
			}else{
				// Every other failure code reports onResult(false, 0), dropping the code.
				payListener.onResult(false, 0);
			}
		}
	}
	@Override
	public void onPurchaseError(String message) {
		Log.d(TAG, "onPurchaseError:" + message);
        if(payListener != null) {
        	payListener.onResult(false, 0);
        }
	}
}
