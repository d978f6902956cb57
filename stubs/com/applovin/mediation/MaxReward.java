// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the reward a rewarded ad gives.
package com.applovin.mediation;

public class MaxReward {
}
