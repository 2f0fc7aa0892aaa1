package ads.inmobi.adapter;

import android.app.Application;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.bid.BidLoseReason;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsBanner;

import sdk.ads.core.adapter.base.AbstractInterstitialLoader;
import sdk.ads.core.adapter.base.AbstractNativeLoader;
import sdk.ads.core.adapter.base.ActivityShowHandler;
import sdk.ads.core.adapter.base.AdConfig;
import sdk.ads.core.adapter.base.AdRenderer;
import sdk.ads.core.adapter.base.AdSpec;
import sdk.ads.core.adapter.factory.AdPlatformBase;
import sdk.ads.core.adapter.factory.AdProviderConfig;

/**
 * Supplies the InMobi adapters for each ad format; formats that return null are not supported
 * through this factory.
 */
public class OptAdapterFactory extends AdPlatformBase {
    @Override
    public void initSdk(Application application) {
    }

    @Override
    public AbstractNativeLoader<?> createNativeAdapter(AdSpec adSpec) {
        // The loader types in this factory's signatures come from different bases, so callers must
        // use the matching create method for each format.
        return new InmobiNativeAdapter(adSpec);
    }

    @Override
    public AdsBanner<?> createBannerAdapter(AdConfig adConfig) {
        return new InmobiBannerAdapter(adConfig);
    }

    @Override
    public AbstractInterstitialLoader<?> createFeedAdapter(AdConfig adConfig) {
        return new InmobiFeedAdapter(adConfig);
    }

    @Override
    public ActivityShowHandler<?> createFullScreenAdapter(AdConfig adConfig) {
        return new InMobiInterstitialAdapter(adConfig);
    }


    @Override
    public Class<? extends AdProviderConfig> getAdapterClass() {
        return InmobiAdProviderConfig.class;
    }


    @Override
    public AdsAppOpen<?> createAppOpenAdapter(AdConfig adConfig) {
        return null;
    }

    @Override
    public AdRenderer<?> createCustomAdapter(AdConfig adConfig) {
        return null;
    }

    /**
     * The bid info, win and loss hooks all return null, so this platform sends no bid notice
     * strings.
     */
    @Override
    public String getBidInfo(String adId, OptAdInfoInner adData, double mOpNoticePrice) {
        return null;
    }

    @Override
    public String getBidWinInfo(String adId, OptAdInfoInner optAdInfoInner, double mOpNoticePrice) {
        return null;
    }

    @Override
    public String getBidLossInfo(String adId, OptAdInfoInner optAdInfoInner, double mOpNoticePrice, BidLoseReason bidLoseReason) {
        return null;
    }
}
