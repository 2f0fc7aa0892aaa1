package ad.sdk.core.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.function.BiFunction;

import ad.cache.algorithm.AbstractCacheLoader;
import ad.cache.algorithm.AbstractCacheLoader2;
import ad.cache.algorithm.AdCacheLoader;
import ad.cache.algorithm.AdLoadTask;
import ad.sdk.core.cache.AdCache;
import ad.sdk.core.load.callback.AdLoadCallback;
import app.sdk.init.AdConfigManager;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.common.AppContextHolder;

/**
 * The loader of a placement's strategy (waterfall, mix-lite, else mix) for a format whose slots
 * the factory makes and whose loaded ads the cache keeps; null while the placement has no config.
 */
public final class StrategyLoaders {
    private StrategyLoaders() {
    }

    public static <T extends AdHolder<?>, R extends AdCache<T>> AdLoadTask create(String placementId, R cache,
                                                                                   BiFunction<String, OptAdInfoInner, T> slot) {
        Context context = AppContextHolder.getInstance().getContext();
        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, placementId);
        if (rule == null || rule.getSetting() == null) {
            return null;
        }
        int mode = rule.getSetting().getStrategyMode();
        if (mode == ControllerData.STRATEGY_MODE_WATERFALL) {
            return new AbstractCacheLoader<T, R>(placementId) {
                @Override
                public T createAd(Context ctx, long time, String adUnitId, String placement, OptAdInfoInner adInfo, AdLoadCallback callback) {
                    return withCallback(slot.apply(placement, adInfo), callback);
                }

                @Override
                public R getCacheManager() {
                    return cache;
                }
            };
        } else if (mode == ControllerData.STRATEGY_MODE_MIX_LITE) {
            return new AbstractCacheLoader2<T, R>(placementId) {
                @Override
                public T createAd(Context ctx, long delay, String extraKey, String placement, OptAdInfoInner adInfo, AdLoadCallback callback) {
                    return withCallback(slot.apply(placement, adInfo), callback);
                }

                @Override
                public R getCacheManager() {
                    return cache;
                }
            };
        }
        return new AdCacheLoader<T, R>(placementId) {
            @Override
            public T createAd(Context ctx, long time, String extraInfoName, String placement, OptAdInfoInner adInfo, AdLoadCallback callback) {
                return withCallback(slot.apply(placement, adInfo), callback);
            }

            @Override
            public R getCacheManager() {
                return cache;
            }
        };
    }

    public static <T extends AdHolder<?>> T withCallback(T slot, AdLoadCallback callback) {
        slot.loadCallback = callback;
        return slot;
    }
}
