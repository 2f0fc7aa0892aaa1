package ads.sdk.core.algorithm.interstitial;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AbstractCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.interstitial.InterstitialAdPool;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;

/** Waterfall strategy loader: layers tried in order. */
public class WaterfallLoader extends AbstractCacheLoader<InterstitialCacheEntry, InterstitialAdPool> {

    public WaterfallLoader(String placementId) {
        super(placementId);
    }

    @Override
    public InterstitialCacheEntry createAd(Context context, long time, String adUnitId, String placementId, OptAdInfoInner adInfo, AdLoadCallback callback) {
        InterstitialCacheEntry entry = new InterstitialCacheEntry(placementId, adInfo);
        entry.loadCallback = callback;
        return entry;
    }

    @Override
    public InterstitialAdPool getCacheManager() {
        return InterstitialAdPool.getInstance();
    }
}
