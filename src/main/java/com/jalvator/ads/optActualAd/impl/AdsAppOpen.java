package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import java.util.Map;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractAdLoader;

/** A network's app-open ad for one instance: load it (or with the bid it won), then show it over an activity. */
public abstract class AdsAppOpen<T> extends AbstractAdLoader<T> {
    public AdsAppOpen(AdConfig adConfig) {
        super(adConfig);
    }

    public abstract void loadAd(int priority, String adId, Map<String, Object> params);

    public abstract void loadBidAd(int priority, String adId, BidInfo bidInfo);

    /** False when the ad could not be shown. */
    public abstract boolean show(Activity activity);
}
