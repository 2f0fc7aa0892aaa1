package ads.load;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.CacheEntry;

/** The loaded app-open ads, per placement. */
public class AppOpenAdPool extends AdCache<CacheEntry> {
    public static volatile AppOpenAdPool instance;

    public static AppOpenAdPool getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdPool.class) {
                if (instance == null) {
                    instance = new AppOpenAdPool();
                }
            }
        }
        return instance;
    }
}
