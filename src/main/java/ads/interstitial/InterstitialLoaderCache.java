/*
 * Keeps the process-wide map from placement ID to interstitial loader and creates loaders that
 * match each placement's strategy mode. getInstance builds the single instance on first use with
 * double-checked locking on the volatile field. Storing into the map is left to
 * InterstitialLoadTask; createLoader only builds and returns a loader.
 */
package ads.interstitial;

import android.content.Context;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.cache.algorithm.AdLoadTask;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

public class InterstitialLoaderCache {

    public volatile static InterstitialLoaderCache instance;
    /**
     * Filled only after createLoader returns non-null, with placement IDs as keys.
     */
    public Map<String , AdLoadTask> loaders = new HashMap<>();

    public InterstitialLoaderCache() {}

    public static InterstitialLoaderCache getInstance() {
        // Checked once without the lock for speed and again inside it, so only the first caller
        // constructs the instance.
        if (instance == null) {
            synchronized (InterstitialLoaderCache.class) {
                if (instance == null) {
                    instance = new InterstitialLoaderCache();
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
        // A null setting is treated the same as a missing rule, and callers turn it into
        // ERROR_LOAD_NO_CONFIG.
        if (rule == null || rule.getSetting() == null) {
            return null;
        }

        if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                return new ads.sdk.core.algorithm.interstitial.MixLoader(placementId);
            } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_WATERFALL) {
                return new ads.sdk.core.algorithm.interstitial.WaterfallLoader(placementId);
            } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                return new ads.sdk.core.algorithm.interstitial.MixLiteLoader(placementId);
            } else {
                // Unknown strategy modes default to the mix loader rather than returning null.
                return new ads.sdk.core.algorithm.interstitial.MixLoader(placementId);
            }
    }
}
