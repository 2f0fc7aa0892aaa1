package ad.sdk.core.loader.rewardinterstitial;

import java.util.HashMap;
import java.util.Map;

import ad.cache.algorithm.AdLoadTask;

/** Loaders of rewarded interstitial placements, per placement id. */
public class RewardedInterstitialLoader {
    public static volatile RewardedInterstitialLoader instance;
    public final Map<String, AdLoadTask> loaders = new HashMap<>();

    public static RewardedInterstitialLoader getInstance() {
        if (instance == null) {
            synchronized (RewardedInterstitialLoader.class) {
                if (instance == null) {
                    instance = new RewardedInterstitialLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The loader of the placement's strategy, or null. This build has no rewarded interstitial strategy loaders
     * (only the network adapters, which are left out, bring rewarded interstitial ads), so there is none to make
     * and callers report the placement as having no config.
     */
    public AdLoadTask createLoader(String placementId) {
        return null;
    }
}
