package ad.sdk.core.loader.nativeads;

import java.util.HashMap;
import java.util.Map;

import ad.cache.algorithm.AdLoadTask;
import ad.sdk.core.loader.StrategyLoaders;
import ads.nativead.NativeAdManager;
import sdk.internal.ads.cache.model.holder.NativeCacheEntry;

/** Loaders of native placements, per placement id. */
public class NativeLoader {
    public static volatile NativeLoader instance;
    public final Map<String, AdLoadTask> loaders = new HashMap<>();

    public static NativeLoader getInstance() {
        if (instance == null) {
            synchronized (NativeLoader.class) {
                if (instance == null) {
                    instance = new NativeLoader();
                }
            }
        }
        return instance;
    }

    /** The loader of the placement's strategy, or null while it has no config. */
    public AdLoadTask createLoader(String placementId) {
        return StrategyLoaders.create(placementId, NativeAdManager.getInstance(), NativeCacheEntry::new);
    }
}
