/*
 * Plugs InMobi into the mediation platform by creating one adapter per ad format from the config
 * or spec it is given. Rewarded slots are served by InMobiInterstitialAdapter, while interstitial,
 * native and banner slots get their own adapter classes. The app open and event tracker factories
 * return null, as do the three bid macro methods, so callers receive null for those.
 */
package ads.inmobi.adapter;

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

public class OptAdapterFactory extends AdPlatformBase {
    /**
     * Empty: calling it starts nothing for this platform.
     */
    @Override
    public void initSdk(Application application) {
    }

    @Override
    public AbstractNativeLoader<?> createNative(AdSpec adSpec) {
        return new InmobiNativeAdapter(adSpec);
    }

    @Override
    public AdsBanner<?> createBanner(AdConfig adConfig) {
        return new InmobiBannerAdapter(adConfig);
    }

    @Override
    public AbstractInterstitialLoader<?> createInterstitial(AdConfig adConfig) {
        return new InmobiInterstitialAdapter(adConfig);
    }

    /**
     * Rewarded ads reuse the interstitial adapter, whose bid-path listener reports rewards from
     * onRewardsUnlocked.
     */
    @Override
    public ActivityShowHandler<?> createReward(AdConfig adConfig) {
        return new InMobiInterstitialAdapter(adConfig);
    }


    /**
     * Tells the base class which AdProviderConfig subtype holds the InMobi settings.
     */
    @Override
    public Class<? extends AdProviderConfig> getProviderConfigClass() {
        return InmobiAdProviderConfig.class;
    }


    @Override
    public AdsAppOpen<?> createAppOpen(AdConfig adConfig) {
        return null;
    }

    @Override
    public AdRenderer<?> createEventTracker(AdConfig adConfig) {
        return null;
    }

    @Override
    public String replaceBidMacros(String adId, OptAdInfoInner adData, double mOpNoticePrice) {
        return null;
    }

    @Override
    public String replaceWinMacros(String adId, OptAdInfoInner optAdInfoInner, double mOpNoticePrice) {
        return null;
    }

    @Override
    public String replaceLossMacros(String adId, OptAdInfoInner optAdInfoInner, double mOpNoticePrice, BidLoseReason bidLoseReason) {
        return null;
    }
}
