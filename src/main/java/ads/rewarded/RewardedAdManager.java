package ads.rewarded;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.RewardedCacheEntry;

/** The loaded rewarded ads, per placement. */
public class RewardedAdManager extends AdCache<RewardedCacheEntry> {
    public static volatile RewardedAdManager instance;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }
}
