package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;

/** Callbacks of one placement load. */
public interface OptAdLoadListener {
    /** The first ad of a round is in the cache. */
    void onAdLoadFirst(OptAdInfo adInfo);

    /** The round ended; on success adInfo is the best cached ad. */
    void onAdLoadEnd(OptStatus status, OptAdInfo adInfo, OptAdError error);

    /** A load was asked while the placement was already loading; it runs after the current one. */
    void cannotConcurrencyLoadByPlacementIsLoading();
}
