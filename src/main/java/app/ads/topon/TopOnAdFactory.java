/*
 * Factory that the mediation layer uses to create TopOn adapters for each ad format: native from
 * an AdSpec, and banner, interstitial, rewarded and app-open from an AdConfig. Provider config,
 * event tracker and all three bid-macro methods return null, and initSdk does nothing.
 */
package app.ads.topon;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AdConfig;
import mediation.sdk.core.show.base.AdPlatformBase;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.platform.base.AdProviderConfig;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;
import sdk.ads.core.platform.loader.AbstractNativeLoader;
import sdk.ads.core.platform.loader.AdRenderer;

public class TopOnAdFactory extends AdPlatformBase {

    /**
     * Returns null, so there is no provider config class for this platform.
     */
    @Override
    public Class<? extends AdProviderConfig> getProviderConfigClass() {
        return null;
    }

    /**
     * Empty, so nothing is started for this platform when the app calls initSdk.
     */
    @Override
    public void initSdk(Application application) {

    }

    /**
     * The native loader is the only one built from an AdSpec; every other format takes an
     * AdConfig.
     */
    @Override
    public AbstractNativeLoader<?> createNative(AdSpec spec) {
        return new TopOnNativeAd(spec);
    }

    /**
     * Returns null, so no event tracker is created for this platform.
     */
    @Override
    public AdRenderer<?> createEventTracker(AdConfig adConfig) {
        return null;
    }

    @Override
    public AdsBanner<?> createBanner(AdConfig adConfig) {
        return new TopOnBannerAd(adConfig);
    }

    @Override
    public AbstractInterstitialLoader<?> createInterstitial(AdConfig adConfig) {
        return new TopOnInterstitialAd(adConfig);
    }

    @Override
    public ActivityShowHandler<?> createReward(AdConfig adConfig) {
        return new TopOnRewardedAd(adConfig);
    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdConfig adConfig) {
        return new TopOnSplashAd(adConfig);
    }

    /**
     * Returns null for the bid, win and loss macro methods alike, so no macros are replaced in any
     * bid URL for this platform.
     */
    @Override
    public String replaceBidMacros(String adId, OptAdInfoInner adInfo, double floorPrice) {
        return null;
    }

    @Override
    public String replaceWinMacros(String adId, OptAdInfoInner nextAdInfo, double floorPrice) {
        return null;
    }

    @Override
    public String replaceLossMacros(String adId, OptAdInfoInner winAd, double winEcpm, BidLoseReason reason) {
        return null;
    }
}
