package com.jalvator.ads.optAdApi.ad;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

/** What every placement facade offers. */
public interface IOptAd {
    void loadAd(boolean isAutoLoad, OptAdLoadListener listener);

    void stopAutoLoad();

    boolean isLoadComplete();

    void shouldShow(String scene);

    void destroy();

    int getAdType();

    OptAdInfo isReady();

    OptAdInfo isReady(String scene);
}
