package sdk.internal.ads.manager.mixbannernative;

import android.content.Context;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.cache.algorithm.AdLoadTask;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton cache of mixed banner/native loaders per placement id.
 */
public class MixBannerNativeLoaderCache {

    /**
     * Volatile for safe double-checked lazy creation in getInstance.
     */
    public volatile static MixBannerNativeLoaderCache instance;
    /**
     * Unsynchronized HashMap; concurrent access must be avoided by callers.
     */
    public Map<String , AdLoadTask> loaders = new HashMap<>();

    public MixBannerNativeLoaderCache() {}

    public static MixBannerNativeLoaderCache getInstance() {
        if (instance == null) {
            synchronized (MixBannerNativeLoaderCache.class) {
                if (instance == null) {
                    instance = new MixBannerNativeLoaderCache();
                }
            }
        }
        return instance;
    }


    /**
     * 按广告位配置的策略模式创建Loader，没有配置时返回null
     */
    public final AdLoadTask createLoader(String placementId) {
        Context context = AppContextHolder.getInstance().getContext();

        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, placementId);
        if (rule == null || rule.getSetting() == null) {
            return null;
        }

        // Known modes pick the matching banner loader; unknown modes fall back to the banner mix
        // loader.
        if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
            return new ads.sdk.core.algorithm.mixbannernative.MixLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_WATERFALL) {
            return new ads.sdk.core.algorithm.mixbannernative.WaterfallLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
            return new ads.sdk.core.algorithm.mixbannernative.MixLiteLoader(placementId);
        } else {
            return new ads.sdk.core.algorithm.mixbannernative.MixLoader(placementId);
        }
    }
}
