/*
 * Drives ad display through SDKControl's static calls and checks three things: the lines under the
 * Unity tag, the Firebase analytics log, and the MaxAdView children of the root view. Type names
 * are passed in mixed case, such as "video", "Interstitial" and "BANNER", with or without extra id
 * and placement arguments. To reach the failure paths, failingSdk builds a separate AppLovinOwnSdk
 * with empty-id units. That sdk is wired to SDKControl's own ad callback, so its results reach the
 * same Unity lines the asserts read.
 */
package org.dorravio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dorravio.sdk.ads.AdConfig;
import org.dorravio.sdk.ads.AdType;
import org.dorravio.sdk.applovin.AppLovinOwnSdk;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdTest extends GameTestBase {
    /**
     * The lines SDKControl's ad callback writes under the Unity tag for a shown ad and for a
     * not-shown ad.
     */
    private static final String SHOWN = "SDKControl.OnAdCallBack: true";
    private static final String NOT_SHOWN = "SDKControl.OnAdCallBack: false";

    @Test
    public void showsRewardedInterstitialAndBanner() {
        startGame();
        SDKControl.showAd("video");
        // Runs the main-looper tasks already due without moving the clock, so any queued display
        // work finishes before the asserts.
        idle(0);
        SDKControl.showAd("Interstitial", "any id");
        idle(0);
        assertEquals(Arrays.asList(SHOWN, SHOWN), unity());
        SDKControl.showAd("BANNER", "any id", "any placement");
        idle(0);
        MaxAdView banner = banners().get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner sits at the bottom centre of its FrameLayout parent.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void hideAdHidesOnlyTheBannerAndTheNextShowBuildsANewOne() {
        startGame();
        // Hiding before any banner exists must not throw, and the first show afterwards still
        // builds one.
        SDKControl.hideAd("BANNER");
        SDKControl.showAd("banner");
        idle(0);
        // Hiding a type other than the banner leaves the banner visible.
        SDKControl.hideAd("VIDEO");
        MaxAdView first = banners().get(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Extra arguments after the type are accepted; the banner turns invisible but stays
        // attached until the next show.
        SDKControl.hideAd("BANNER", "any id");
        assertEquals(View.INVISIBLE, first.getVisibility());
        SDKControl.showAd("banner");
        idle(0);
        // Exactly one banner child remains and it is a new instance, so a show after hiding
        // replaces the hidden banner instead of reusing it.
        assertEquals(1, banners().size());
        assertNotSame(first, banners().get(0));
        assertEquals(View.VISIBLE, banners().get(0).getVisibility());
    }

    @Test
    public void adNotReadyForAnUnshownTypeOrAnAdStillLoading() {
        startGame();
        // A type with no loaded unit shows this toast instead of an ad.
        SDKControl.showAd("splash");
        assertEquals("ad not ready", ShadowToast.getTextOfLatestToast());
        SDKControl.showAd("video");
        SDKControl.showAd("video");
        idle(0);
        // Worked count: splash gives one not-shown, the first video gives one shown, and the
        // second video, asked while the ad is still loading, gives the other not-shown.
        assertEquals(2, Collections.frequency(unity(), NOT_SHOWN));
        assertEquals(1, Collections.frequency(unity(), SHOWN));
    }

    @Test
    public void interstitialAndRewardedLoadFailuresRetryLater() throws Exception {
        // Both units have empty ids, so their loads fail once the looper runs.
        failingSdk(startGame(), AdType.VIDEO, AdType.INTERSTITIAL);
        idle(0);
        // Each failure tag names the ad kind and ends with the load error's code.
        assertEquals(1, Collections.frequency(log("FirebaseAnalytics"), "logEvent err_sp_loadfail_204"));
        assertEquals(1, Collections.frequency(log("FirebaseAnalytics"), "logEvent err_cp_loadfail_204"));
        // only the interstitial tells the callback
        assertEquals(Collections.singletonList(NOT_SHOWN), unity());
        // Two seconds of looper time let each unit retry once and fail again, so each tag now
        // counts two.
        idle(2000);
        assertEquals(2, Collections.frequency(log("FirebaseAnalytics"), "logEvent err_sp_loadfail_204"));
        assertEquals(2, Collections.frequency(log("FirebaseAnalytics"), "logEvent err_cp_loadfail_204"));
    }

    @Test
    public void bannerLoadFailureClearsTheBanner() throws Exception {
        // Only a banner unit is configured, and it has an empty id.
        AppLovinOwnSdk sdk = failingSdk(startGame(), AdType.BANNER);
        idle(0);
        // This show builds a banner whose load then fails; the failure takes it off the root view.
        sdk.showAd(AdType.BANNER, null, null);
        idle(0);
        assertTrue(log("FirebaseAnalytics").contains("logEvent err_bn_loadfail_204"));
        assertTrue(banners().isEmpty());
        // A later show builds a fresh banner again with no idle, so the failed one does not block
        // further shows.
        sdk.showAd(AdType.BANNER, null, null);
        assertEquals(1, banners().size());
    }

    @Test
    public void rewardedDisplayFailureAndUnitsTheSettingLacksReportFailure() throws Exception {
        AppLovinOwnSdk sdk = failingSdk(startGame(), AdType.BANNER);
        idle(0);
        // Reads the private listener field of a rewarded ad so a display failure can be fired by
        // hand.
        Field listener = Class.forName("com.applovin.mediation.ads.FullscreenAd").getDeclaredField("listener");
        listener.setAccessible(true);
        ((MaxAdListener) listener.get(MaxRewardedAd.getInstance("video-unit", SDKControl.app)))
                .onAdDisplayFailed(new MaxAd("video-unit"), new MaxError(-23, "display failed"));
        // A display failure logs the ad kind followed by the error's code, here -23.
        assertTrue(log("FirebaseAnalytics").contains("logEvent err_sp_displayfail_-23"));
        // This sdk's config has no VIDEO or INTERSTITIAL unit, so showing them fails and showAd
        // returns false.
        assertFalse(sdk.showAd(AdType.VIDEO, null, null));
        sdk.showAd(AdType.INTERSTITIAL, null, null);
        // Across the display failure and the two shows, exactly two not-shown lines reach Unity.
        assertEquals(Arrays.asList(NOT_SHOWN, NOT_SHOWN), unity());
    }

    /**
     * An AppLovinOwnSdk whose units have empty ids, which the ad SDK's stand-in never fills.
     */
    private AppLovinOwnSdk failingSdk(UnityPlayerActivity activity, AdType... types) throws Exception {
        AdConfig config = new AdConfig();
        config.adInfos = new ArrayList<>();
        for (AdType type : types) {
            AdConfig.AdInfo info = new AdConfig.AdInfo();
            info.id = "";
            info.type = type;
            config.adInfos.add(info);
        }
        AppLovinOwnSdk sdk = new AppLovinOwnSdk();
        sdk.initConfig(config);
        // Shares SDKControl's ad callback, so this sdk's results land in the Unity lines the
        // asserts read.
        sdk.initCallBack(control("iAdCallBack"));
        // Each caller idles after this before it reads the load-failure logs.
        sdk.onActivityCreate(activity);
        return sdk;
    }

    /**
     * Collects the MaxAdView children of the root view in child order and skips every other view,
     * so an empty list means no banner is attached.
     */
    private static List<MaxAdView> banners() {
        ViewGroup root = SDKControl.getRooViewGroup();
        List<MaxAdView> banners = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof MaxAdView) {
                banners.add((MaxAdView) root.getChildAt(i));
            }
        }
        return banners;
    }
}
