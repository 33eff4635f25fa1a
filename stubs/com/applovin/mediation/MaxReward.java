// Stand-in for the AppLovin MAX SDK's reward (not served here): AppLovinOwnSdk reads none of it.
package com.applovin.mediation;

public class MaxReward {
}
