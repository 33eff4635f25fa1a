package org.dorravio.sdk.ads;

import org.dorravio.sdk.bases.ICallBack;

/**
 * AppLovinOwnSdk uses onFailure(err) for rewarded ads closed early, the two-argument form for
 * interstitials and for rewarded ads that fail to display.
 */
public interface IAdCallBack extends ICallBack {
    void onSuccess();
    void onFailure(String err);
    void onFailure(String err, boolean isShowTip);

}
