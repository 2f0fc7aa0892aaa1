package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdAppOpen;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of an app-open ad. */
public class CacheEntry extends AdHolder<ActualAdAppOpen> {
    public CacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdAppOpen createActualAd(AbstractAdLoader<?> loader) {
        return loader instanceof AdsAppOpen ? new ActualAdAppOpen(placementId, adInfo, (AdsAppOpen<?>) loader) : null;
    }
}
