/*
 * Turns the ad library's render and show callbacks into app events. A successful show, a failed
 * show and a close each post an event on the shared EventBus, and a successful show and a click
 * are also sent to AnalyticsReporter. When a delayed ad becomes ready, the ready ad goes to
 * JunkAdUtil on the container's UI thread, and JunkAdUtil.bannerNativeAd is asked to show it with
 * a new listener built from the same arguments. Clicks on the positions listed in the config are
 * stored in JunkAdUtil's shared click fields.
 */
package com.ralvanix.assist.ad

import android.view.ViewGroup

import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener

import app.cache.garbage.AnalyticsReporter
import app.shared.core.ads.events.AdCloseEvent
import app.shared.core.ads.events.AdShowFailedEvent
import app.shared.core.ads.events.AdShowSuccessEvent
import app.activity.EventBus
import app.shared.core.config.provider.AdConfigProvider

class AdRenderShowListener(
    private val container: ViewGroup?,
    private val positionId: String,
    private val style: Int,
    private val onAdPrepare: () -> Unit
) : OptAdRenderShowListener {

    override fun onAdShowSuccess(adInfo: OptAdInfo?) {
        // log message is built but not printed
        StringBuilder("JunkAdUtil-clean OptMixBannerNative-onAdShowSuccess positionId:")
            .append(adInfo?.positionId)
            .append(",platformId:")
            .append(adInfo?.platformId)
            .toString()
        AnalyticsReporter.logEvent("AD_Mix_Show", adInfo?.positionId, adInfo?.platformId)
        // When adInfo is null the type falls back to 7, so subscribers still get an event, but
        // onMixAdShown is skipped.
        EventBus.Holder.instance.post(AdShowSuccessEvent(adInfo?.adType ?: 7))
        adInfo?.let { JunkAdUtil.onMixAdShown(it) }
    }

    override fun onAdShowFailed(adInfo: OptAdInfo?, optAdError: OptAdError?) {
        StringBuilder("JunkAdUtil-clean OptMixBannerNative-onAdShowFailed positionId:")
            .append(adInfo?.positionId)
            .append(",platformId:")
            .append(adInfo?.platformId)
            .append(",errorCode=")
            .append(optAdError?.errorCode)
            .append(";errorMsg=")
            .append(optAdError?.errorMsg)
            .toString()
        // A failed show only posts an event; it logs no analytics event and does not tell
        // JunkAdUtil.
        EventBus.Holder.instance.post(AdShowFailedEvent(adInfo?.adType ?: 7))
    }

    override fun onAdDelayReady() {
        // show() runs whenever this first isReady() query is non-null, even if the container is
        // null or the second query returns null.
        if (JunkAdUtil.bannerNativeAd?.isReady() != null) {
            val readyInfo = JunkAdUtil.bannerNativeAd?.isReady()
            if (readyInfo != null && container != null) {
                // hand the ready ad to the container on its UI thread
                container.post { JunkAdUtil.onMixAdReady(readyInfo, container, onAdPrepare) }
            }
            // The new listener gets the same container, position, style and callback, so callbacks
            // from this show reach a fresh instance set up like this one.
            JunkAdUtil.bannerNativeAd?.show(
                container,
                positionId,
                style,
                AdRenderShowListener(container, positionId, style, onAdPrepare)
            )
        }
    }

    override fun onAdClose(adInfo: OptAdInfo?) {
        StringBuilder("JunkAdUtil-clean OptMixBannerNative-onAdClose positionId:")
            .append(adInfo?.positionId)
            .append(",platformId:")
            .append(adInfo?.platformId)
            .toString()
        // The event carries the position id as well as the type; a null adInfo gives type 7 and a
        // null position.
        EventBus.Holder.instance.post(AdCloseEvent(adInfo?.adType ?: 7, adInfo?.positionId))
    }

    override fun onAdClicked(adInfo: OptAdInfo?) {
        StringBuilder("JunkAdUtil-clean OptMixBannerNative-onAdClicked positionId:")
            .append(adInfo?.positionId)
            .append(",platformId:")
            .append(adInfo?.platformId)
            .toString()
        AnalyticsReporter.logEvent("AD_Mix_Click", adInfo?.positionId, adInfo?.platformId)
        // A null config or a null list makes the check false, so the click fields stay unchanged.
        if (adInfo?.positionId != null) {
            // remember clicks on positions listed in the ad config
            if (AdConfigProvider.instance.currentConfig()?.clickPositionIds()?.contains(adInfo.positionId) == true) {
                // Both fields are written together, and a later matching click overwrites both.
                JunkAdUtil.clickFlag = 2
                JunkAdUtil.clickPositionId = adInfo.positionId
            }
        }
    }

    override fun onAdReward(adInfo: OptAdInfo?, index: Int) {

    }

    override fun onAdRefresh(adInfo: OptAdInfo?) {

    }
}
