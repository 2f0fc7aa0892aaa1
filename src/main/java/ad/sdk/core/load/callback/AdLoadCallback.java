package ad.sdk.core.load.callback;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;

import sdk.ads.core.common.data.AdDataResult;

/** What a loader hears about the ad one holder loads. */
public interface AdLoadCallback {
    /** The holder put itself in the cache before its load finished. */
    void onCached();

    void onStart(int type, OptAdInfoInner adInfo, ActualAd data);

    void onSuccess(int type, String reason, OptAdInfoInner adInfo, ActualAd data);

    void onError(int type, OptAdInfoInner adInfo, ActualAd data, int domain, int errorCode, String errorMsg);

    void onFailed(int type, int errorCode, int domain, String errorMsg, String errorReason);

    void onBidLoss(int type, OptAdInfoInner adInfo, ActualAd data);

    void onEvent(AdDataResult result, OptAdInfoInner adInfo, ActualAd data);

    void onProgress(int type, OptAdInfoInner adInfo, ActualAd data, int progress);

    void onShow(OptAdInfoInner adInfo, ActualAd data);

    void onClick(int type, OptAdInfoInner adInfo, ActualAd data);

    void onClose(OptAdInfoInner adInfo, ActualAd data);
}
