// Stand-in for AppLovin MAX (an ad service, not rebuilt here): what an initialised SDK reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
