// Stand-in for the AppLovin MAX SDK's configuration (not served here): AppLovinOwnSdk reads none of it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
