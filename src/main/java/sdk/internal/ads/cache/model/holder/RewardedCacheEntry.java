package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of a rewarded ad (a full-screen ad that rewards its watcher). */
public class RewardedCacheEntry extends AdHolder<ActualAdInterstitial> {
    public RewardedCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdInterstitial createActualAd(AbstractAdLoader<?> loader) {
        return new ActualAdInterstitial(placementId, adInfo, loader);
    }
}
