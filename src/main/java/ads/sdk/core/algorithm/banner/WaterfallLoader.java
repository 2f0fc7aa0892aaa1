package ads.sdk.core.algorithm.banner;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AbstractCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.banner.BannerAdPool;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

/** Waterfall strategy loader: layers tried in order. */
public class WaterfallLoader extends AbstractCacheLoader<BannerCacheEntry, BannerAdPool> {

    public WaterfallLoader(String placementId) {
        super(placementId);
    }

    @Override
    public BannerCacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        BannerCacheEntry entry = new BannerCacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public BannerAdPool getCacheManager() {
        return BannerAdPool.getInstance();
    }
}
