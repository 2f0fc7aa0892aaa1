/*
 * Runs one load request for a placement through the loaders kept in LoaderCache. load reuses the
 * placement's cached loader or creates and caches a new one, then forwards the background flag and
 * listener to it. If no loader can be built, or notifyNoConfig is called, the listener receives a
 * failed load end with the no-config error. Every field is final, so each task covers a single
 * request.
 */
package ads.load;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import ads.sdk.core.lifecycle.AppState;

public class LoadTask implements AdConfigManager.Loadable{
    public final OptAdLoadListener listener;
    public final String placementId;
    public final boolean inBackground;
    public final LoaderCache manager;
    public LoadTask(LoaderCache manager, String placementId, OptAdLoadListener listener, boolean inBackground) {
        this.manager = manager;
        this.placementId = placementId;
        this.listener = listener;
        this.inBackground = inBackground;
    }

    @Override
    public void notifyNoConfig() {
        // The listener is optional; when it is null the failure goes unreported.
        if (listener != null) {
            listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                    new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(),
                            0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
        }
    }

    @Override
    public void load() {
        // Looking up by placement ID first means a loader is created at most once per placement
        // while it stays cached.
        AdLoadTask loader = manager.loaders.get(placementId);
        if (loader == null) {
            loader = manager.createLoader(placementId);
            // Null here means no rule or setting; nothing is cached, so a later call retries
            // creation.
            if (loader == null) {
                if (listener != null) {
                    listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                            new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(),
                                    0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                }
                return;
            }
            manager.loaders.put(placementId, loader);
        }
        // The load is issued first; the pause below only affects auto loading after this request.
        loader.load(inBackground, listener);
        // Pausing needs all four conditions: a background request, a non-null SDK config,
        // background auto loading disabled in it, and the app not in the foreground.
        if (inBackground
                && AdSdkInitializer.getInstance().sdkConfig != null
                && AdSdkInitializer.getInstance().sdkConfig.isDisableAutoLoadInBackground()
                && !AppState.getInstance().foreground) {
            loader.pauseAutoLoad();
        }
    }
}
