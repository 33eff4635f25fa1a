// Stand-in for the AppLovin MAX SDK's banner listener (not served here): the methods AppLovinOwnSdk overrides.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
