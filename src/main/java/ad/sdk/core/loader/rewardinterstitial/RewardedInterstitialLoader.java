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
}
