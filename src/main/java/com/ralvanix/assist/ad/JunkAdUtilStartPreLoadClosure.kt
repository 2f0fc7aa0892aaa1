/*
 * Listens for ad loads. On the first load it posts AdLoadedEvent with the ad type, or 2 when
 * adInfo is null, and the placement id, then logs "Ad_Insert_Matched" after a delay.
 */
package com.ralvanix.assist.ad

import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener

import app.cache.garbage.AnalyticsReporter
import app.shared.core.ads.events.AdLoadedEvent
import app.activity.EventBus

class JunkAdUtilStartPreLoadClosure: OptAdLoadListener {
    override fun onAdLoadFirst(adInfo: OptAdInfo?) {
        EventBus.Holder.instance.post(AdLoadedEvent(adInfo?.adType ?: 2, adInfo?.placementId))
        // The block runs 500 ms later on the reporter's default scope and reads platformId from
        // the captured adInfo at that time.
        AnalyticsReporter.runDelayed(AnalyticsReporter.defaultScope(), 500L) {
            AnalyticsReporter.logPlatformEvent("Ad_Insert_Matched", adInfo?.platformId)
        }
    }

    override fun onAdLoadEnd(loadStatus: OptStatus?, adInfo: OptAdInfo?, error: OptAdError?) {
        error?.errorMsg
    }

    override fun cannotConcurrencyLoadByPlacementIsLoading() {
    }

}
