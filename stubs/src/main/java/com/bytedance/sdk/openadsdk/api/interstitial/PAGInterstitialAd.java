package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Pangle's interstitial ad (the SDK is not served here): a load answers with an ad
 * priced from its slot id (an empty slot id fails); show opens it full screen and reports shown,
 * clicked and dismissed to the interaction listener.
 */
public class PAGInterstitialAd extends PlainAd {
    private PAGInterstitialAdInteractionListener listener;

    public PAGInterstitialAd(String slotId) {
        super(slotId);
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, () -> listener.onAdLoaded(new PAGInterstitialAd(slotId)), () -> listener.onError(ERROR_UNKNOWN_UNIT, UNKNOWN_UNIT));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandInAds.showFullScreen(activity, text(), () -> listener.onAdShowed(), () -> listener.onAdClicked(), () -> listener.onAdDismissed());
    }
}
