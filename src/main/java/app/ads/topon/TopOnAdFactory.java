package app.ads.topon;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import mediation.ads.sdk.ad.base.AbstractInterstitialLoader;
import mediation.ads.sdk.ad.base.AbstractNativeLoader;
import mediation.ads.sdk.ad.base.ActivityShowHandler;
import mediation.ads.sdk.ad.base.AdConfig;
import mediation.ads.sdk.ad.base.AdRenderer;
import mediation.ads.sdk.ad.base.AdSpec;
import mediation.ads.sdk.ad.platform.AdPlatformBase;
import mediation.ads.sdk.ad.platform.AdProviderConfig;

/**
 * Builds TopOn ad objects for each format. Bidding tokens, provider config, the renderer and init
 * have no TopOn implementation, so they return null or do nothing.
 */
public class TopOnAdFactory extends AdPlatformBase {

    @Override
    public Class<? extends AdProviderConfig> getProviderConfigClass() {
        return null;
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public AbstractNativeLoader<?> createNativeAd(AdSpec spec) {
        // Native is the only format built from an AdSpec rather than an AdConfig.
        return new TopOnNativeAd(spec);
    }

    @Override
    public AdRenderer<?> createRenderer(AdConfig adConfig) {
        return null;
    }

    @Override
    public AdsBanner<?> createBannerAd(AdConfig adConfig) {
        return new TopOnBannerAd(adConfig);
    }

    @Override
    public AbstractInterstitialLoader<?> createInterstitialAd(AdConfig adConfig) {
        return new TopOnInterstitialAd(adConfig);
    }

    @Override
    public ActivityShowHandler<?> createRewardedAd(AdConfig adConfig) {
        return new TopOnRewardedAd(adConfig);
    }

    @Override
    public AdsAppOpen<?> createAppOpenAd(AdConfig adConfig) {
        return new TopOnSplashAd(adConfig);
    }

    /**
     * All three token methods return null, so bidding is not available through this factory.
     */
    @Override
    public String getBidToken(String adId, OptAdInfoInner adInfo, double floorPrice) {
        return null;
    }

    @Override
    public String getWinToken(String adId, OptAdInfoInner nextAdInfo, double floorPrice) {
        return null;
    }

    @Override
    public String getLossToken(String adId, OptAdInfoInner winAd, double winEcpm, BidLoseReason reason) {
        return null;
    }
}
