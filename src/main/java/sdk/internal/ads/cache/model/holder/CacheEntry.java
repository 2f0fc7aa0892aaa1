package sdk.internal.ads.cache.model.holder;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdAppOpen;

import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AbstractInterstitialLoader;

/** Cache slot of an app-open ad. */
public class CacheEntry extends AdHolder<ActualAdAppOpen> {
    public CacheEntry(String placementId, OptAdInfoInner adInfo) {
        super(placementId, adInfo);
    }

    @Override
    public ActualAdAppOpen createActualAd(AdPlatform platform) {
        AbstractInterstitialLoader loader = platform.createInterstitial(adInfo);
        return loader == null ? null : new ActualAdAppOpen(placementId, adInfo, loader);
    }

    @Override
    public void loadAd(Context context) {
        actualAd.interstitialLoader.load(context);
    }
}
