// Part of the AppLovin MAX SDK stand-in (not served here): what its interstitial and rewarded ads share, and how
// every stand-in ad answers. Each listener call is posted to the main looper, never made inside the call that
// caused it. A unit whose id is empty fails to load; any other unit is filled.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    static final int NO_FILL = 204;

    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Returns whether the unit was filled.
     */
    static boolean answerLoad(String adUnitId, MaxAdListener listener) {
        if (adUnitId.isEmpty()) {
            listener.onAdLoadFailed(adUnitId, new MaxError(NO_FILL, "no fill for an empty ad unit id"));
            return false;
        }
        listener.onAdLoaded(new MaxAd(adUnitId));
        return true;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = answerLoad(adUnitId, listener);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A ready ad is displayed, then hidden, and is no longer ready; one that is not ready is not shown.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new MaxAd(adUnitId);
                listener.onAdDisplayed(ad);
                reward(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    /**
     * Runs between display and hide; only a rewarded ad grants a reward.
     */
    void reward(MaxAd ad) {
    }
}
