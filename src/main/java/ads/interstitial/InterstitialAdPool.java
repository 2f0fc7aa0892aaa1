package ads.interstitial;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;

/** The loaded interstitial ads, per placement. */
public class InterstitialAdPool extends AdCache<InterstitialCacheEntry> {
    public static volatile InterstitialAdPool instance;

    public static InterstitialAdPool getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdPool.class) {
                if (instance == null) {
                    instance = new InterstitialAdPool();
                }
            }
        }
        return instance;
    }
}
