/*
 * Shows a cached interstitial for one placement. show takes an entry from InterstitialAdPool and
 * rejects it when the app is in the background and the platform ID is 4 or 6. Otherwise it tags
 * the ad with the position ID, records the show call and reports the event, attaches the listener,
 * and calls the loader's show only when the platform is ready and the ad is loaded and not
 * expired. Each failure is reported through the ad's onShowFailed with its own error code. Any
 * entry that passes the background check is then handed back to the pool through afterShow.
 */
package ads.interstitial;

import android.app.Activity;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import sdk.internal.ads.cache.model.holder.InterstitialCacheEntry;
import ad.event.report.AdEventReporter;
import app.sdk.init.AdSdkInitializer;
import ads.sdk.core.lifecycle.AppState;

public class InterstitialShow  {

    public String placementId;
    public InterstitialCacheEntry entry;

    public InterstitialShow(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Get the corresponding advertisement
     */
    public IRenderView show(final Activity activity,
                              String positionId,
                              boolean supportBackground,
                              final OptAdShowListener listener ) {
        IRenderView interstitialAd = null;

        // The entry field keeps the last entry taken, even when the show fails.
        entry = InterstitialAdPool.getInstance().getEntry(placementId);
        if (entry != null) {
            OptAdInfoInner placementAdInfo = entry.adInfo;
            if (placementAdInfo != null) {
                int mediationId = placementAdInfo.getPlatformId();
                // 平台4和6在应用处于后台时不展示
                if ((mediationId == 4 || mediationId == 6)
                        && !AppState.getInstance().foreground) {
                    if (listener != null) {
                        listener.onAdShowFailed(null, new OptAdError(
                                OptAdErrorEnum.ERROR_SHOW_ERROR_BACKGROUND_SHOW.getCode(),
                                0, OptAdErrorEnum.ERROR_SHOW_ERROR_BACKGROUND_SHOW.getMsg()));
                    }
                    // This early return skips afterShow, so the pool is not notified for an entry
                    // rejected here.
                    return null;
                }
            }

            ((ActualAdInterstitial) entry.actualAd).positionId = positionId;
            ((ActualAdInterstitial) entry.actualAd).adInfo.setPositionId(positionId);

            ActualAdInterstitial ad = (ActualAdInterstitial) entry.actualAd;
            // onCallShow and the labelled event report run before the readiness checks, so they
            // are recorded even when the show then fails.
            ad.onCallShow();
            AdEventReporter.reportAdWithLabel(ad.eventInfo, ad.positionId);
            // Attached before the show attempt, so it is in place for every branch below.
            ad.showListener = listener;
            // All three conditions must hold before show is attempted. The else-if chain below
            // reports the first check that fails, in this same order. For example, a ready
            // platform with an ad that is neither loaded nor fresh gives
            // ERROR_SHOW_ERROR_NOT_LOAD, not IS_EXPIRED.
            if (AdSdkInitializer.getInstance().isPlatformReady(ad.platformId)
                    && ad.isLoaded()
                    && !ad.isExpired()) {
                // When show returns false or the loader is null, interstitialAd stays null, so the
                // method returns null.
                if (ad.interstitialLoader != null && ad.interstitialLoader.show(activity)) {
                    interstitialAd = ad;
                } else {
                    // 逻辑错误造成加载广告对象为空
                    if (null == ad.interstitialLoader) {
                        ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getMsg());
                    } else { // 广告对象存在，但调用show失败
                        ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getMsg());
                    }
                }
            } else if (!AdSdkInitializer.getInstance().isPlatformReady(ad.platformId)) {
                ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_INIT.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_INIT.getMsg());
            } else if (!ad.isLoaded()) {
                ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_LOAD.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_NOT_LOAD.getMsg());
            } else if (ad.isExpired()) {
                ad.onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_EXPIRED.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_IS_EXPIRED.getMsg());
            }
            // Runs for each entry that got past the background check, whether the show succeeded
            // or failed.
            InterstitialAdPool.getInstance().afterShow(entry);
        }else{
            if (listener != null) {
                // Only the listener hears about the missing ad; unlike the banner path, no pool
                // call is made here.
                listener.onAdShowFailed(null, new OptAdError(OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getCode(),
                        0, OptAdErrorEnum.ERROR_SHOW_ERROR_NO_AD.getMsg()));
            }
        }

        // Non-null only when the loader's show returned true.
        return interstitialAd;
    }

}
