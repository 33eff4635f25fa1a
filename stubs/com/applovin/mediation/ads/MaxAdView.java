// Stand-in for the AppLovin MAX SDK's banner view (not served here): only the members AppLovinOwnSdk calls. It is
// a real view, a plain dark grey strip, and answers loads as FullscreenAd says.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        FullscreenAd.post(new Runnable() {
            @Override
            public void run() {
                // a destroyed banner answers nothing
                if (listener != null) {
                    FullscreenAd.answerLoad(adUnitId, listener);
                }
            }
        });
    }

    /**
     * The stand-in fills a unit once per load, so there is nothing to refresh.
     */
    public void startAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
