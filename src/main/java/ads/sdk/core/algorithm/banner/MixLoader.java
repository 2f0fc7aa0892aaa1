package ads.sdk.core.algorithm.banner;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AdCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.banner.BannerAdPool;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

/** Mix strategy loader (banner): bid branch and instance groups in one round. */
public class MixLoader extends AdCacheLoader<BannerCacheEntry, BannerAdPool> {

    public MixLoader(String placementId) {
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
