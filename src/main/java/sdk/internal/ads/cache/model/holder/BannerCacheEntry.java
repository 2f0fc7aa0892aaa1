package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of a banner. */
public class BannerCacheEntry extends AdHolder<ActualAdBanner> {
    public BannerCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdBanner createActualAd(AbstractAdLoader<?> loader) {
        return new ActualAdBanner(placementId, adInfo, loader);
    }
}
