package sdk.internal.ads.cache.model.holder;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;

import sdk.ads.core.platform.base.AdPlatform;
import sdk.ads.core.platform.loader.AbstractBannerLoader;

/** Cache slot of a mixed banner/native ad. */
public class MixBannerNativeCacheEntry extends AdHolder<ActualAdBanner> {
    public MixBannerNativeCacheEntry(String placementId, OptAdInfoInner adInfo) {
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
