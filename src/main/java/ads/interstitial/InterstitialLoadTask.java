/*
 * Runs one interstitial load request for a placement. load fetches the placement's loader from the
 * shared InterstitialLoaderCache map, or builds and caches one when none exists, then hands the
 * request to it. A missing configuration, whether found here or signalled through notifyNoConfig,
 * ends the load as failed with the no-config error. The fields are final and fixed per request.
 */
package ads.interstitial;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import ads.sdk.core.lifecycle.AppState;

public class InterstitialLoadTask implements AdConfigManager.Loadable{

    public final OptAdLoadListener listener;
    public final String placementId;
    public final boolean inBackground;
    public final InterstitialLoaderCache manager;
    public InterstitialLoadTask(InterstitialLoaderCache manager, String placementId, OptAdLoadListener listener, boolean inBackground) {
        this.manager = manager;
        this.placementId = placementId;
        this.listener = listener;
        this.inBackground = inBackground;
    }

    @Override
    public void notifyNoConfig() {
        // With no listener, the no-config outcome is not reported at all.
        if (listener != null) {
            listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                    new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(),
                            0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
        }
    }

    @Override
    public void load() {
        // One loader per placement ID is kept in the shared map, so later requests for the same
        // placement reuse it.
        AdLoadTask loader = manager.loaders.get(placementId);
        if (loader == null) {
            loader = manager.createLoader(placementId);
            // No rule or no setting for the placement; since nothing is cached, the next load
            // attempts creation again.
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
        // The request is always issued before any pause, so a background load still runs once.
        loader.load(inBackground, listener);
        // Auto-loading pauses only for a background request when the SDK config exists, disables
        // background auto loading and the app is not in the foreground.
        if (inBackground
                && AdSdkInitializer.getInstance().sdkConfig != null
                && AdSdkInitializer.getInstance().sdkConfig.isDisableAutoLoadInBackground()
                && !AppState.getInstance().foreground) {
            loader.pauseAutoLoad();
        }
    }
}
