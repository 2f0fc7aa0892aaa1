package ads.rewarded;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.AdHolder;

/** The loaded rewarded ads, per placement. */
public class RewardedAdManager extends AdCache<AdHolder<?>> {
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
