package sdk.internal.ads.cache.model.holder;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;

import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AbstractBannerLoader;

/** Cache slot of a banner. */
public class BannerCacheEntry extends AdHolder<ActualAdBanner> {
    public BannerCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdBanner createActualAd(AdPlatform platform) {
        AbstractBannerLoader loader = platform.createBanner(adInfo);
        return loader == null ? null : new ActualAdBanner(placementId, adInfo, loader);
    }

    @Override
    public void loadAd(Context context) {
        actualAd.bannerLoader.load(context);
    }
}
