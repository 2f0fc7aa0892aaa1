/*
 * Keeps the process-wide map from placement ID to loader and creates loaders based on the strategy
 * mode in the placement's configuration. getInstance lazily creates a single shared instance using
 * double-checked locking on the volatile field. LoadTask does the map reads and writes;
 * createLoader only builds a loader.
 */
package ads.load;

import android.content.Context;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.cache.algorithm.AdLoadTask;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

public class LoaderCache {

    public volatile static LoaderCache instance;
    /**
     * Entries are added by LoadTask.load only after a loader is successfully created.
     */
    public Map<String , AdLoadTask> loaders = new HashMap<>();

    public LoaderCache() {}

    public static LoaderCache getInstance() {
        // The unlocked check avoids locking after creation; the locked recheck keeps a second
        // thread from replacing the instance.
        if (instance == null) {
            synchronized (LoaderCache.class) {
                if (instance == null) {
                    instance = new LoaderCache();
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
        // A rule with no setting is handled like no rule, leading callers to report
        // ERROR_LOAD_NO_CONFIG.
        if (rule == null || rule.getSetting() == null) {
            return null;
        }

        if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
            return new ads.sdk.core.algorithm.load.MixLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_WATERFALL) {
            return new ads.sdk.core.algorithm.load.WaterfallLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
            return new ads.sdk.core.algorithm.load.MixLiteLoader(placementId);
        } else {
            // Any other strategy mode falls back to the mix loader.
            return new ads.sdk.core.algorithm.load.MixLoader(placementId);
        }
    }
}
