package com.jalvator.ads.optActualAd.impl;

import android.view.ViewGroup;

import java.util.Map;

import mediation.ads.sdk.ad.base.AdConfig;
import sdk.ads.core.bid.BidInfo;
import sdk.ads.core.platform.loader.AbstractAdLoader;

/**
 * A network's banner for one instance: load it in a size (1001 a 320x50 banner, 1002 a 300x250
 * one), or with the bid it won, then show it in a container.
 */
public abstract class AdsBanner<T> extends AbstractAdLoader<T> {
    public static final int SIZE_320_50 = 1001;
    public static final int SIZE_300_250 = 1002;

    public AdsBanner(AdConfig adConfig) {
        super(adConfig);
    }

    public abstract void loadAd(String adId, int size, Map<String, Object> params);

    public abstract void loadBidAd(String adId, int size, BidInfo bidInfo, Map<String, Object> params);

    /** Puts the loaded banner into the container; false when there is none. */
    public abstract boolean show(ViewGroup container);
}
