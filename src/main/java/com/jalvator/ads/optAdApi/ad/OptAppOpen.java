/*
 * Wraps one app-open ad placement for callers: it checks that the SDK is ready, starts loading
 * through the config manager, and shows or inspects ads taken from a shared app-open pool keyed by
 * placement id. loadAd passes a LoadTask bound to the shared LoaderCache to the config request.
 * stopAutoLoad and isLoadComplete later look that task up in the cache by the same placement id.
 * show takes a pooled entry, records it as the current entry, and sends the outcome through the
 * ad's own show or failure path. It then removes the entry from the pool; destroy releases only
 * the entry that show recorded.
 */
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.ad.ActualAdAppOpen;
import com.jalvator.ads.optAdApi.OptAdSdk;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

import ad.event.report.AdEventReporter;
import sdk.internal.ads.cache.model.holder.AdHolder;
import sdk.internal.ads.cache.model.holder.CacheEntry;
import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import ad.cache.algorithm.AdLoadTask;
import ads.load.AppOpenAdPool;
import ads.load.LoadTask;
import ads.load.LoaderCache;
import ads.load.LoaderEntry;
import ads.sdk.core.lifecycle.AppState;
import mediation.ads.sdk.util.thread.TaskExecutor;

public class OptAppOpen implements IOptAd {
    /**
     * Holds the placement id and the current entry. The entry is set by a show that passes the
     * foreground check and is read and cleared by destroy.
     */
    public final LoaderEntry optAppOpenMgr;

    public OptAppOpen(String placementId) {
        this.optAppOpenMgr = new LoaderEntry(placementId);
    }

    @Override
    public void loadAd(boolean isAutoLoad, OptAdLoadListener listener) {
        // With no initialized SDK nothing is requested. A non-null listener gets a failed load-end
        // with a null info and the no-init error; with a null listener the call does nothing.
        if (!OptAdSdk.checkInitialize()) {
            if (listener != null) {
                OptAdError error = new OptAdError(OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getCode(), 0, OptAdErrorEnum.ERROR_LOAD_NO_SDK_INIT.getMsg());
                listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, error);
            }
            return;
        }
        LoaderCache loaderCache = LoaderCache.getInstance();
        String placementId = optAppOpenMgr.placementId;
        Context context = AppContextHolder.getInstance().getContext();
        // The LoadTask is the callback for this placement's config request, so loading starts from
        // there rather than here. It carries the listener and the isAutoLoad flag.
        AdConfigManager.getInstance().requestConfig(context, placementId,
                new LoadTask(loaderCache, placementId, listener, isAutoLoad));
    }

    @Override
    public void stopAutoLoad() {
        // The task is removed, not just read, so it leaves the cache. isLoadComplete for this
        // placement then returns false until a task is cached again.
        AdLoadTask loadTask = LoaderCache.getInstance().loaders.remove(optAppOpenMgr.placementId);
        if (loadTask != null) {
            loadTask.stopAutoLoad();
        }
    }

    @Override
    public boolean isLoadComplete() {
        AdLoadTask loadTask = LoaderCache.getInstance().loaders.get(optAppOpenMgr.placementId);
        // No cached task counts as not loaded.
        return loadTask == null ? false : loadTask.isLoadComplete();
    }

    public String getPlacementId() {
        return optAppOpenMgr.placementId;
    }

    public void show(Activity activity, String scene, OptAdShowListener optAdShowListener) {
        // The entry becomes this facade's current ad only once the foreground check passes, so a
        // refused show leaves the pooled ad out of destroy.
        CacheEntry cacheEntry = AppOpenAdPool.getInstance().getAd(optAppOpenMgr.placementId);
        // A null entry means the pool had nothing for this placement, and the call ends in the
        // no-ad branch at the bottom.
        if (cacheEntry != null) {
            OptAdInfoInner adInfoInner = cacheEntry.adInfo;
            // An entry without ad info skips the foreground check and goes straight to the show
            // path.
            if (adInfoInner != null) {
                int platformId = adInfoInner.getPlatformId();
                // platforms 4 and 6 may only show while the app is in the foreground
                if ((platformId == 4 || platformId == 6) && !AppState.getInstance().foreground) {
                    if (optAdShowListener != null) {
                        optAdShowListener.onAdShowFailed(null,
                                new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_BACKGROUND_SHOW.getCode(), 0,
                                OptAdErrorEnum.ERROR_SHOW_ERROR_BACKGROUND_SHOW.getMsg()));
                    }
                    return;
                }
            }
            optAppOpenMgr.entry = cacheEntry;
            ActualAdAppOpen appOpenAd = (ActualAdAppOpen) optAppOpenMgr.entry.actualAd;
            // The scene is stored on the ad and copied into its ad info, so the report two lines
            // down, which reads positionId, carries the caller's scene.
            appOpenAd.positionId = scene;
            appOpenAd.adInfo.setPositionId(scene);
            appOpenAd.prepareShow();
            AdEventReporter.reportAdWithLabel(appOpenAd.eventInfo, appOpenAd.positionId);
            // The listener is attached before any branch below runs, so it is already in place for
            // whichever of showAd or onShowFailed follows.
            appOpenAd.showListener = optAdShowListener;
            // Only a ready platform with a loaded, unexpired ad is shown, and showAd is posted to
            // the task executor rather than called inline. The else-if order picks a single error:
            // not-init comes before not-loaded, which comes before expired. For example, an
            // expired ad on a platform that is not ready reports only not-init.
            if (AdSdkInitializer.getInstance().isPlatformReady(appOpenAd.platformId) && appOpenAd.isLoaded() && !appOpenAd.isExpired()) {
                TaskExecutor.getInstance().post(() -> appOpenAd.showAd(activity));
            } else if (!AdSdkInitializer.getInstance().isPlatformReady(appOpenAd.platformId)) {
                appOpenAd.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_INIT.getCode(), 0,
                        OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_INIT.getMsg());
            } else if (!appOpenAd.isLoaded()) {
                appOpenAd.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_LOAD.getCode(), 0,
                        OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_LOAD.getMsg());
            } else if (appOpenAd.isExpired()) {
                appOpenAd.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_EXPIRED.getCode(), 0,
                        OptAdErrorEnum.ERROR_SHOW_ERROR_IS_EXPIRED.getMsg());
            }
            // The entry is removed whether the show was posted or failed, so a failed entry is not
            // handed out again by this pool.
            AppOpenAdPool.getInstance().removeAd(optAppOpenMgr.entry);
        } else if (optAdShowListener != null) {
            optAdShowListener.onAdShowFailed(null,
                    new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(), 0,
                    OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
        }
    }

    @Override
    public void shouldShow(String scene) {
        // 5 is the same type code that getAdType returns.
        AdEventReporter.reportShouldShow(optAppOpenMgr.placementId, scene, 5);
    }

    @Override
    public void destroy() {
        // The cached load task is not touched here; only the entry recorded by show is destroyed.
        // The reference is cleared even when it was already null.
        AdHolder currentAd = optAppOpenMgr.entry;
        if (currentAd != null) {
            ActualAd actualAd = currentAd.actualAd;
            if (actualAd != null) {
                ((ActualAdAppOpen) actualAd).destroy();
            }
        }
        optAppOpenMgr.entry = null;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public OptAdInfo isReady() {
        // "default" is the scene used when the caller gives none.
        return isReady("default");
    }

    @Override
    public OptAdInfo isReady(String scene) {
        OptAdInfo info = null;
        AdEventReporter.trackIsReady();
        // The pooled entry is read but not stored as the current entry, so destroy is not
        // affected. The result is null when the pool has no entry or the entry has no actual ad.
        AdHolder holder = AppOpenAdPool.getInstance().getAd(optAppOpenMgr.placementId);
        if (holder != null) {
            ActualAd actualAd = holder.actualAd;
            if (actualAd != null) {
                info = ((ActualAdAppOpen) actualAd).adInfo;
            }
        }
        return info;
    }
}
