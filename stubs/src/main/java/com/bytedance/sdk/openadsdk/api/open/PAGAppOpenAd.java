package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Pangle's app-open ad (the SDK is not served here): a load answers with an ad priced
 * from its slot id (an empty slot id fails); show opens it full screen and reports shown, clicked
 * and dismissed.
 */
public class PAGAppOpenAd extends PlainAd {
    private PAGAppOpenAdInteractionListener listener;

    public PAGAppOpenAd(String slotId) {
        super(slotId);
    }

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(slotId, () -> listener.onAdLoaded(new PAGAppOpenAd(slotId)), () -> listener.onError(ERROR_UNKNOWN_UNIT, UNKNOWN_UNIT));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandInAds.showFullScreen(activity, text(), () -> listener.onAdShowed(), () -> listener.onAdClicked(), () -> listener.onAdDismissed());
    }
}
