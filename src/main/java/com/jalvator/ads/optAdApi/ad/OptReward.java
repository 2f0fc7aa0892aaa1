package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.helper.OptSubstituteHelper;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.cache.algorithm.AdLoadTask;
import ad.event.report.AdEventReporter;
import ad.sdk.core.loader.reward.RewardedLoader;

/**
 * Facade for one rewarded placement. Its loaders come from RewardedLoader; this build carries no
 * rewarded ad type (only the left-out network adapters do), so a load ends without an ad and a
 * show reports that there is none.
 */
public class OptReward implements IOptAd {
    public final String placementId;

    public OptReward(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd(boolean isAutoLoad, OptAdLoadListener listener) {
        if (!OptAdSdk.checkInitialize()) {
            if (listener != null) {
                listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getMsg()));
            }
            return;
        }
        RewardedLoader loaderCache = RewardedLoader.getInstance();
        AdLoadTask loader = loaderCache.loaders.get(placementId);
        if (loader == null) {
            loader = loaderCache.createLoader(placementId);
            if (loader == null) {
                if (listener != null) {
                    listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                }
                return;
            }
            loaderCache.loaders.put(placementId, loader);
        }
        loader.load(isAutoLoad, listener);
    }

    @Override
    public void stopAutoLoad() {
        AdLoadTask loader = RewardedLoader.getInstance().loaders.remove(placementId);
        if (loader != null) {
            loader.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loader = RewardedLoader.getInstance().loaders.get(placementId);
        return loader != null && loader.isLoadComplete();
    }

    @Override
    public void shouldShow(String scene) {
        AdEventReporter.reportShouldShow(placementId, scene, 4);
    }

    @Override
    public void destroy() {
        AdLoadTask loader = RewardedLoader.getInstance().loaders.remove(placementId);
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public OptAdInfo isReady() {
        return isReady("default");
    }

    /** No rewarded ad can be loaded in this build, so none is ever ready. */
    @Override
    public OptAdInfo isReady(String scene) {
        AdEventReporter.trackIsReady();
        return null;
    }

    public IRenderView show(Activity activity, String scene, OptAdShowListener listener) {
        OptSubstituteHelper.notifyErrorByNoAd(listener);
        return null;
    }
}
