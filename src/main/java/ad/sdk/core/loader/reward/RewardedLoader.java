package ad.sdk.core.loader.reward;

import java.util.HashMap;
import java.util.Map;

import ad.cache.algorithm.AdLoadTask;
import ad.sdk.core.loader.StrategyLoaders;
import ads.rewarded.RewardedAdManager;
import sdk.internal.ads.cache.model.holder.RewardedCacheEntry;

/** Loaders of rewarded placements, per placement id. */
public class RewardedLoader {
    public static volatile RewardedLoader instance;
    public final Map<String, AdLoadTask> loaders = new HashMap<>();

    public static RewardedLoader getInstance() {
        if (instance == null) {
            synchronized (RewardedLoader.class) {
                if (instance == null) {
                    instance = new RewardedLoader();
                }
            }
        }
        return instance;
    }

    /** The loader of the placement's strategy, or null while it has no config. */
    public AdLoadTask createLoader(String placementId) {
        return StrategyLoaders.create(placementId, RewardedAdManager.getInstance(), RewardedCacheEntry::new);
    }
}
