package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;

import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;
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
import ad.sdk.core.load.PlacementLoadTask;
import ad.sdk.core.loader.reward.RewardedLoader;
import ads.rewarded.RewardedAdManager;
import app.sdk.init.AdConfigManager;
import sdk.internal.ads.cache.model.holder.RewardedCacheEntry;
import sdk.internal.ads.common.AppContextHolder;

/**
 * Facade for one rewarded placement: its loader (from RewardedLoader, once the placement's config
 * is at hand) keeps RewardedAdManager filled; show takes the best ad from there.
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
        AdConfigManager.getInstance().requestConfig(AppContextHolder.getInstance().getContext(), placementId,
                new PlacementLoadTask(loaderCache.loaders, loaderCache::createLoader, placementId, listener, isAutoLoad));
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

    /** The best loaded rewarded ad's info, or null; the ad stays in the pool. */
    @Override
    public OptAdInfo isReady(String scene) {
        AdEventReporter.trackIsReady();
        RewardedCacheEntry entry = RewardedAdManager.getInstance().getAd(placementId);
        return entry == null ? null : entry.actualAd.adInfo;
    }

    /**
     * Shows the best loaded rewarded ad over the activity; the listener hears it shown, clicked,
     * rewarded and closed. Without an ad it hears "no ad"; the ad leaves the pool either way.
     */
    public IRenderView show(Activity activity, String scene, OptAdShowListener listener) {
        RewardedCacheEntry entry = RewardedAdManager.getInstance().getEntry(placementId);
        if (entry == null) {
            OptSubstituteHelper.notifyErrorByNoAd(listener);
            return null;
        }
        ActualAdInterstitial ad = entry.actualAd;
        ad.positionId = scene;
        ad.adInfo.setPositionId(scene);
        ad.showListener = listener;
        RewardedAdManager.getInstance().afterShow(entry);
        if (ad.interstitialLoader != null && ad.interstitialLoader.show(activity)) {
            return ad;
        }
        ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getMsg());
        return null;
    }
}
