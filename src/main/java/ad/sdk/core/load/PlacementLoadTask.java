package ad.sdk.core.load;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import java.util.Map;
import java.util.function.Function;

import ad.cache.algorithm.AdLoadTask;
import app.sdk.init.AdConfigManager;

/**
 * A placement's load once its config is at hand (rewarded and native placements): the placement's
 * loader (made on first use and kept) starts a round; without a rule the listener hears "no config".
 */
public class PlacementLoadTask implements AdConfigManager.Loadable {
    public final Map<String, AdLoadTask> loaders;
    public final Function<String, AdLoadTask> factory;
    public final String placementId;
    public final OptAdLoadListener listener;
    public final boolean autoLoad;

    public PlacementLoadTask(Map<String, AdLoadTask> loaders, Function<String, AdLoadTask> factory, String placementId,
                             OptAdLoadListener listener, boolean autoLoad) {
        this.loaders = loaders;
        this.factory = factory;
        this.placementId = placementId;
        this.listener = listener;
        this.autoLoad = autoLoad;
    }

    @Override
    public void notifyNoConfig() {
        if (listener != null) {
            listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(),
                    0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
        }
    }

    @Override
    public void load() {
        AdLoadTask loader = loaders.get(placementId);
        if (loader == null) {
            loader = factory.apply(placementId);
            if (loader == null) {
                notifyNoConfig();
                return;
            }
            loaders.put(placementId, loader);
        }
        loader.load(autoLoad, listener);
    }
}
