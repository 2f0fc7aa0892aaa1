package ads.sdk.core.algorithm.mixbannernative;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AbstractCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeAdPool;
import sdk.internal.ads.cache.model.holder.MixBannerNativeCacheEntry;

/** Waterfall strategy loader: layers tried in order. */
public class WaterfallLoader extends AbstractCacheLoader<MixBannerNativeCacheEntry, MixBannerNativeAdPool> {

    public WaterfallLoader(String placementId) {
        super(placementId);
    }

    @Override
    public MixBannerNativeCacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        MixBannerNativeCacheEntry entry = new MixBannerNativeCacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public MixBannerNativeAdPool getCacheManager() {
        return MixBannerNativeAdPool.getInstance();
    }
}
