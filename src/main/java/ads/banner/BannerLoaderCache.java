/*
 * Holds the process-wide map from placement ID to banner loader and builds loaders from each
 * placement's configured strategy mode. getInstance lazily creates one shared instance with
 * double-checked locking on the volatile field. The load task reads and fills the loaders map
 * itself; createLoader only builds a loader and never stores it.
 */
package ads.banner;

import android.content.Context;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.optBean.net.AdPlacementData;

import ad.cache.algorithm.AdLoadTask;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

public class BannerLoaderCache {

    public volatile static BannerLoaderCache instance;
    /**
     * Keyed by placement ID and filled by BannerLoadTask.load after createLoader succeeds.
     */
    public Map<String , AdLoadTask> loaders = new HashMap<>();

    public BannerLoaderCache() {}

    public static BannerLoaderCache getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (BannerLoaderCache.class) {
                if (instance == null) {
                    instance = new BannerLoaderCache();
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
        // A rule without a setting counts as no configuration, which callers report as
        // ERROR_LOAD_NO_CONFIG.
        if (rule == null || rule.getSetting() == null) {
            return null;
        }

        if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
            return new ads.sdk.core.algorithm.banner.MixLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_WATERFALL) {
            return new ads.sdk.core.algorithm.banner.WaterfallLoader(placementId);
        } else if (rule.getSetting().getStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
            return new ads.sdk.core.algorithm.banner.MixLiteLoader(placementId);
        } else {
            // An unrecognised strategy mode falls back to the mix loader, so null comes only from
            // a missing rule or setting.
            return new ads.sdk.core.algorithm.banner.MixLoader(placementId);
        }
    }
}
