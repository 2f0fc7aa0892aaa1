package ads.lifecycle;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.AdHolder;

/** The loaded rewarded interstitial ads, per placement. */
public class LifecycleTracker extends AdCache<AdHolder<?>> {
    public static volatile LifecycleTracker instance;

    public static LifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (LifecycleTracker.class) {
                if (instance == null) {
                    instance = new LifecycleTracker();
                }
            }
        }
        return instance;
    }
}
