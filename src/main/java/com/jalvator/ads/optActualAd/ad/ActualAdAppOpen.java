package com.jalvator.ads.optActualAd.ad;

import android.app.Activity;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.impl.AdsAppOpen;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;

/** An app-open ad: a full-screen ad shown when the app comes to the front. */
public class ActualAdAppOpen extends ActualAdInterstitial {
    public final AdsAppOpen<?> appOpenLoader;

    public ActualAdAppOpen(String placementId, OptAdInfoInner eventInfo, AdsAppOpen<?> loader) {
        super(placementId, eventInfo, loader);
        this.appOpenLoader = loader;
    }

    /** Called before the readiness checks of a show. */
    public void prepareShow() {
        onCallShow();
    }

    public void showAd(Activity activity) {
        if (appOpenLoader == null) {
            onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_IS_NULL.getMsg());
        } else if (!appOpenLoader.show(activity)) {
            onShowFailed(OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getCode(), 0, OptAdErrorEnum.ERROR_SHOW_ERROR_CALL_SHOW_ERROR.getMsg());
        }
    }
}
