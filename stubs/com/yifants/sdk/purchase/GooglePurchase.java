// Stand-in for the Google Play billing library (a billing service, not rebuilt here): a purchase as the verifier sees it; nothing is verified here.
package com.yifants.sdk.purchase;

public class GooglePurchase {
}
