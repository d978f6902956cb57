// Stand-in for AppLovin MAX (an ad service, not rebuilt here): an ad's error; an ad fails to load only when a test asks.
package com.applovin.mediation;

public class MaxError {
}
