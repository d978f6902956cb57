/*
 * Sends ad analytics events to DataAgent.trackSelfEvent. Package name, publisher id and resource
 * id come from the ad when one is given; a null ad sends empty strings. The public action strings
 * name the usual event types.
 */
package ad.selfpromo;

import android.text.TextUtils;

import com.magicseven.lib.adboost.model.SelfAdData;
import com.magicseven.lib.data.DataAgent;

/**
 * Adboost analytics tracking utility
 */
public class AdTracker {
    public static String actionShow = "show";
    public static String actionClick = "click";
    public static String actionInstall = "install";
    public static String actionClose = "close";

    public static void trackEvent(String eventType, String accountType, String adType, SelfAdData ad) {
        String pkgName = "";
        String adPubId = "";
        String resId = "";

        if (ad != null) {
            pkgName = ad.pkgname;
            adPubId = ad.ad_pubid;
            resId = ad.res;
        }

        // Both a null and an empty publisher id are replaced by AdConfig.defaultPubId.
        if (TextUtils.isEmpty(adPubId)) {
            adPubId = AdConfig.defaultPubId;
        }

        DataAgent.trackSelfEvent(eventType, resId, adType, accountType, pkgName, adPubId, "fineadboost");
    }
}
