package ads.sdk.core.algorithm.interstitial;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AbstractCacheLoader2;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.interstitial.InterstitialAdPool;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;

/** Mix-lite strategy loader (interstitial). */
public class MixLiteLoader extends AbstractCacheLoader2<InterstitialCacheEntry, InterstitialAdPool> {

    public MixLiteLoader(String placementId) {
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
