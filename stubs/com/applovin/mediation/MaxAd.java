// Stand-in for the AppLovin MAX SDK's loaded ad (not served here): only the members AppLovinOwnSdk calls.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The stand-in serves every unit itself.
     */
    public String getNetworkName() {
        return "stand-in " + adUnitId;
    }
}
