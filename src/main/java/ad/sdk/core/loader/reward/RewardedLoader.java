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
}
