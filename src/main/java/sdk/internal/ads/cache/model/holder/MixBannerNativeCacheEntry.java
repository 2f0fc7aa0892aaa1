package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of a mixed banner/native ad. */
public class MixBannerNativeCacheEntry extends AdHolder<ActualAdBanner> {
    public MixBannerNativeCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdBanner createActualAd(AbstractAdLoader<?> loader) {
        return new ActualAdBanner(placementId, adInfo, loader);
    }
}
