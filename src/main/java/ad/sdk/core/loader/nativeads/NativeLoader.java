package ad.sdk.core.loader.nativeads;

import java.util.HashMap;
import java.util.Map;

import ad.cache.algorithm.AdLoadTask;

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

    /**
     * The loader of the placement's strategy, or null. This build has no native strategy loaders
     * (only the network adapters, which are left out, bring native ads), so there is none to make
     * and callers report the placement as having no config.
     */
    public AdLoadTask createLoader(String placementId) {
        return null;
    }
}
