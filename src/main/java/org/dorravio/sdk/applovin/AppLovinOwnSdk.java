/*
 * Connects the IAd calls to AppLovin MAX. Activity creation starts the SDK, and once
 * initialization completes the first configured unit of each ad type is chosen: rewarded and
 * interstitial ads are preloaded, while the banner view is only built on its first show. Show
 * outcomes go to the registered IAdCallBack, and failures are also sent to
 * SDKControl.doStatisticsEvent. Rewarded and banner state is kept per ad unit in adStatusMap.
 * Failed loads are retried with growing delays. initConfig has to be called before SDK
 * initialization completes, and initCallBack before showing, or results are not reported.
 */
package org.dorravio.sdk.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.dorravio.sdk.SDKControl;
import org.dorravio.sdk.ads.AdConfig;
import org.dorravio.sdk.ads.AdStatusInfo;
import org.dorravio.sdk.ads.AdType;
import org.dorravio.sdk.ads.IAd;
import org.dorravio.sdk.ads.IAdCallBack;
import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.bases.Macros;
import org.dorravio.sdk.utils.CLog;

public class AppLovinOwnSdk extends BaseSdk implements IAd {

    /**
     * Null until initCallBack; every use checks for null, so outcomes are silently dropped before
     * registration.
     */
    private IAdCallBack adCallBack;
    private MaxInterstitialAd mInterstitialAd;
    private MaxAdView mBannerAd;
    /**
     * Keyed by ad unit id; holds the ad object, its status and type for rewarded and banner units
     * only, while the interstitial lives in mInterstitialAd.
     */
    private Map<String, AdStatusInfo> adStatusMap = new HashMap<>();
    /**
     * Consecutive load-failure counters for rewarded and interstitial ads, reset to 0 on a
     * successful load and used as the backoff exponent.
     */
    private int retryAttempt;
    private int retryAttemptInters;
    private AdConfig adConfig;
    /**
     * First unit id of each type from the config; an empty string means no unit of that type was
     * chosen.
     */
    private String curBannerId = "";
    private String curRewardAdId = "";
    private String curInterstitialId = "";
    /**
     * Set once the init callback has finished choosing units; showAd refuses to show anything
     * until then.
     */
    private boolean isInited = false;
    /**
     * Whether the rewarded ad now on screen granted its reward: cleared at each load, set by
     * onUserRewarded, read when the ad closes.
     */
    private boolean isVideoAward = false;

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        Log.w(Macros.TAG, "AppLovinSdk onApplicationCreate create:");
    }


    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        CLog.w("AppLovinSdk activity create:");
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                CLog.w("AppLovinSdk onSdkInitialized:");
                // Only the first entry of each type is used; for example, VIDEO entries "a" then
                // "b" leave curRewardAdId as "a", and only "a" is loaded.
                for (AdConfig.AdInfo adInfo : adConfig.adInfos) {
                    if (adInfo.type.equals(AdType.VIDEO)) {
                        if (curRewardAdId == "") {
                            curRewardAdId = adInfo.id;
                            loadRewardedAd(adInfo.id);
                        }

                    } else if (adInfo.type.equals(AdType.BANNER)) {
                        if (curBannerId == "") {
                            // A banner is only recorded here; its view is created and loaded on
                            // the first BANNER showAd.
                            curBannerId = adInfo.id;
                        }

                    } else if (adInfo.type.equals(AdType.INTERSTITIAL)) {
                        if (curInterstitialId == "") {
                            curInterstitialId = adInfo.id;
                            loadInterstitialAd(adInfo.id);
                        }

                    }
                }
                // Set after the loop, so a showAd that passes the gate already sees the chosen
                // ids.
                isInited=true;
            }
        });

    }


    @Override
    public void initCallBack(IAdCallBack iCallBack) {
        adCallBack = iCallBack;
    }

    @Override
    public void initConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }


    @Override
    public boolean showAd(final AdType adType, final String adId, final String placement) {
        if(!isInited){
            // Banner requests made before initialization are retried shortly after
            if(adType==AdType.BANNER){
                // The banner request reposts itself every 500 ms until init completes; if init
                // ends at 1.2 s, the third retry at 1.5 s shows it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd(adType,adId, placement);
                    }
                },500);
            }
            // Video and interstitial requests made before init are dropped, yet true is still
            // returned for every type.
            return true;
        }
        boolean ret = false;
        Log.w(Macros.TAG, "播放广告:" + adType + "," + adId + "," + placement);
        // The adId argument does not pick the unit; the unit chosen at init for each type is used,
        // and placement is only logged. Video returns whether it was shown, interstitial and
        // banner always return true, and any other type returns false.
        if (adType == AdType.VIDEO) {
            ret = showVideoAd(curRewardAdId);
        } else if (adType == AdType.INTERSTITIAL) {
            ret = showInterstitialAd(curInterstitialId);
        } else if (adType == AdType.BANNER) {
            ret = showBannerAd(curBannerId);
        }
        return ret;
    }


    @Override
    public void hideAd(AdType adType, String adId) {
        if (adType == AdType.BANNER) {
            hideBannerAd();
        }
    }


    /**
     * Called once from init; afterwards the same object reloads itself from its listener
     * callbacks.
     */
    private void loadInterstitialAd(String adUnit) {
        CLog.w("applovin loadInterstitialAd Loading " + adUnit);
        // Replaces any previous interstitial object; built with the game activity, SDKControl.app.
        mInterstitialAd = new MaxInterstitialAd(adUnit, SDKControl.app);
        mInterstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttemptInters = 0;
                CLog.w("applovin loadInterstitialAd onAdLoaded " + ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                CLog.w("applovin loadInterstitialAd onAdDisplayFailed  " + error.toString());
                // Reloads at once after a display failure so a later show may find an ad ready.
                mInterstitialAd.loadAd();
                if (adCallBack != null)
                    adCallBack.onFailure("", false);
                SDKControl.doStatisticsEvent("", "err_cp_displayfail_" + error.getCode(), "");

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Success is reported when the interstitial is closed, then the next one is
                // preloaded on the same object.
                if (adCallBack != null)
                    adCallBack.onSuccess();
                mInterstitialAd.loadAd();
                CLog.w("applovin loadInterstitialAd onAdHidden  ");


            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                CLog.w("applovin loadInterstitialAd onAdClicked  ");


            }


            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                CLog.w("applovin loadInterstitialAd onAdLoadFailed  " + error.toString());
                retryAttemptInters++;
                // Delay is 2^min(6, n) seconds: attempt 1 waits 2 s, 2 waits 4 s, 3 waits 8 s, and
                // 6 or more waits 64 s. Each failed load also sends onFailure to the callback,
                // even when no show is pending.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptInters)));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd();
                    }
                }, delayMillis);
                if (adCallBack != null)
                    adCallBack.onFailure("", false);
                SDKControl.doStatisticsEvent("", "err_cp_loadfail_" + error.getCode(), "");

            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }
        });
        mInterstitialAd.loadAd();
    }

    private boolean showInterstitialAd(final String adId) {
        // Always returns true; a not-ready or missing ad is reported through onFailure instead.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.showAd();
        } else {
            if (adCallBack != null)
                adCallBack.onFailure("", false);
        }
        return true;
    }


    private void loadRewardedAd(final String adUnit) {

        CLog.w("applovin rewardAd Loading ");
        CLog.w("adUnit=" + adUnit);
        // Cleared before each load so a reward from the previous ad cannot mark the next one as
        // earned.
        isVideoAward = false;
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnit, SDKControl.app);
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                CLog.w("applovin video onAdLoaded = " + maxAd.getNetworkName());
                // Rewarded status goes from Loading at request to Loaded here, and back to None
                // after a close or a display failure.
                adStatusMap.get(adUnit).status = AdStatusInfo.AdStatus.Loaded;
                retryAttempt = 0;

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                CLog.w("applovin video onAdDisplayFailed" + error.toString());
                AdStatusInfo adStatusInfo = adStatusMap.get(adUnit);
                adStatusInfo.ad = null;
                adStatusInfo.status = AdStatusInfo.AdStatus.None;
                // A display failure starts a fresh load at once, with no backoff delay.
                loadRewardedAd(adUnit);
                if (adCallBack != null)
                    adCallBack.onFailure("", false);

                SDKControl.doStatisticsEvent("", "err_sp_displayfail_" + error.getCode(), "");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // reward was granted.
                if (isVideoAward) {
                    if (adCallBack != null)
                        adCallBack.onSuccess();
                } else {
                    if (adCallBack != null)
                        adCallBack.onFailure("rewarded ad break");
                }

                // Rewarded ad is hidden. Pre-load the next ad
                AdStatusInfo adStatusInfo = adStatusMap.get(adUnit);
                adStatusInfo.ad = null;
                adStatusInfo.status = AdStatusInfo.AdStatus.None;
                // The reload replaces this map entry with a new Loading entry for the same unit.
                loadRewardedAd(adUnit);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                CLog.w("applovin video loadError" + error.toString());
                // Rewarded ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                // Unlike the interstitial path, no failure goes to the callback here, and each
                // retry goes through loadRewardedAd, which resets the reward flag and the map
                // entry.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedAd(adUnit);
                    }
                }, delayMillis);
                SDKControl.doStatisticsEvent("", "err_sp_loadfail_" + error.getCode(), "");
            }


            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // The user earned the reward
                isVideoAward = true;

            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
            }
        });

        rewardedAd.loadAd();

        // Put after loadAd; it replaces any earlier entry for the unit, and the listener callbacks
        // look this entry up by unit.
        adStatusMap.put(adUnit, new AdStatusInfo(rewardedAd, AdStatusInfo.AdStatus.Loading,AdType.VIDEO));
    }

    private boolean showVideoAd(final String adId) {
        // Returns false when not ready without reloading; the pending load keeps running. With no
        // rewarded unit in the setting there is no entry and nothing to show.
        if (!adStatusMap.containsKey(adId)) {
            return false;
        }
        // The stored status is not checked; readiness comes only from the SDK's isReady.
        MaxRewardedAd rewardedAd = (MaxRewardedAd) adStatusMap.get(adId).ad;
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }
        return false;
    }

    private void loadBannerAd(final String adUnit) {

        CLog.w("AppLovin loadBannerAd " + adUnit);

        // mBannerAd holds only the latest banner view; the listener callbacks and hideBannerAd act
        // on it.
        mBannerAd = new MaxAdView(adUnit, SDKControl.app);

        mBannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                CLog.w("banner onAdLoaded()" + maxAd.getNetworkName());
                // On load, a banner moves straight from Loading to Showing and becomes visible
                // with auto-refresh, without another show call.
                adStatusMap.get(adUnit).status = AdStatusInfo.AdStatus.Showing;
                // banner ads is ready to be shown.
                mBannerAd.setVisibility(View.VISIBLE);
                mBannerAd.startAutoRefresh();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError adError) {
                CLog.w("banner onAdLoadFailed() = " + adError.toString());
                AdStatusInfo adStatusInfo = adStatusMap.get(adUnit);
                MaxAdView maxAdView = (MaxAdView) adStatusInfo.ad;
                // The view is destroyed, taken out of the root layout and ad cleared, so the next
                // showBannerAd builds and loads a new banner.
                if (maxAdView != null) {
                    // Both failure paths tear the view down the same way; the entry stays in the
                    // map with ad null, so the next show builds a new banner.
                    mBannerAd.destroy();
                    mBannerAd.setVisibility(View.INVISIBLE);
                    SDKControl.getRooViewGroup().removeView(mBannerAd);
                }
                adStatusInfo.ad = null;
                SDKControl.doStatisticsEvent("", "err_bn_loadfail_" + adError.getCode(), "");

            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                CLog.w("banner onAdDisplayFailed() = " + error.toString());
                AdStatusInfo adStatusInfo = adStatusMap.get(adUnit);
                MaxAdView maxAdView = (MaxAdView) adStatusInfo.ad;
                if (maxAdView != null) {
                    mBannerAd.destroy();
                    mBannerAd.setVisibility(View.INVISIBLE);
                    SDKControl.getRooViewGroup().removeView(mBannerAd);
                }
                adStatusInfo.ad = null;
                SDKControl.doStatisticsEvent("", "err_bn_displayfail_" + error.getCode(), "");
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                CLog.w("onAdClosed()");
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
            }
        });

        // The entry is recorded as Loading before the view is attached and loaded.
        adStatusMap.put(adUnit, new AdStatusInfo(mBannerAd, AdStatusInfo.AdStatus.Loading,AdType.BANNER));
        if (mBannerAd != null) {
            ViewGroup rootView = SDKControl.getRooViewGroup();
            // The view spans the full width and is 90 pixels high, pinned to the bottom centre of
            // the root view group given by SDKControl.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    90
            );
            adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mBannerAd.setLayoutParams(adParams);
            rootView.addView(mBannerAd);
        }
        // Load the first ad
        mBannerAd.loadAd();
    }

    /**
     * With a stored view, it reveals the banner only when the status is Loaded; a Loading or
     * Showing banner is left as it is. With no entry or a cleared view, a new banner is built and
     * loaded, and it appears by itself once loaded. The return value is always true.
     */
    private boolean showBannerAd(final String adId) {
        AdStatusInfo adStatusInfo = adStatusMap.get(adId);
        if (adStatusInfo != null && adStatusInfo.ad != null) {
            if (adStatusInfo.status == AdStatusInfo.AdStatus.Loaded) {
                CLog.w("show Banner Success");
                mBannerAd.setVisibility(View.VISIBLE);
                mBannerAd.startAutoRefresh();
                adStatusInfo.status = AdStatusInfo.AdStatus.Showing;

            }
            return true;
        } else {
            CLog.w("广告未缓存 " + adId);
            CLog.w("showBannerAd ");
            loadBannerAd(adId);
        }
        return true;
    }

    private void hideBannerAd() {
        // The destroyed view is made invisible and taken out of the root layout; clearing ad makes
        // the next show build a new one. Before any banner was shown there is nothing to hide.
        AdStatusInfo adStatusInfo = adStatusMap.get(curBannerId);
        if (adStatusInfo == null) {
            return;
        }
        MaxAdView maxAdView = (MaxAdView) adStatusInfo.ad;
        if (maxAdView != null) {
            mBannerAd.setVisibility(View.INVISIBLE);
            // The view is detached from the root layout before it is destroyed.
            SDKControl.getRooViewGroup().removeView(maxAdView);

            maxAdView.destroy();
        }
        // The status is left unchanged (for example Showing); showBannerAd checks ad first, so the
        // next show still rebuilds the banner.
        adStatusInfo.ad = null;
    }

}
