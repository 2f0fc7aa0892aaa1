package ads.nativead;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.NativeCacheEntry;

/** The loaded native ads, per placement. */
public class NativeAdManager extends AdCache<NativeCacheEntry> {
    public static volatile NativeAdManager instance;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }
}
