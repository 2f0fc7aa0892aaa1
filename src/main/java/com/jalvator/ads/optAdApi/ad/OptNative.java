package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.helper.OptSubstituteHelper;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import ad.cache.algorithm.AdLoadTask;
import ad.event.report.AdEventReporter;
import ad.sdk.core.load.PlacementLoadTask;
import ad.sdk.core.loader.nativeads.NativeLoader;
import ads.nativead.NativeAdManager;
import app.sdk.init.AdConfigManager;
import sdk.internal.ads.cache.model.holder.NativeCacheEntry;
import sdk.internal.ads.common.AppContextHolder;
import sdk.internal.ads.common.BannerDefaults;

/**
 * Facade for one native placement: its loader (from NativeLoader, once the placement's config is
 * at hand) keeps NativeAdManager filled; show binds the best ad into a layout.
 */
public class OptNative implements IOptAdRender {
    public final String placementId;

    public OptNative(String placementId) {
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
        NativeLoader loaderCache = NativeLoader.getInstance();
        AdConfigManager.getInstance().requestConfig(AppContextHolder.getInstance().getContext(), placementId,
                new PlacementLoadTask(loaderCache.loaders, loaderCache::createLoader, placementId, listener, isAutoLoad));
    }

    @Override
    public void stopAutoLoad() {
        AdLoadTask loader = NativeLoader.getInstance().loaders.remove(placementId);
        if (loader != null) {
            loader.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loader = NativeLoader.getInstance().loaders.get(placementId);
        return loader != null && loader.isLoadComplete();
    }

    @Override
    public void shouldShow(String scene) {
        AdEventReporter.reportShouldShow(placementId, scene, 3);
    }

    @Override
    public void destroy() {
        AdLoadTask loader = NativeLoader.getInstance().loaders.remove(placementId);
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public OptAdInfo isReady() {
        return isReady("default");
    }

    /** The best loaded native ad's info, or null; the ad stays in the pool. */
    @Override
    public OptAdInfo isReady(String scene) {
        AdEventReporter.trackIsReady();
        NativeCacheEntry entry = NativeAdManager.getInstance().getAd(placementId);
        return entry == null ? null : entry.actualAd.adInfo;
    }

    /**
     * Binds the best loaded native ad into the layout (the SDK's native layout for 0) in the
     * container. Without an ad the listener hears "no ad", and onAdDelayReady once one loads.
     */
    public IRenderView show(ViewGroup container, String scene, @LayoutRes int layoutId, OptAdRenderShowListener listener) {
        NativeCacheEntry entry = NativeAdManager.getInstance().getEntry(placementId);
        if (entry == null) {
            OptSubstituteHelper.notifyErrorByNoAd(listener);
            NativeAdManager.getInstance().afterNoAd(placementId, listener);
            return null;
        }
        ActualAdBanner ad = entry.actualAd;
        ad.positionId = scene;
        ad.adInfo.setPositionId(scene);
        ad.render(container, BannerDefaults.DEFAULT_BACKGROUND_COLOR, layoutId, listener);
        NativeAdManager.getInstance().afterShow(entry);
        return ad;
    }
}
