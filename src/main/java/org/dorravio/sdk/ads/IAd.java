/*
 * Ad-provider contract: register a callback and config, then show or hide ads by type.
 */
package org.dorravio.sdk.ads;

public interface IAd {
    void initCallBack(IAdCallBack iCallBack);

    void initConfig(AdConfig adConfig);

    boolean showAd(AdType adType, String adId, String placement);

    void hideAd(AdType adType, String adId);
}
