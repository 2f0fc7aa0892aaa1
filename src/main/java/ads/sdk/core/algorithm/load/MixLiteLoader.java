package ads.sdk.core.algorithm.load;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AbstractCacheLoader2;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.load.AppOpenAdPool;
import sdk.internal.ads.cache.model.holder.CacheEntry;

/** Mix-lite strategy loader (app-open). */
public class MixLiteLoader extends AbstractCacheLoader2<CacheEntry, AppOpenAdPool> {

    public MixLiteLoader(String placementId) {
        super(placementId);
    }

    @Override
    public CacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        CacheEntry entry = new CacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public AppOpenAdPool getCacheManager() {
        return AppOpenAdPool.getInstance();
    }
}
