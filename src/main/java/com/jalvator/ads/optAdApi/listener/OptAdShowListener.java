/*
 * Callback contract through which show calls report success, failure, clicks, rewards and closing;
 * failure reports may carry a null ad info.
 */
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdShowListener {

    void onAdShowSuccess(OptAdInfo optAdInfo);

    void onAdShowFailed(OptAdInfo optAdInfo, OptAdError optAdError);

    void onAdClicked(OptAdInfo optAdInfo);

    void onAdReward(OptAdInfo optAdInfo, int rewardType);

    void onAdClose(OptAdInfo optAdInfo);

}
