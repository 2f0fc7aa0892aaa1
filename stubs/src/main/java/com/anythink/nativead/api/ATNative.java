package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.ads.PlainAd;

/**
 * Stand-in for TopOn's native ad loader (the SDK is not served here): a request answers with a
 * plain native ad priced from the placement id (an empty placement id fails).
 */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        PlainAd.load(placementId, () -> {
            nativeAd = new NativeAd(context, new PlainAd(placementId));
            listener.onNativeAdLoaded();
        }, () -> listener.onNativeAdLoadFail(AdError.unknownPlacement()));
    }

    public ATAdStatusInfo checkAdStatus() {
        return ATAdStatusInfo.of(nativeAd == null ? null : nativeAd.ad);
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
