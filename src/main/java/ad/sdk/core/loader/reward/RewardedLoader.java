package ad.sdk.core.loader.reward;

import java.util.HashMap;
import java.util.Map;

import ad.cache.algorithm.AdLoadTask;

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

    /**
     * The loader of the placement's strategy, or null. This build has no rewarded strategy loaders
     * (only the network adapters, which are left out, bring rewarded ads), so there is none to make
     * and callers report the placement as having no config.
     */
    public AdLoadTask createLoader(String placementId) {
        return null;
    }
}
