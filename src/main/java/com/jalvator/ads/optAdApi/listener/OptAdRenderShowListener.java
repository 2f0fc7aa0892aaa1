package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;

/**
 * Callbacks of an ad rendered into a container (banner, mixed banner/native): a show listener
 * that also hears a late ad and a refresh.
 */
public interface OptAdRenderShowListener extends OptAdShowListener {
    /** No ad was ready at show time and one has loaded since. */
    void onAdDelayReady();

    void onAdRefresh(OptAdInfo adInfo);
}
