/*
 * Wraps one interstitial placement. loadAd hands an InterstitialLoadTask, bound to the shared
 * InterstitialLoaderCache, to the config manager. stopAutoLoad and isLoadComplete look that task
 * up by placement id. show delegates to an InterstitialShow that holds the placement id and the
 * current entry. isReady reads the shared interstitial pool, and destroy releases both the cached
 * task and the current entry.
 */
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;
import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.event.report.AdEventReporter;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import ad.cache.algorithm.AdLoadTask;
import ads.interstitial.InterstitialAdPool;
import ads.interstitial.InterstitialLoadTask;
import ads.interstitial.InterstitialLoaderCache;
import ads.interstitial.InterstitialShow;

public class OptInterstitial implements IOptAd {
    /**
     * Its entry field is the ad that destroy destroys and clears.
     */
    public final InterstitialShow optInterstitialMgr;

    public OptInterstitial(String placementId) {
        this.optInterstitialMgr = new InterstitialShow(placementId);
    }

    @Override
    public void loadAd(boolean isAutoLoad, OptAdLoadListener listener) {
        // Without an initialized SDK nothing is requested. A non-null listener gets a failed
        // load-end with a null info and the no-init error.
        if (!OptAdSdk.checkInitialize()) {
            if (listener != null) {
                OptAdError error = new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getMsg());
                listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, error);
            }
            return;
        }
        InterstitialLoaderCache loaderCache = InterstitialLoaderCache.getInstance();
        String placementId = optInterstitialMgr.placementId;
        Context context = AppContextHolder.getInstance().getContext();
        // The load task runs as the callback of the config request and carries the listener and
        // the isAutoLoad flag.
        AdConfigManager.getInstance().requestConfig(context, placementId,
                new InterstitialLoadTask(loaderCache, placementId, listener, isAutoLoad));
    }

    @Override
    public void stopAutoLoad() {
        // Removal drops the task from the cache as well as stopping auto-load, so isLoadComplete
        // then returns false.
        AdLoadTask loadTask = InterstitialLoaderCache.getInstance().loaders.remove(optInterstitialMgr.placementId);
        if (loadTask != null) {
            loadTask.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loadTask = InterstitialLoaderCache.getInstance().loaders.get(optInterstitialMgr.placementId);
        // No cached task counts as not loaded.
        return loadTask == null ? false : loadTask.isLoadComplete();
    }

    public String getPlacementId() {
        return optInterstitialMgr.placementId;
    }

    public IRenderView show(Activity activity, String scene, OptAdShowListener optAdShowListener) {
        // The short form passes isDialog as false.
        return optInterstitialMgr.show(activity, scene, false, optAdShowListener);
    }
    public IRenderView show(Activity activity,String scene,boolean isDialog, OptAdShowListener optAdShowListener) {
        return optInterstitialMgr.show(activity, scene, isDialog, optAdShowListener);
    }

    @Override
    public void shouldShow(String scene) {
        // 2 is the same type code that getAdType returns.
        AdEventReporter.reportShouldShow(optInterstitialMgr.placementId, scene, 2);
    }

    @Override
    public void destroy() {
        // The task is released rather than only stopped, and then the current entry's ad is
        // destroyed. The entry reference is cleared even when it was already null.
        AdLoadTask loadTask = InterstitialLoaderCache.getInstance().loaders.remove(optInterstitialMgr.placementId);
        if (loadTask != null) {
            loadTask.release();
        }
        AdHolder currentAd = optInterstitialMgr.entry;
        if (currentAd != null) {
            ActualAd actualAd = currentAd.actualAd;
            if (actualAd != null) {
                ((ActualAdInterstitial) actualAd).destroy();
            }
        }
        optInterstitialMgr.entry = null;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public OptAdInfo isReady() {
        return isReady("default");
    }

    @Override
    public OptAdInfo isReady(String scene) {
        OptAdInfo info = null;
        AdEventReporter.trackIsReady();
        // The pool is only read here. The result is null when the pool has no entry for this
        // placement or the entry has no actual ad.
        AdHolder holder = (InterstitialCacheEntry) InterstitialAdPool.getInstance().getAd(optInterstitialMgr.placementId);
        if (holder != null) {
            ActualAd actualAd = holder.actualAd;
            if (actualAd != null) {
                info = ((ActualAdInterstitial) actualAd).adInfo;
            }
        }
        return info;
    }

}
