/*
 * This suspend block waits one second, logs a preload event and initializes the ad SDK if it is
 * not already initialized. It then starts loading the interstitial and banner-native ads held in
 * JunkAdUtil. Each ad object is created only when its JunkAdUtil field is null, so later runs
 * reuse the objects already stored there.
 */
package com.ralvanix.assist.ui

import android.os.SystemClock
import app.cache.garbage.AnalyticsReporter
import app.shared.base.ads.BannerAdListener
import lib.shared.core.scheduler.BatteryScheduler
import app.activity.AppRuntime
import app.scan.gate.AppUtils
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.ad.JunkAdUtilStartPreLoadClosure
import com.jalvator.ads.optAdApi.OptAdSdk
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptMixBannerNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 初始化View
 */
class SplashActivityInitViewClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        // 广告预加载
        AppUtils.logEvent2("Ad_Start_Preload")
        // 初始化广告SDK
        if (!OptAdSdk.isInitialize()) {
            // adInitializer may return null, and then SDK init is skipped without error.
            val adSdk = BatteryScheduler.adInitializer()
            adSdk?.init(AppRuntime.getInstance().application)
        }
        // 提前加载插屏
        if (JunkAdUtil.interstitialAd == null) JunkAdUtil.interstitialAd = OptInterstitial("YOUR_INTERSTITIAL_PLACEMENT_ID")
        // Only the first run sets the start time, because zero marks it as unset and later runs
        // keep the earlier value.
        if (AnalyticsReporter.startTime == 0L) {
            AnalyticsReporter.startTime = SystemClock.elapsedRealtime()
        }
        // runCatching keeps a failed interstitial load from ending the coroutine, so the banner
        // load below still starts.
        runCatching {
            JunkAdUtil.interstitialAd?.loadAd(true, JunkAdUtilStartPreLoadClosure())
        }

        if (JunkAdUtil.bannerNativeAd == null) JunkAdUtil.bannerNativeAd = OptMixBannerNative("YOUR_BANNER_PLACEMENT_ID")
        runCatching {
            JunkAdUtil.bannerNativeAd?.loadAd(true, BannerAdListener())
        }
    }
}
