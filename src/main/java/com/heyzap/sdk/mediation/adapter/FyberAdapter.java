/*
 * Connects the Fyber SDK to the mediation fetch-and-show lifecycle for interstitial, rewarded
 * video and offer wall ads, and turns Fyber virtual currency replies into OfferWall callbacks.
 * onInit reads the app id and security token and builds three MutexQueues. onStart starts the SDK,
 * and six seconds later it completes initializationFuture, which gates every fetch and currency
 * request. Interstitial and rewarded fetches first wait for a slot on their own shown queue, then
 * take a slot on the shared fetched queue. The shown lock goes to the cached ad, which releases it
 * when the ad closes or fails, or it is released at once on no fill or error. Cached ads report
 * show, close, click and reward events through their AdDisplay.
 */
package com.heyzap.sdk.mediation.adapter;

import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ads.interstitials.InterstitialAdListener;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.heyzap.common.concurrency.FutureUtils;
import com.heyzap.common.concurrency.MutexLock;
import com.heyzap.common.concurrency.MutexQueue;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.common.lifecycle.FetchFailure;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Utils;
import com.heyzap.mediation.MediationResult;
import com.heyzap.mediation.abstr.FetchBackedNetworkAdapter;
import com.heyzap.mediation.request.MediationRequest;
import com.heyzap.sdk.ads.FyberOfferWallWrapperActivity;
import com.heyzap.sdk.ads.FyberRewardedWrapperActivity;
import com.heyzap.sdk.ads.OfferWall;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Overrides fetch from FetchBackedNetworkAdapter, and each successful fetch yields one of the
 * three CachedAd inner classes below.
 */
public class FyberAdapter extends FetchBackedNetworkAdapter {

    private String appId;
    private String securityToken;
    /**
     * Completed only by the timer scheduled in onStart, not by any SDK callback, and always with
     * null; fetch and requestVirtualCurrencyUpdate both wait on it.
     */
    private SettableFuture<Void> initializationFuture = SettableFuture.create();
    /**
     * Each interstitial fetch waits on awaitNextSlot here, and the lock it receives is unlocked
     * only when the resulting ad closes or errors, or when the fetch finds no ad.
     */
    private MutexQueue intShownLockQueue;
    /**
     * Plays the same role as intShownLockQueue for rewarded video, and is kept separate so
     * rewarded and interstitial slots do not wait on each other.
     */
    private MutexQueue rvShownLockQueue;
    /**
     * Shared by interstitial and rewarded fetches; each lock taken from it is bound to that
     * fetch's result future.
     */
    private MutexQueue fetchedLockQueue;

    @Override
    public Boolean isOnBoard() {
        // Reports the adapter as on board only when the Fyber SDK entry class can be found at
        // runtime.
        return Utils.classExists("com.fyber.Fyber");
    }

    @Override
    public String getMarketingName() {
        return "Fyber Exchange";
    }

    @Override
    public String getMarketingVersion() {
        return Fyber.RELEASE_VERSION_STRING;
    }

    @Override
    public String getCanonicalName() {
        return "fyber_exchange";
    }

    @Override
    protected SettableFuture<DisplayableFetchResult> fetch(final FetchOptions fetchOptions) {
        Logger.debug("FyberAdapter - fetch - " + fetchOptions.getCreativeType());
        final SettableFuture<DisplayableFetchResult> resultFuture = SettableFuture.create();

        // allOf over the single init future delays the creative-type switch until initialization
        // is done, then runs it on the UI-thread executor.
        FutureUtils.allOf(Collections.singletonList(initializationFuture), executorService).addListener(new Runnable() {
            @Override
            public void run() {
                switch(fetchOptions.getCreativeType()) {
                    case STATIC:

                        // Waits for the slot held by the previous interstitial to be released
                        // before this fetch starts.
                        final SettableFuture<MutexLock> shownMutexLockFuture = intShownLockQueue.awaitNextSlot();

                        shownMutexLockFuture.addListener(new Runnable() {
                            @Override
                            public void run() {
                                // The listener runs on the UI thread. If the fetched-queue lock is
                                // not available at once, a fresh MutexLock from no queue is used
                                // instead, and either lock is bound to resultFuture.
                                SettableFuture<MutexLock> fetchedMutexLockFuture = fetchedLockQueue.awaitNextSlot();
                                MutexLock fetchLock = FutureUtils.getImmediatelyOrDefault(fetchedMutexLockFuture, new MutexLock());
                                fetchLock.bindToFuture(resultFuture, executorService);

                                // shownMutexLockFuture has completed by the time this listener
                                // runs, so the queued lock is normally what gets passed on, and
                                // the new MutexLock is only a fallback.
                                MutexLock shownLock = FutureUtils.getImmediatelyOrDefault(shownMutexLockFuture, new MutexLock());
                                // The shown lock travels into fetchInterstitial, where it is
                                // either handed to the cached ad or unlocked on failure.
                                FutureUtils.bind(fetchInterstitial(shownLock), resultFuture, executorService);
                            }
                        }, uiThreadExecutorService);
                        break;

                    case INCENTIVIZED:
                        // Takes the same two steps as the STATIC branch, but uses the rewarded
                        // shown queue and fetchRewarded.
                        final SettableFuture<MutexLock> rvShownMutexLockFuture = rvShownLockQueue.awaitNextSlot();

                        rvShownMutexLockFuture.addListener(new Runnable() {
                            @Override
                            public void run() {
                                SettableFuture<MutexLock> fetchedMutexLockFuture = fetchedLockQueue.awaitNextSlot();
                                MutexLock fetchLock = FutureUtils.getImmediatelyOrDefault(fetchedMutexLockFuture, new MutexLock());
                                fetchLock.bindToFuture(resultFuture, executorService);

                                MutexLock shownLock = FutureUtils.getImmediatelyOrDefault(rvShownMutexLockFuture, new MutexLock());
                                FutureUtils.bind(fetchRewarded(shownLock), resultFuture, executorService);
                            }
                        }, uiThreadExecutorService);
                        break;

                    case OFFERWALL:
                        // An offer wall fetch uses a fresh lock from no queue and takes no
                        // fetched-queue slot, so it waits on nothing except initialization.
                        FutureUtils.bind(fetchOfferWall(new MutexLock()), resultFuture, executorService);
                        break;

                    default:
                        // Any creative type other than STATIC, INCENTIVIZED and OFFERWALL fails at
                        // once with a configuration error.
                        resultFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.CONFIGURATION_ERROR, "not supported")));
                }
            }
        }, uiThreadExecutorService);

        return resultFuture;
    }

    /**
     * On success the lock goes to the cached offer wall ad, which unlocks it on hide or on a
     * failed show. On no fill or a request error no ad will exist, so the lock is unlocked here.
     */
    private SettableFuture<DisplayableFetchResult> fetchOfferWall(final MutexLock lock) {
        Logger.debug("FyberAdapter - fetchOfferWall");
        final SettableFuture<DisplayableFetchResult> resultFuture = SettableFuture.create();
        OfferWallRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                Logger.debug("FyberAdapter - fetchOfferWall - onAdAvailable");
                resultFuture.set(new DisplayableFetchResult(new FyberOfferWallCachedAd(intent, lock)));
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Logger.debug("FyberAdapter - fetchOfferWall - onAdNotAvailable");
                resultFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.NO_FILL, "not available")));
                lock.unlock();
            }

            @Override
            public void onRequestError(RequestError requestError) {
                Logger.debug("FyberAdapter - fetchOfferWall - onRequestError");
                resultFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.INTERNAL, requestError.getDescription())));
                lock.unlock();
            }
        }).request(getContextRef().getActivity());

        return resultFuture;
    }


    /**
     * Follows the same outcome rules as fetchOfferWall. Fyber returns an Intent, and
     * FyberIncentivizedCachedAd retargets it to the rewarded wrapper activity.
     */
    private SettableFuture<DisplayableFetchResult> fetchRewarded(final MutexLock lock) {
        final SettableFuture<DisplayableFetchResult> resultFuture = SettableFuture.create();
        RewardedVideoRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                Logger.debug(getClass() + " onAdAvailable");
                // This constructor takes the lock first and the intent second, which is the
                // reverse of the offer wall ad's constructor.
                resultFuture.set(new DisplayableFetchResult(new FyberIncentivizedCachedAd(lock, intent)));
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Logger.debug(getClass() + "onAdNotAvailable - " + adFormat);
                resultFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.NO_FILL, "not available")));
                lock.unlock();
            }

            @Override
            public void onRequestError(RequestError requestError) {
                Logger.debug(getClass() + "onRequestError - " + requestError.getDescription());
                resultFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.INTERNAL, requestError.getDescription())));
                lock.unlock();
            }
        }).request(getContextRef().getActivity());
        return resultFuture;
    }

    private SettableFuture<DisplayableFetchResult> fetchInterstitial(final MutexLock lock) {
        final SettableFuture<DisplayableFetchResult> resultFuture = SettableFuture.create();
        InterstitialRequester requester = InterstitialRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {

            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {

            }

            @Override
            public void onRequestError(RequestError requestError) {

            }
        });

        // Fetch results reach FyberAdRequestCallback, which receives the Ad object itself rather
        // than an Intent, so the interstitial can be started directly later.
        requester.withCallback(new FyberAdRequestCallback(lock, resultFuture));
        requester.request(getContextRef().getActivity());
        return resultFuture;
    }

    /**
     * Settles an interstitial fetch future. The cast in onAdAvailable relies on this callback
     * being attached only to an InterstitialRequester, as in fetchInterstitial.
     */
    private class FyberAdRequestCallback implements AdRequestCallback {

        private final MutexLock lock;
        private SettableFuture<DisplayableFetchResult> cachedAdSettableFuture;

        FyberAdRequestCallback(MutexLock lock, SettableFuture<DisplayableFetchResult> cachedAdSettableFuture) {
            this.lock = lock;
            this.cachedAdSettableFuture = cachedAdSettableFuture;
        }

        @Override
        public void onAdAvailable(Ad interstitialAd) {
            Logger.debug(getClass() + " onAdAvailable");
            cachedAdSettableFuture.set(new DisplayableFetchResult(new FyberInterstitialCachedAd((InterstitialAd) interstitialAd, lock)));
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            // No ad will be shown, so the shown lock is unlocked here rather than on close.
            cachedAdSettableFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.NO_FILL, "no fill")));
            Logger.debug(getClass() + "onAdNotAvailable - " + adFormat);
            lock.unlock();
        }

        @Override
        public void onRequestError(RequestError requestError) {
            cachedAdSettableFuture.set(new DisplayableFetchResult(new FetchFailure(Constants.FetchFailureReason.INTERNAL, requestError.getDescription())));
            Logger.debug(getClass() + "onRequestError - " + requestError.getDescription());
            lock.unlock();
        }
    }

    @Override
    public void onInit() {
        // Both values feed Fyber.with in onStart, so onInit must run first. A missing key leaves
        // whatever getValue returns.
        appId = getConfiguration().getValue("app_id");
        securityToken = getConfiguration().getValue("security_token");
        // The "initialized" event is raised here, before the Fyber SDK has been started in
        // onStart.
        onCallbackEvent("initialized");
        intShownLockQueue = new MutexQueue(executorService);
        rvShownLockQueue = new MutexQueue(executorService);
        fetchedLockQueue = new MutexQueue(executorService);
    }

    @Override
    protected void onStart() {
        // Starts the SDK with the configured credentials, and turns off Fyber's own completion and
        // reward notifications to the user.
        Fyber
                .with(appId, getContextRef().getActivity())
                .withSecurityToken(securityToken)
                .start()
                .notifyUserOnCompletion(false)
                .notifyUserOnReward(false);

        // Readiness comes from a fixed six-second delay. For example, a fetch issued one second
        // after start waits about five more seconds before its request goes out.
        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                initializationFuture.set(null);
            }
        }, 6, TimeUnit.SECONDS);
    }

    @Override
    public EnumSet<Constants.AdUnit> getAllAdUnitCapabilities() {
        // Each of these three units maps to a creative type that fetch handles.
        return EnumSet.of(Constants.AdUnit.INTERSTITIAL, Constants.AdUnit.INCENTIVIZED, Constants.AdUnit.OFFERWALL);
    }

    @Override
    public EnumSet<Constants.AdUnit> getConfiguredAdUnitCapabilities() {
        // Every supported unit counts as configured, with no check against the adapter
        // configuration.
        return getAllAdUnitCapabilities();
    }


    @Override
    public EnumSet<Constants.AdUnit> getAdUnitsForCreativeType(Constants.CreativeType creativeType) {
        // Maps each fetchable creative type to its single ad unit. Any other type gets an empty
        // set.
        switch (creativeType) {
            case INCENTIVIZED:
                return EnumSet.of(Constants.AdUnit.INCENTIVIZED);
            case STATIC:
                return EnumSet.of(Constants.AdUnit.INTERSTITIAL);
            case OFFERWALL:
                return EnumSet.of(Constants.AdUnit.OFFERWALL);
        }
        return EnumSet.noneOf(Constants.AdUnit.class);
    }


    /**
     * Shows a rewarded video through FyberRewardedWrapperActivity, which reports show, hide,
     * failure and reward outcome back through StatusListener. The shown lock is unlocked on hide
     * or on a failed show.
     */
    public class FyberIncentivizedCachedAd implements CachedAd, FyberRewardedWrapperActivity.StatusListener {
        private final MutexLock lock;
        final AdDisplay adDisplay = new AdDisplay();
        final Intent displayIntent;

        FyberIncentivizedCachedAd(MutexLock lock, Intent intent) {
            this.lock = lock;


            // Builds an intent aimed at the wrapper activity and copies Fyber's extras into it. If
            // Fyber's intent has no extras, the wrapper is started without any.
            Intent betterIntent = new Intent(getContextRef().getActivity(), FyberRewardedWrapperActivity.class);
            if (intent.getExtras() != null) {
                betterIntent.putExtras(intent.getExtras());
            }
            this.displayIntent = betterIntent;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest,
                              MediationResult mediationResult,
                              DisplayOptions displayOptions) {

            // The listener is registered on the wrapper class before the activity starts, so it is
            // in place when the activity reports.
            FyberRewardedWrapperActivity.setStatusListener(this);
            // Starts from the adapter's context activity, unlike the offer wall ad, which uses the
            // requesting activity.
            getContextRef().getActivity().startActivity(displayIntent);

            return adDisplay;
        }

        /**
         * The ad never expires, so the expiry listener is ignored.
         */
        @Override
        public void setExpiryListener(ExpiryListener expiryListener) {
            // doesn't expire
        }

        @Override
        public void onShow() {
            adDisplay.displayEventStream.sendEvent(new DisplayResult());
        }

        @Override
        public void onHide() {
            // Reports the close first, then frees the rewarded shown slot so the next rewarded
            // fetch can go ahead.
            adDisplay.closeListener.set(true);
            lock.unlock();
        }

        @Override
        public void onFailedToShow() {
            // A failed show never reaches onHide, so the lock must be released here as well.
            adDisplay.displayEventStream.sendEvent(new DisplayResult("show failed", Constants.FetchFailureReason.INTERNAL));
            lock.unlock();
        }

        @Override
        public void onComplete() {
            // The reward outcome is kept separate from close: true when the video completes, false
            // when it is left unfinished.
            adDisplay.incentiveListener.set(true);
        }

        @Override
        public void onIncomplete() {
            adDisplay.incentiveListener.set(false);
        }
    }

    /**
     * Wraps the InterstitialAd from the fetch and listens to it directly. The shown flag tells an
     * error that happens after display apart from a failure to display.
     */
    public class FyberInterstitialCachedAd implements CachedAd, InterstitialAdListener {

        private final MutexLock lock;
        final AdDisplay adDisplay = new AdDisplay();
        final InterstitialAd fyberAd;
        public boolean shown = false;


        FyberInterstitialCachedAd(InterstitialAd fyberAd, MutexLock lock) {
            this.fyberAd = fyberAd;
            this.lock = lock;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest,
                              MediationResult mediationResult,
                              DisplayOptions displayOptions) {

            // Registers itself as the listener before start, so onAdShown and the other events
            // reach this ad, which is started in the requesting activity.
            fyberAd
                    .withListener(this)
                    .start(mediationRequest.getRequestingActivity());

            return adDisplay;
        }

        @Override
        public void setExpiryListener(ExpiryListener expiryListener) {
            // doesn't expire
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, String error) {
            // An error after onAdShown counts as a close, and an error before it is reported as a
            // failed display. The lock is unlocked in both cases.
            if (shown) {
                adDisplay.closeListener.set(true);
            } else {
                adDisplay.displayEventStream.sendEvent(new DisplayResult(error, Constants.FetchFailureReason.INTERNAL));
            }

            lock.unlock();
        }

        @Override
        public void onAdClosed(InterstitialAd interstitialAd, InterstitialAdCloseReason interstitialAdCloseReason) {
            adDisplay.closeListener.set(true);
            lock.unlock();
        }

        @Override
        public void onAdShown(InterstitialAd interstitialAd) {
            shown = true;
            adDisplay.displayEventStream.sendEvent(new DisplayResult());
        }

        @Override
        public void onAdClicked(InterstitialAd interstitialAd) {
            // Each click sends one true event, and clicks do not affect the lock.
            adDisplay.clickEventStream.sendEvent(true);
        }
    }

    /**
     * Shows the offer wall through FyberOfferWallWrapperActivity, using an intent rebuilt from
     * Fyber's intent in the same way as the rewarded ad.
     */
    public class FyberOfferWallCachedAd implements CachedAd {
        private final MutexLock lock;
        private final AdDisplay adDisplay = new AdDisplay();
        private final Intent displayIntent;

        FyberOfferWallCachedAd(Intent intent, MutexLock lock) {
            Intent betterIntent = new Intent(getContextRef().getActivity(), FyberOfferWallWrapperActivity.class);

            if (intent.getExtras() != null) {
                betterIntent.putExtras(intent.getExtras());
            }

            this.displayIntent = betterIntent;
            this.lock = lock;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest,
                              MediationResult mediationResult,
                              DisplayOptions displayOptions) {
            Logger.debug("FyberOfferWallCachedAd - show");

            // A new listener is made on each show and captures this ad's adDisplay and lock.
            FyberOfferWallWrapperActivity.setStatusListener(new FyberOfferWallWrapperActivity.StatusListener() {
                @Override
                public void onShow() {
                    adDisplay.displayEventStream.sendEvent(new DisplayResult());
                }

                @Override
                public void onHide() {
                    adDisplay.closeListener.set(true);
                    lock.unlock();
                }

                @Override
                public void onFailedToShow() {
                    // Unlike the rewarded ad, a failed show here is reported with reason UNKNOWN.
                    adDisplay.displayEventStream.sendEvent(new DisplayResult("failed to show", Constants.FetchFailureReason.UNKNOWN));
                    lock.unlock();
                }
            });

            OfferWall.OfferWallOptions offerWallOptions = mediationRequest.getOfferWallOptions();

            Logger.debug("FyberOfferWallCachedAd - show - offerWallOptions: " + offerWallOptions);

            // The extra is added only when options are given. Because displayIntent is a field, an
            // extra added on one show stays in place for later shows of the same ad.
            if (offerWallOptions != null) {
                displayIntent.putExtra("EXTRA_SHOULD_CLOSE_ON_REDIRECT_KEY", offerWallOptions.closeOnRedirect);
            }

            // Starts the wrapper from the requesting activity rather than from the adapter's
            // context activity.
            mediationRequest.getRequestingActivity().startActivity(displayIntent);
            return adDisplay;
        }

        @Override
        public void setExpiryListener(ExpiryListener expiryListener) {
            // doesn't expire
        }
    }


    /**
     * Waits for initializationFuture, then sends a currency request on executorService. A null
     * currencyId skips forCurrencyId, so no currency filter is applied.
     */
    public void requestVirtualCurrencyUpdate(final OfferWall.VirtualCurrencyCallback virtualCurrencyCallback, final String currencyId) {
        initializationFuture.addListener(new Runnable() {
            @Override
            public void run() {
                VirtualCurrencyRequester requester = VirtualCurrencyRequester.create(new TranslatingVirtualCurrencyCallback(virtualCurrencyCallback));
                if (currencyId != null) {
                    requester = requester.forCurrencyId(currencyId);
                }
                requester.request(getContextRef().getActivity());
            }
        }, executorService);
    }

    /**
     * Converts Fyber currency callbacks into OfferWall response types and passes them to the
     * delegate.
     */
    private static class TranslatingVirtualCurrencyCallback implements VirtualCurrencyCallback {
        private final OfferWall.VirtualCurrencyCallback delegate;

        private TranslatingVirtualCurrencyCallback(OfferWall.VirtualCurrencyCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
            OfferWall.VirtualCurrencyErrorResponse.ErrorType errorType;
            // Three Fyber error kinds map to OfferWall types of the same name, and any other kind
            // becomes ERROR_OTHER.
            switch (virtualCurrencyErrorResponse.getError()) {
                case ERROR_INVALID_RESPONSE:
                    errorType = OfferWall.VirtualCurrencyErrorResponse.ErrorType.ERROR_INVALID_RESPONSE;
                    break;
                case ERROR_INVALID_RESPONSE_SIGNATURE:
                    errorType = OfferWall.VirtualCurrencyErrorResponse.ErrorType.ERROR_INVALID_RESPONSE_SIGNATURE;
                    break;
                case SERVER_RETURNED_ERROR:
                    errorType = OfferWall.VirtualCurrencyErrorResponse.ErrorType.SERVER_RETURNED_ERROR;
                    break;
                default:
                    errorType = OfferWall.VirtualCurrencyErrorResponse.ErrorType.ERROR_OTHER;
            }

            OfferWall.VirtualCurrencyErrorResponse hzResponse = new OfferWall.VirtualCurrencyErrorResponse(
                    errorType,
                    virtualCurrencyErrorResponse.getErrorCode(),
                    virtualCurrencyErrorResponse.getErrorMessage()
            );

            delegate.onError(hzResponse);
        }

        @Override
        public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
            // Copies the transaction id, currency id and name, and coin delta field by field into
            // the OfferWall response.
            OfferWall.VirtualCurrencyResponse hzResponse = new OfferWall.VirtualCurrencyResponse(
                    virtualCurrencyResponse.getLatestTransactionId(),
                    virtualCurrencyResponse.getCurrencyId(),
                    virtualCurrencyResponse.getCurrencyName(),
                    virtualCurrencyResponse.getDeltaOfCoins()
            );

            delegate.onSuccess(hzResponse);
        }

        @Override
        public void onRequestError(RequestError requestError) {
            // A failed request, as opposed to an error response from the server, becomes
            // ERROR_BAD_REQUEST, with requestError.toString() used as the error code string.
            delegate.onError(new OfferWall.VirtualCurrencyErrorResponse(
                            OfferWall.VirtualCurrencyErrorResponse.ErrorType.ERROR_BAD_REQUEST,
                            requestError.toString(),
                            requestError.getDescription()
                    )
            );
        }
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET");
    }

    @Override
    public List<String> getActivities() {
        // Only Fyber's own interstitial activity is listed.
        return Arrays.asList("com.fyber.ads.interstitials.InterstitialActivity");
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back presses unhandled by this adapter.
        return false;
    }

}
