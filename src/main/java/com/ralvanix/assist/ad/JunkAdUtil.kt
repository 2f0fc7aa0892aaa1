package com.ralvanix.assist.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.jalvator.ads.optAdApi.OptAdSdk
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptMixBannerNative
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import com.jalvator.ads.optAdApi.renderview.IRenderView

import app.activity.EventBus
import app.cache.garbage.AnalyticsReporter
import app.shared.core.ads.events.AdCloseEvent
import app.shared.core.ads.events.AdShowFailedEvent
import app.shared.core.ads.events.AdShowSuccessEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's two ad placements and how screens show them: the interstitial (the splash preloads
 * it, the home screen keeps it loading) shown between screens, and the mixed banner/native
 * placement rendered into result-page containers.
 */
object JunkAdUtil {
    /** The interstitial placement; created by the splash or the home screen, whichever runs first. */
    @JvmField
    var interstitialAd: OptInterstitial? = null

    /** The mixed banner/native placement; created by the splash or the home screen. */
    @JvmField
    var bannerNativeAd: OptMixBannerNative? = null

    /** Interstitials shown since a screen last reset the count, and the scene of the last one. */
    @JvmField
    var adShowCount = 0

    @JvmField
    var lastAdScene = ""

    /** Set to 2 with the position when a mixed ad on a position the ad config lists was clicked. */
    @JvmField
    var clickFlag = 0

    @JvmField
    var clickPositionId: String? = null

    /** When the push check last ran; the live task reacts only when it has not run for a minute. */
    @JvmField
    var lastLiveTime = 0L

    /**
     * Shows the interstitial for the scene when one is ready; true when it was shown. A shown ad
     * counts in adShowCount and becomes lastAdScene.
     */
    fun showInterstitial(activity: Activity?, scene: String?, isDialog: Boolean): Boolean {
        val ad = interstitialAd
        if (activity == null || scene == null || ad == null) {
            return false
        }
        ad.shouldShow(scene)
        if (ad.isReady(scene) == null) {
            return false
        }
        ad.show(activity, scene, isDialog, InterstitialShowListener)
        adShowCount++
        lastAdScene = scene
        return true
    }

    /**
     * Renders the mixed banner/native ad of the position into the container. When an ad is ready
     * the container (and showView) become visible and onAdPrepare runs; otherwise they do once a
     * late ad arrives (AdRenderShowListener.onAdDelayReady).
     */
    fun loadNativeAd(
        container: ViewGroup?,
        showView: View?,
        positionId: String,
        showNow: Boolean,
        onAdPrepare: () -> Unit
    ): IRenderView? {
        val ad = bannerNativeAd ?: return null
        val ready = ad.isReady(positionId) != null
        val renderView = ad.show(container, positionId, 0, AdRenderShowListener(container, positionId, 0, onAdPrepare))
        if (ready && showNow && container != null) {
            container.post(JunkAdUtilReportAndShowNative2NewClosure(container, showView, null, null, onAdPrepare))
        }
        return renderView
    }

    /** A mixed ad was shown: its position is logged as matched. */
    fun onMixAdShown(adInfo: OptAdInfo) {
        AnalyticsReporter.logPlatformEvent("Ad_Mix_Matched", adInfo.platformId)
    }

    /** A late mixed ad is ready for the container: the container becomes visible and onAdPrepare runs. */
    fun onMixAdReady(adInfo: OptAdInfo, container: ViewGroup, onAdPrepare: () -> Unit) {
        JunkAdUtilShowNative2NewIDestroyableClosure(container, null, onAdPrepare).invoke()
    }

    /** The push check ran: the app is alive; a live task watches for the next minute. */
    fun onPushChecked() {
        lastLiveTime = System.currentTimeMillis()
        GlobalScope.launch { JunkAdUtilStartLiveTaskClosure().invoke(this) }
    }

    /** No push check for a minute: the interstitial is loaded again so it is fresh on return. */
    fun onLiveTimeout() {
        if (OptAdSdk.isInitialize()) {
            interstitialAd?.loadAd(true, JunkAdUtilLoadOpenInterstitialAd003Closure())
        }
    }

    /** Posts the interstitial's show events (ad type 2) on the app's EventBus. */
    private object InterstitialShowListener : OptAdShowListener {
        override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
            EventBus.Holder.instance.post(AdShowSuccessEvent(optAdInfo?.adType ?: 2))
        }

        override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
            EventBus.Holder.instance.post(AdShowFailedEvent(optAdInfo?.adType ?: 2))
        }

        override fun onAdClicked(optAdInfo: OptAdInfo?) {
        }

        override fun onAdReward(optAdInfo: OptAdInfo?, rewardType: Int) {
        }

        override fun onAdClose(optAdInfo: OptAdInfo?) {
            EventBus.Holder.instance.post(AdCloseEvent(optAdInfo?.adType ?: 2, optAdInfo?.positionId))
        }
    }
}
