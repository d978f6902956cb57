/*
 * A singleton entry point that hands offer checks to SelfAgent, ad display to AdActions.launchAd,
 * and reports SdkState's enabled flag.
 */
package ad.selfpromo;

import com.magicseven.lib.adboost.SelfAgent;

/**
 * Simplified facade for AdBoost ad display
 */
public class AdFacade {

    private static AdFacade instance = new AdFacade();

    private AdFacade() {
    }

    public static AdFacade getInstance() {
        if (instance == null) {
            instance = new AdFacade();
        }

        return instance;
    }

    public boolean hasOffer() {
        return SelfAgent.hasOffer();
    }

    /**
     * taskData is the key AdActions.launchAd uses to find the ad.
     */
    public void showAd(String taskData) {
        AdActions.launchAd(taskData);
    }

    public boolean isEnabled() {
        return SdkState.enabled;
    }

}
