package app.shared.base.ads

import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener

import app.activity.EventBus
import app.cache.garbage.AnalyticsReporter
import app.shared.core.ads.events.AdLoadedEvent

/**
 * Preload listener of the mixed banner/native placement (splash and home screen): a loaded ad is
 * posted on the EventBus and its network logged as matched, as the interstitial preload does.
 */
class BannerAdListener : OptAdLoadListener {
    override fun onAdLoadFirst(adInfo: OptAdInfo?) {
        // Ad type falls back to 7, the mixed banner/native type.
        EventBus.Holder.instance.post(AdLoadedEvent(adInfo?.adType ?: 7, adInfo?.placementId))
        AnalyticsReporter.runDelayed(AnalyticsReporter.defaultScope(), 500L) {
            AnalyticsReporter.logPlatformEvent("Ad_Mix_Matched", adInfo?.platformId)
        }
    }

    override fun onAdLoadEnd(loadStatus: OptStatus?, adInfo: OptAdInfo?, error: OptAdError?) {
        error?.errorMsg
    }

    override fun cannotConcurrencyLoadByPlacementIsLoading() {
    }
}
