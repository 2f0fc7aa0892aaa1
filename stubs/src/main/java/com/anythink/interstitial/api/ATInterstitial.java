package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's interstitial (the SDK is not served here): a load answers with a plain ad
 * priced from the placement id (an empty placement id fails); show opens it full screen and
 * reports shown, clicked and closed.
 */
public class ATInterstitial extends ATFullScreenAd<ATInterstitialListener> {
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void load() {
        slot.load(() -> listener.onInterstitialAdLoaded(), () -> listener.onInterstitialAdLoadFail(AdError.unknownPlacement()));
    }

    public void show(Activity activity) {
        ATAdInfo info = checkAdStatus().getATTopAdInfo();
        showFullScreen(activity, () -> listener.onInterstitialAdShow(info), () -> listener.onInterstitialAdClicked(info),
                () -> listener.onInterstitialAdClose(info));
    }
}
