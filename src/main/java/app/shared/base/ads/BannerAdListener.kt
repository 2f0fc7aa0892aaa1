package app.shared.base.ads

import app.activity.EventBus
import app.shared.core.ads.events.AdLoadedEvent
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener

/**
 * Load listener of the mixed banner/native preload (splash and home): posts AdLoadedEvent on the
 * app's EventBus when the placement has its first ad, so screens waiting for a banner can show it.
 */
class BannerAdListener : OptAdLoadListener {
    override fun onAdLoadFirst(adInfo: OptAdInfo?) {
        adInfo ?: return
        EventBus.Holder.instance.post(AdLoadedEvent(adInfo.adType, adInfo.placementId))
    }

    override fun onAdLoadEnd(loadStatus: OptStatus?, adInfo: OptAdInfo?, error: OptAdError?) {
    }

    override fun cannotConcurrencyLoadByPlacementIsLoading() {
    }
}
