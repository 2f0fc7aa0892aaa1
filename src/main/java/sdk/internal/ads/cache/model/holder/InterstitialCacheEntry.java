package sdk.internal.ads.cache.model.holder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;

import sdk.ads.core.platform.loader.AbstractAdLoader;

/** Cache slot of an interstitial. */
public class InterstitialCacheEntry extends AdHolder<ActualAdInterstitial> {
    public InterstitialCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdInterstitial createActualAd(AbstractAdLoader<?> loader) {
        return new ActualAdInterstitial(placementId, adInfo, loader);
    }
}
