package sdk.internal.ads.manager.mixbannernative;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.cache.algorithm.AdLoadTask;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import ads.sdk.core.lifecycle.AppState;

/**
 * Mixed banner/native version of the placement load request; it uses MixBannerNativeLoaderCache so its loaders are
 * kept apart from other ad types.
 */
public class MixBannerNativeLoadTask implements AdConfigManager.Loadable {
    public final OptAdLoadListener listener;
    public final String placementId;
    public final boolean inBackground;
    public final MixBannerNativeLoaderCache manager;

    public MixBannerNativeLoadTask(MixBannerNativeLoaderCache manager, String placementId, OptAdLoadListener listener, boolean inBackground) {
        this.manager = manager;
        this.placementId = placementId;
        this.listener = listener;
        this.inBackground = inBackground;
    }

    @Override
    public void notifyNoConfig() {
        if (listener != null) {
            listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                    new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(),
                            0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
        }
    }

    @Override
    public void load() {
        // A loader already cached for this placement is reused, not rebuilt.
        AdLoadTask loader = manager.loaders.get(placementId);
        if (loader == null) {
            loader = manager.createLoader(placementId);
            // No rule or setting for the placement; fail the request and cache nothing, so a later
            // call tries again.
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
        loader.load(inBackground, listener);
        // Background requests pause auto-load only if the config disables it and the app is not in
        // the foreground; a null sdkConfig skips the pause.
        if (inBackground
                && AdSdkInitializer.getInstance().sdkConfig != null
                && AdSdkInitializer.getInstance().sdkConfig.isDisableAutoLoadInBackground()
                && !AppState.getInstance().foreground) {
            loader.pauseAutoLoad();
        }
    }
}
