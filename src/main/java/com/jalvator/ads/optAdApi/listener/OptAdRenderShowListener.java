package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

/** Callbacks of an ad rendered into a container (banner, mixed banner/native). */
public interface OptAdRenderShowListener {
    void onAdShowSuccess(OptAdInfo adInfo);

    void onAdShowFailed(OptAdInfo adInfo, OptAdError error);

    /** No ad was ready at show time and one has loaded since. */
    void onAdDelayReady();

    void onAdClose(OptAdInfo adInfo);

    void onAdClicked(OptAdInfo adInfo);

    void onAdReward(OptAdInfo adInfo, int rewardType);

    void onAdRefresh(OptAdInfo adInfo);
}
