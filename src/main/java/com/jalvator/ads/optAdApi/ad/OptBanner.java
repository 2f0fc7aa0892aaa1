/*
 * Wraps one banner placement in one of two sizes. loadAd hands a BannerLoadTask, bound to the
 * shared BannerLoaderCache, to the config manager. Showing is delegated to a BannerShow, which
 * holds the placement id, the banner type and the current entry. The banner type chosen at
 * construction fixes the type code used by getAdType and shouldShow. isReady reads the shared
 * banner pool by placement id; destroy releases the cached load task and the current entry.
 */
package com.jalvator.ads.optAdApi.ad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptBannerType;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.event.report.AdEventReporter;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.cache.model.holder.BannerCacheEntry;
import sdk.internal.ads.common.AppContextHolder;
import sdk.internal.ads.common.BannerDefaults;
import app.sdk.init.AdConfigManager;
import ad.cache.algorithm.AdLoadTask;
import ads.banner.BannerAdPool;
import ads.banner.BannerLoadTask;
import ads.banner.BannerLoaderCache;
import ads.banner.BannerShow;

public class OptBanner implements IOptAdRender {
    /**
     * Shared with BannerShow: its entry field is what destroy later destroys and clears.
     */
    public final BannerShow optBannerMgr;
    /**
     * Fixed at construction. For example, TYPE_BANNER_320_50 gives 1, and any other type,
     * including null, gives 8.
     */
    public final int adType;

    public OptBanner(String placementId, OptBannerType bannerType) {
        this.optBannerMgr = new BannerShow(placementId, bannerType);
        if (bannerType == OptBannerType.TYPE_BANNER_320_50) {
            adType = 1;
        }else {
            adType = 8;
        }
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
        BannerLoaderCache loaderCache = BannerLoaderCache.getInstance();
        String placementId = optBannerMgr.placementId;
        Context context = AppContextHolder.getInstance().getContext();
        // The BannerLoadTask runs as the callback of the config request and carries the listener
        // and the isAutoLoad flag.
        AdConfigManager.getInstance().requestConfig(context, placementId,
                new BannerLoadTask(loaderCache, placementId, listener, isAutoLoad));
    }

    @Override
    public void stopAutoLoad() {
        // Removing the task both ends its auto-load and drops it from the cache. isLoadComplete
        // then reports false for this placement.
        AdLoadTask loadTask = BannerLoaderCache.getInstance().loaders.remove(optBannerMgr.placementId);
        if (loadTask != null) {
            loadTask.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loadTask = BannerLoaderCache.getInstance().loaders.get(optBannerMgr.placementId);
        // No cached task counts as not loaded.
        return loadTask == null ? false : loadTask.isLoadComplete();
    }

    public String getPlacementId() {
        return optBannerMgr.placementId;
    }

    public IRenderView show(ViewGroup container, String scene, OptAdRenderShowListener listener) {
        // When the caller gives no color, BannerDefaults.DEFAULT_BACKGROUND_COLOR is used. The
        // render view returned comes from BannerShow.
        return optBannerMgr.show(container, BannerDefaults.DEFAULT_BACKGROUND_COLOR,scene, listener);
    }

    public IRenderView show(ViewGroup container, @ColorInt int backgroundColor, String scene, OptAdRenderShowListener listener) {
        return optBannerMgr.show(container, backgroundColor,scene, listener);
    }

    @Override
    public void shouldShow(String scene) {
        // The code sent, 1 or 8, is the same one getAdType returns for this banner type.
        if (optBannerMgr.bannerType == OptBannerType.TYPE_BANNER_320_50) {
            AdEventReporter.reportShouldShow(optBannerMgr.placementId, scene, 1);
        } else {
            AdEventReporter.reportShouldShow(optBannerMgr.placementId, scene, 8);
        }
    }

    @Override
    public void destroy() {
        // Unlike stopAutoLoad, the removed task is released rather than only stopped. After that
        // the current entry's ad is destroyed, and the reference is cleared even if it was null.
        AdLoadTask loadTask = BannerLoaderCache.getInstance().loaders.remove(optBannerMgr.placementId);
        if (loadTask != null) {
            loadTask.release();
        }
        AdHolder currentAd = optBannerMgr.entry;
        if (currentAd != null) {
            ActualAd actualAd = currentAd.actualAd;
            if (actualAd != null) {
                ((ActualAdBanner) actualAd).destroy();
            }
        }
        optBannerMgr.entry = null;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public OptAdInfo isReady() {
        return isReady("default");
    }

    @Override
    public OptAdInfo isReady(String scene) {
        if (optBannerMgr.bannerType == OptBannerType.TYPE_BANNER_320_50) {
            AdEventReporter.trackIsReady();
        } else {
            AdEventReporter.trackIsReady();
        }
        // The banner pool is only read here. The result is the pooled ad's info, or null when the
        // pool has no entry or the entry holds no actual ad; the result event is tracked in both
        // cases.
        AdHolder holder = (BannerCacheEntry) BannerAdPool.getInstance().getAd(optBannerMgr.placementId);
        OptAdInfo info;
        if (holder != null && holder.actualAd != null) {
            if (optBannerMgr.bannerType == OptBannerType.TYPE_BANNER_320_50) {
                AdEventReporter.trackIsReadyResult();
            } else {
                AdEventReporter.trackIsReadyResult();
            }
            info = ((ActualAdBanner) holder.actualAd).adInfo;
        } else {
            if (optBannerMgr.bannerType == OptBannerType.TYPE_BANNER_320_50) {
                AdEventReporter.trackIsReadyResult();
            } else {
                AdEventReporter.trackIsReadyResult();
            }
            info = null;
        }
        return info;
    }
}
