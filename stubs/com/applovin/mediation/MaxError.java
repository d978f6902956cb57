// Stand-in for AppLovin MAX (an ad service, not rebuilt here): an ad's error; no ad fails to load or show here.
package com.applovin.mediation;

public class MaxError {
}
