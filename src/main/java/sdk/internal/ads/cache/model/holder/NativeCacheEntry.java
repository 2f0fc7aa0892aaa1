package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of a native ad (rendered into a container like a banner). */
public class NativeCacheEntry extends AdHolder<ActualAdBanner> {
    public NativeCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdBanner createActualAd(AbstractAdLoader<?> loader) {
        return new ActualAdBanner(placementId, adInfo, loader);
    }
}
