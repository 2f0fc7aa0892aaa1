package sdk.internal.ads.cache.model.holder;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;

import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

/** Cache slot of an interstitial. */
public class InterstitialCacheEntry extends AdHolder<ActualAdInterstitial> {
    public InterstitialCacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdInterstitial createActualAd(AdPlatform platform) {
        AbstractInterstitialLoader loader = platform.createInterstitial(adInfo);
        return loader == null ? null : new ActualAdInterstitial(placementId, adInfo, loader);
    }

    @Override
    public void loadAd(Context context) {
        actualAd.interstitialLoader.load(context);
    }
}
