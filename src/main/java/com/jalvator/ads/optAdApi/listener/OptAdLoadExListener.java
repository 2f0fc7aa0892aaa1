package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;

/** A load listener that also hears the result of each instance. */
public interface OptAdLoadExListener extends OptAdLoadListener {
    void onInstanceLoadEnd(OptStatus status, OptAdInfo adInfo, OptAdError error);
}
