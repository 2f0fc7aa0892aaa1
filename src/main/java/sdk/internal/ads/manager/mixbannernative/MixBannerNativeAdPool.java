package sdk.internal.ads.manager.mixbannernative;

import ad.sdk.core.cache.AdCache;
import sdk.internal.ads.cache.model.holder.MixBannerNativeCacheEntry;

/** The loaded mixed banner/native ads, per placement. */
public class MixBannerNativeAdPool extends AdCache<MixBannerNativeCacheEntry> {
    public static volatile MixBannerNativeAdPool instance;

    public static MixBannerNativeAdPool getInstance() {
        if (instance == null) {
            synchronized (MixBannerNativeAdPool.class) {
                if (instance == null) {
                    instance = new MixBannerNativeAdPool();
                }
            }
        }
        return instance;
    }
}
