package ads.sdk.core.algorithm.interstitial;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import ad.cache.algorithm.AdCacheLoader;
import ad.sdk.core.load.callback.AdLoadCallback;
import ads.interstitial.InterstitialAdPool;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;

/** Mix strategy loader (interstitial): bid branch and instance groups in one round. */
public class MixLoader extends AdCacheLoader<InterstitialCacheEntry, InterstitialAdPool> {

    public MixLoader(String placementId) {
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
