/*
 * Turns a self-promotion ad record into an Android VIEW intent and starts it. launchAd looks up
 * the ad and passes it to openAd. openAd first records a task through TaskManager, then asks
 * buildIntent for an intent. buildIntent picks a store, browser, in-app webview or social intent
 * from the task type and action, and falls back to the ad's web URL. Every URL goes through
 * buildUrl for placeholder substitution and a Play referrer. If anything in openAd throws, it
 * retries with the web URL alone.
 */
package ad.selfpromo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.magicseven.lib.adboost.AdActivity;
import com.magicseven.lib.adboost.SelfAgent;
import com.magicseven.lib.adboost.model.SelfAdData;

public final class AdActions {

    /**
     * taskData is only a lookup key for AdDataStore.find; when no ad matches, nothing is recorded
     * or opened. The application context from AppGlobals is used, which is why the intents carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launchAd(String taskData) {
        SelfAdData ad = AdDataStore.find(taskData);
        if (ad != null) {
            openAd(AppGlobals.context, ad, AdConstants.AD_TYPE_LAUNCH);
        }
    }

    private static String buildUrl(String url, SelfAdData ad, String account) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // The referrer is joined with "&", so the URL must already carry a query string;
                // the indexOf check stops a second referrer being added.
                if (url.indexOf("play.google.com") >= 0 && url.indexOf("referrer=utm_source") == -1) {
                    url += "&referrer=utm_source%3D" + AppGlobals.context.getPackageName() + "%26utm_content%3D" + account + "%26utm_campaign%3D" + AppInfo.getCampaign();
                }
                url = url.replace("$PKGNAME", ad.pkgname);
                url = url.replace("$HostPKGNAME", AppGlobals.context.getPackageName());
                url = url.replace("$AdType", account);
                url = url.replace("$ACCOUNT", account);
            } catch (Exception e) {
            }
        }
        AdLog.debug("market url==>" + url);
        return url;
    }

    /**
     * Tries ad.market.main first and then each name in ad.market.other in order, keeping the first
     * whose package is installed. setPackage pins the intent to that app. The method returns null
     * when there is no market data or no listed app is installed, and buildIntent then falls back
     * to the web URL.
     */
    public static Intent marketIntent(SelfAdData ad) {
        if (ad.market != null) {
            AppLink resolve = null;
            if (ad.market.main != null) {
                AppLink temp = AdConfig.appLinks.get(ad.market.main);
                if (temp != null && PackageUtils.isInstalled(temp.packageName)) {
                    resolve = temp;
                }
            }
            if (resolve == null && ad.market.other != null) {
                for (String name : ad.market.other) {
                    AppLink other = AdConfig.appLinks.get(name);
                    if (other != null && PackageUtils.isInstalled(other.packageName)) {
                        resolve = other;
                        break;
                    }
                }
            }
            if (resolve != null) {
                // The ad's adtype serves as the account value in the built URL.
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(resolve.appUrl, ad, ad.adtype)));
                marketIntent.setPackage(resolve.packageName);
                return marketIntent;
            }
        }
        return null;
    }

    public static Intent socialIntent(SelfAdData ad) {
        String feature = ad.feature;
        String socialId = ad.socialid;
        String pageId = ad.pageid;
        Intent intent = null;
        AppLink link = AdConfig.appLinks.get(feature);
        if (link != null) {
            try {
                String url = "";
                if ("facebook".equals(feature) && PackageUtils.isInstalled(link.packageName)) {
                    if (!TextUtils.isEmpty(pageId)) {
                        url = "fb://page/" + pageId;
                    } else if (!TextUtils.isEmpty(socialId)) {
                        url = "fb://profile/" + socialId;
                    }
                } else if (!PackageUtils.isInstalled(link.packageName)) {
                    url = link.webUrl;
                } else {
                    url = link.appUrl;
                }
                if (!TextUtils.isEmpty(url)) {
                    // Only facebook uses the page id as the account. Every other feature needs a
                    // social id, or no intent is made.
                    if ("facebook".equals(feature) && !TextUtils.isEmpty(pageId)) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(url, ad, pageId)));
                    } else if (!TextUtils.isEmpty(socialId)) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(url, ad, socialId)));
                    } else {
                        intent = null;
                    }
                } else {
                    intent = null;
                }
            } catch (Exception e) {
                AdLog.error(e);
            }
        }
        if (!TextUtils.isEmpty(feature)) {
            // Stored as epoch seconds under a key per feature, e.g. "last_click_time_facebook".
            AppGlobals.prefs.put("last_click_time_" + feature, Long.valueOf(System.currentTimeMillis() / 1000L));
        }
        return intent;
    }

    public static void openAd(Context context, SelfAdData ad, String adType) {
        try {
            // The task is recorded before launching so that the reward checker can later match it.
            // If recordTask throws, nothing is built and the catch goes straight to the web
            // fallback.
            TaskManager.recordTask(ad, adType);
            Intent intent = buildIntent(context, ad);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            try {
                Intent intent = null;
                if (!TextUtils.isEmpty(ad.weburl)) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(ad.weburl, ad, ad.adtype)));
                }
                if (intent != null) {
                    // A non-Activity context such as AppGlobals.context cannot start an activity
                    // without a new task, so the fallback adds the flag itself.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e2) {
                AdLog.error("gotoAction error ", e);
            }
        }
    }

    /**
     * A null ad gives null. Only app and social task types are handled; any other type, or a null
     * result from either branch, falls back to ad.weburl when it is non-empty. "more" and "offer"
     * open SDK screens and return null, so openAd starts nothing for them.
     */
    public static Intent buildIntent(Context context, SelfAdData ad) {
        Intent intent = null;
        if (ad != null) {
            if (AdConstants.TASK_TYPE_APP.equals(ad.tasktype)) {
                // A switch on a null String throws NullPointerException. openAd catches it and
                // opens ad.weburl instead.
                switch (ad.action) {
                    case "market":
                        intent = marketIntent(ad);
                        break;
                    case "browse":
                        // Unlike "webview", this hands the URL to whichever app handles VIEW
                        // rather than the SDK's own AdActivity.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(ad.weburl, ad, ad.adtype)));
                        break;
                    case "webview":
                        intent = new Intent(context, AdActivity.class);
                        intent.putExtra("view_type", AdActivity.ViewType.BROWSER);
                        intent.putExtra("url", Uri.parse(buildUrl(ad.weburl, ad, ad.adtype)));
                        break;
                    // These actions open their own screens and skip the web fallback
                    case "more":
                        SelfAgent.showMore();
                        return intent;
                    case "offer":
                        SelfAgent.showOffer(0, null);
                        return intent;
                    default:
                        break;
                }
            } else if (AdConstants.TASK_TYPE_SOCIAL.equals(ad.tasktype)) {
                intent = socialIntent(ad);
            }
            if (intent == null && !TextUtils.isEmpty(ad.weburl)) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUrl(ad.weburl, ad, ad.adtype)));
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }
}
