package com.anythink.core.api;

import standin.ads.PlainAd;

/** Stand-in for TopOn's ad status (the SDK is not served here): whether an ad is ready, and the best one's info. */
public class ATAdStatusInfo {
    private final boolean ready;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.topAdInfo = topAdInfo;
    }

    /** The status of a placement holding the ad (null when none loaded). */
    public static ATAdStatusInfo of(PlainAd ad) {
        return new ATAdStatusInfo(ad != null, ad == null ? null : new ATAdInfo(ad.price));
    }

    public boolean isReady() {
        return ready;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
