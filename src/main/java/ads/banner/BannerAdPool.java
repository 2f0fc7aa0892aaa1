package ads.banner;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;

/** The loaded banner ads, per placement. */
public class BannerAdPool extends AdCache<BannerCacheEntry> {
    public static volatile BannerAdPool instance;

    public static BannerAdPool getInstance() {
        if (instance == null) {
            synchronized (BannerAdPool.class) {
                if (instance == null) {
                    instance = new BannerAdPool();
                }
            }
        }
        return instance;
    }
}
