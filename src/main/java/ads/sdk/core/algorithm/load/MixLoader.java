package ads.sdk.core.algorithm.load;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AdCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.load.AppOpenAdPool;
import sdk.internal.ads.cache.model.holder.CacheEntry;

/** Mix strategy loader (app-open): bid branch and instance groups in one round. */
public class MixLoader extends AdCacheLoader<CacheEntry, AppOpenAdPool> {

    public MixLoader(String placementId) {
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
