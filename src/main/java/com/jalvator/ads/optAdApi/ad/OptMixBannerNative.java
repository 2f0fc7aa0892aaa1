/*
 * Wraps one mixed banner-and-native placement. loadAd hands a MixBannerNativeLoadTask, bound to
 * the shared MixBannerNativeLoaderCache, to the config manager. Showing is delegated to a
 * MixBannerNativeShow, which holds the placement id and the currentAd entry; callers pass the
 * layout resource used to render the ad. isReady reads the shared mix pool by placement id.
 * destroy releases the cached load task and destroys the currentAd entry.
 */
package com.jalvator.ads.optAdApi.ad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.event.report.AdEventReporter;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.cache.model.holder.MixBannerNativeCacheEntry;
import sdk.internal.ads.common.AppContextHolder;
import sdk.internal.ads.common.BannerDefaults;
import app.sdk.init.AdConfigManager;
import ad.cache.algorithm.AdLoadTask;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeAdPool;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeLoadTask;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeLoaderCache;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeShow;

public class OptMixBannerNative implements IOptAdRender {
    /**
     * Its currentAd field is the entry that destroy destroys and clears.
     */
    public final MixBannerNativeShow optMixBannerNativeMgr;

    public OptMixBannerNative(String placementId) {
        this.optMixBannerNativeMgr = new MixBannerNativeShow(placementId);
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
        MixBannerNativeLoaderCache loaderCache = MixBannerNativeLoaderCache.getInstance();
        String placementId = optMixBannerNativeMgr.placementId;
        Context context = AppContextHolder.getInstance().getContext();
        // The load task is the callback of the config request and carries the listener and the
        // isAutoLoad flag.
        AdConfigManager.getInstance().requestConfig(context, placementId,
                new MixBannerNativeLoadTask(loaderCache, placementId, listener, isAutoLoad));
    }

    @Override
    public void stopAutoLoad() {
        // Removal drops the task from the cache as well as stopping auto-load, so isLoadComplete
        // reports false afterwards.
        AdLoadTask loadTask = MixBannerNativeLoaderCache.getInstance().loaders.remove(optMixBannerNativeMgr.placementId);
        if (loadTask != null) {
            loadTask.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loadTask = MixBannerNativeLoaderCache.getInstance().loaders.get(optMixBannerNativeMgr.placementId);
        // No cached task counts as not loaded.
        return loadTask == null ? false : loadTask.isLoadComplete();
    }

    public String getPlacementId() {
        return optMixBannerNativeMgr.placementId;
    }

    public IRenderView show(ViewGroup container, String scene, @LayoutRes int layoutId, OptAdRenderShowListener listener) {
        // When the caller gives no background color, BannerDefaults.DEFAULT_BACKGROUND_COLOR is
        // used. The layout id is passed on unchanged.
        return optMixBannerNativeMgr.show(container,scene, BannerDefaults.DEFAULT_BACKGROUND_COLOR,layoutId,listener);
    }
    public IRenderView show(ViewGroup container, String scene, @ColorInt int backgroundColor, @LayoutRes int layoutId, OptAdRenderShowListener listener) {
        return optMixBannerNativeMgr.show(container,scene,backgroundColor, layoutId,listener);
    }
    @Override
    public void shouldShow(String scene) {
        // 7 is the same type code that getAdType returns.
        AdEventReporter.reportShouldShow(optMixBannerNativeMgr.placementId, scene, 7);
    }

    @Override
    public void destroy() {
        // The task is released rather than only stopped, and then the currentAd entry is handled.
        AdLoadTask loadTask = MixBannerNativeLoaderCache.getInstance().loaders.remove(optMixBannerNativeMgr.placementId);
        if (loadTask != null) {
            loadTask.release();
        }
        AdHolder currentAd = optMixBannerNativeMgr.currentAd;
        if (currentAd != null) {
            ActualAd actualAd = currentAd.actualAd;
            if (actualAd != null) {
                // destroy is called on the base ActualAd, with no cast to a concrete ad type.
                actualAd.destroy();
            }
        }
        // Cleared even when it was already null, so a second destroy finds nothing to release.
        optMixBannerNativeMgr.currentAd = null;
    }

    @Override
    public int getAdType() {
        return 7;
    }

    @Override
    public OptAdInfo isReady() {
        return isReady("default");
    }

    @Override
    public OptAdInfo isReady(String scene) {
        OptAdInfo info = null;
        AdEventReporter.trackIsReady();
        // The pool is only read and the entry is not stored as currentAd. The result is null when
        // the pool has no entry or the entry holds no actual ad.
        AdHolder holder = (MixBannerNativeCacheEntry) MixBannerNativeAdPool.getInstance().getAd(optMixBannerNativeMgr.placementId);
        if (holder != null) {
            ActualAd actualAd = holder.actualAd;
            if (actualAd != null) {
                info = actualAd.adInfo;
            }
        }
        return info;
    }
}
