/*
 * Starts, pauses or rebuilds the ad loaders held in seven singleton caches (general, banner,
 * interstitial, native, rewarded, rewarded-interstitial and mixed banner-native), each exposing a
 * loaders map from placement key to AdLoadTask. Start and reset first require AdSdkInitializer to
 * report a configured state; otherwise they only ask the SDK config's assist callback to
 * re-initialise, while stop runs unconditionally. All three methods walk the caches in the same
 * order and skip null map values. Reset compares each task's strategy mode with the current
 * placement rule from AdConfigManager and swaps in a freshly created loader under the same key
 * when they differ, carrying the old listener and auto-load flag over.
 */
package com.jalvator.ads.optAdApi.helper;

import android.content.Context;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData;

import sdk.internal.ads.common.AppContextHolder;
import app.sdk.init.AdConfigManager;
import app.sdk.init.AdSdkInitializer;
import ads.banner.BannerLoaderCache;
import ads.load.LoaderCache;
import ads.interstitial.InterstitialLoaderCache;
import sdk.internal.ads.manager.mixbannernative.MixBannerNativeLoaderCache;
import ad.sdk.core.loader.nativeads.NativeLoader;
import ad.sdk.core.loader.reward.RewardedLoader;
import ad.sdk.core.loader.rewardinterstitial.RewardedInterstitialLoader;
import ads.sdk.core.lifecycle.AppState;
import ad.cache.algorithm.AdLoadTask;

import java.util.Map;

public class OptLoaderHelper {

    /**
     * Holds no state; every method is static and works only on the shared cache singletons.
     */
    public OptLoaderHelper() {
    }

    /**
     * Resumes loading on every auto-load task across the seven caches. Tasks whose isAutoLoad() is
     * false are left alone, so a placement without auto-load never starts loading here.
     */
    public static void startAllAutoLoader() {
        // Without a configured SDK no task is touched. Instead, when both the SDK config and its
        // assist callback are set, the callback is asked to re-initialise, and the method returns.
        // If either is null, the call does nothing at all.
        if (!AdSdkInitializer.getInstance().isConfigured()) {
            if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                    .getInstance().sdkConfig.getAssistCallback() != null) {
                AdSdkInitializer.getInstance().sdkConfig.getAssistCallback().reInitSdk();
            }
            return;
        }
        // Each cache's loaders map is read directly. A null value marks a key with no task and is
        // skipped rather than treated as an error.
        LoaderCache hashMap = LoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : hashMap.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            // Only auto-load tasks are restarted. This is the same filter stopAllAutoLoader uses,
            // so, while the maps are unchanged, start and stop act on the same set of tasks.
            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }


        // The banner pass repeats the same filter and restart. The seven passes are independent,
        // so an empty map costs nothing and does not stop the later passes.
        BannerLoaderCache bannerCache = BannerLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : bannerCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }


        // Interstitial pass, same filter and restart as above.
        InterstitialLoaderCache interstitialLoaderCache = InterstitialLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : interstitialLoaderCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }

        // Native pass; NativeLoader exposes the same loaders map shape as the other caches.
        NativeLoader nativeLoader = NativeLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : nativeLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }

        // Rewarded pass, same filter and restart.
        RewardedLoader rewardedLoader = RewardedLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : rewardedLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }

        // Rewarded-interstitial pass, same filter and restart.
        RewardedInterstitialLoader rewardedInterstitialLoader = RewardedInterstitialLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : rewardedInterstitialLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }

        // Mixed banner-native pass, the last of the seven, same filter and restart.
        MixBannerNativeLoaderCache mixLoaderCache = MixBannerNativeLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : mixLoaderCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.startAutoLoad(true);
        }
    }

    /**
     * Pauses every auto-load task in the same seven caches and order as startAllAutoLoader. Unlike
     * start and reset, it does not check SDK configuration, so it runs even before the SDK is
     * configured. With empty maps it does nothing.
     */
    public static void stopAllAutoLoader() {
        LoaderCache hashMap = LoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : hashMap.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            // Pausing leaves the task in its map; no entry is removed or replaced here.
            loadTask.pauseAutoLoad();
        }

        // Banner pass, same filter and pause.
        BannerLoaderCache bannerCache = BannerLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : bannerCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }


        // Interstitial pass, same filter and pause.
        InterstitialLoaderCache interstitialLoaderCache = InterstitialLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : interstitialLoaderCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }


        // Native pass, same filter and pause.
        NativeLoader nativeLoader = NativeLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : nativeLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }

        // Rewarded pass, same filter and pause.
        RewardedLoader rewardedLoader = RewardedLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : rewardedLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }

        // Rewarded-interstitial pass, same filter and pause.
        RewardedInterstitialLoader rewardedInterstitialLoader = RewardedInterstitialLoader.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : rewardedInterstitialLoader.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }

        // Mixed banner-native pass, same filter and pause.
        MixBannerNativeLoaderCache mixLoaderCache = MixBannerNativeLoaderCache.getInstance();
        for (Map.Entry<String, AdLoadTask> entry : mixLoaderCache.loaders.entrySet()) {

            AdLoadTask loadTask = entry.getValue();
            if (loadTask == null) {
                continue;
            }

            if (!loadTask.isAutoLoad()) {
                continue;
            }

            loadTask.pauseAutoLoad();
        }
    }

    /**
     * Rebuilds loaders whose strategy mode no longer matches the placement rule currently held by
     * AdConfigManager, cache by cache. A task is left exactly as it is, running or not, when it
     * has no rule, its rule has no settings, or its mode is unchanged.
     */
    public static void resetAllAutoLoader() {
        // Same configuration guard as startAllAutoLoader: with no configured SDK, only the assist
        // callback's re-initialisation is requested and no loader is rebuilt.
        if (!AdSdkInitializer.getInstance().isConfigured()) {
            if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                    .getInstance().sdkConfig.getAssistCallback() != null) {
                AdSdkInitializer.getInstance().sdkConfig.getAssistCallback().reInitSdk();
            }
            return;
        }
        LoaderCache hashMap = LoaderCache.getInstance();
        {
            // The application context is fetched once per cache and is used only to look up
            // placement rules by key.
            Context adContext = AppContextHolder.getInstance().getContext();
            for (Map.Entry<String, AdLoadTask> entry : hashMap.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                // The auto-load flag and the listener are read before the old task is stopped.
                // This lets the replacement load with the same listener, and only if the old task
                // was auto-loading.
                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                // Example: a task built with mode A whose rule now reports mode B is replaced. If
                // the rule still reports A, or getPlacementRule returns null, this entry is not
                // touched.
                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    // The old task is stopped before its replacement is created, so the two never
                    // auto-load at the same time for one key.
                    loadTask.stopAutoLoad();

                    AdLoadTask task = hashMap.createLoader(key);
                    // If no loader can be built for the key, the listener, when present, is told
                    // loading failed with the no-config error. The stopped old task then stays in
                    // the map under that key.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    // The value is replaced under a key already present in the map being iterated,
                    // so the set of keys does not change during the loop.
                    hashMap.loaders.put(key, task);

                    // A task that was not auto-loading is swapped in but not loaded; it waits for
                    // an explicit load call.
                    if (isAutoLoad) {
                        // The new task starts loading with the old task's listener, so callers
                        // keep receiving results without registering again.
                        task.load(true, loadListenerRef);
                        // When the config disables background auto-loading and AppState reports
                        // the app is not in the foreground, the just-started task is paused at
                        // once. With a null sdkConfig, no pause happens.
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }

        {
            // The banner block repeats the general-cache steps against BannerLoaderCache. Both
            // createLoader and the put go through bannerCache, so the replacement lands in the
            // same map the old task came from.
            BannerLoaderCache bannerCache = BannerLoaderCache.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();
            for (Map.Entry<String, AdLoadTask> entry : bannerCache.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                // The same strategy-mode comparison applies; a missing rule or setting keeps the
                // banner task as is.
                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = bannerCache.createLoader(key);
                    if (task == null) {
                        // A failed banner rebuild reports the no-config error and keeps the
                        // stopped old task.
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    bannerCache.loaders.put(key, task);

                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            // The background pause applies to banner replacements as well.
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }

        {
            // The interstitial block uses InterstitialLoaderCache for lookup, creation and
            // replacement alike.
            InterstitialLoaderCache interstitialLoaderCache = InterstitialLoaderCache.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();

            for (Map.Entry<String, AdLoadTask> entry : interstitialLoaderCache.loaders
                    .entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = interstitialLoaderCache.createLoader(key);
                    // A failed interstitial rebuild reports the no-config error and keeps the
                    // stopped old task.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    interstitialLoaderCache.loaders.put(key, task);

                    // Only a previously auto-loading interstitial task is started and possibly
                    // paused.
                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }


        {
            // The native block follows the same steps against NativeLoader.
            NativeLoader nativeLoader = NativeLoader.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();

            for (Map.Entry<String, AdLoadTask> entry : nativeLoader.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = nativeLoader.createLoader(key);
                    // A failed native rebuild reports the no-config error and keeps the stopped
                    // old task.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    nativeLoader.loaders.put(key, task);

                    // The native replacement loads only if the old task was auto-loading.
                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }

        {
            // The rewarded block follows the same steps against RewardedLoader.
            RewardedLoader rewardedLoader = RewardedLoader.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();

            for (Map.Entry<String, AdLoadTask> entry : rewardedLoader.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = rewardedLoader.createLoader(key);
                    // A failed rewarded rebuild reports the no-config error and keeps the stopped
                    // old task.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    rewardedLoader.loaders.put(key, task);

                    // The rewarded replacement loads only if the old task was auto-loading.
                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }


        {
            // The rewarded-interstitial block follows the same steps against
            // RewardedInterstitialLoader.
            RewardedInterstitialLoader rewardedInterstitialLoader = RewardedInterstitialLoader.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();

            for (Map.Entry<String, AdLoadTask> entry : rewardedInterstitialLoader.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = rewardedInterstitialLoader.createLoader(key);
                    // A failed rebuild here reports the no-config error and keeps the stopped old
                    // task.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    rewardedInterstitialLoader.loaders.put(key, task);

                    // The replacement loads only if the old task was auto-loading, then may be
                    // paused in the background.
                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }


        {
            // The mixed banner-native block is the last rebuild pass, against
            // MixBannerNativeLoaderCache.
            MixBannerNativeLoaderCache mixLoaderCache = MixBannerNativeLoaderCache.getInstance();
            Context adContext = AppContextHolder.getInstance().getContext();

            for (Map.Entry<String, AdLoadTask> entry : mixLoaderCache.loaders.entrySet()) {
                AdLoadTask loadTask = entry.getValue();
                if (loadTask == null) {
                    continue;
                }

                boolean isAutoLoad = loadTask.isAutoLoad();
                String key = entry.getKey();

                final OptAdLoadListener loadListenerRef = loadTask.getListener();

                AdConfigManager configManager = AdConfigManager.getInstance();
                AdPlacementData.AdPlacementRule rule = configManager
                        .getPlacementRule(adContext, key);

                if (rule != null && rule.getSetting() != null
                        && rule.getSetting().getStrategyMode() != loadTask.getStrategyMode()) {
                    loadTask.stopAutoLoad();

                    AdLoadTask task = mixLoaderCache.createLoader(key);
                    // A failed mixed rebuild reports the no-config error and keeps the stopped old
                    // task.
                    if (task == null) {
                        if (loadListenerRef != null) {
                            loadListenerRef.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getCode(), 0,
                                    OptAdErrorEnum.ERROR_LOAD_NO_CONFIG.getMsg()));
                        }
                        continue;
                    }

                    mixLoaderCache.loaders.put(key, task);

                    // The mixed replacement loads only if the old task was auto-loading, and is
                    // paused when background loading is disabled and the app is not in the
                    // foreground.
                    if (isAutoLoad) {
                        task.load(true, loadListenerRef);
                        if (AdSdkInitializer.getInstance().sdkConfig != null && AdSdkInitializer
                                .getInstance().sdkConfig.isDisableAutoLoadInBackground()) {
                            if (!AppState.getInstance().foreground) {
                                task.pauseAutoLoad();
                            }
                        }
                    }
                }
            }
        }
    }
}
