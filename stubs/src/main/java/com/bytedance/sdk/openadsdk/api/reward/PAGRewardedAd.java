package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Pangle's rewarded ad (the SDK is not served here): a load answers with an ad priced
 * from its slot id (an empty slot id fails); show opens it full screen, reports shown and clicked,
 * and on its close the earned reward (one) and the dismissal.
 */
public class PAGRewardedAd extends PlainAd {
    private PAGRewardedAdInteractionListener listener;

    public PAGRewardedAd(String slotId) {
        super(slotId);
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, () -> listener.onAdLoaded(new PAGRewardedAd(slotId)), () -> listener.onError(ERROR_UNKNOWN_UNIT, UNKNOWN_UNIT));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandInAds.showFullScreen(activity, text(), () -> listener.onAdShowed(), () -> listener.onAdClicked(), () -> {
            listener.onUserEarnedReward(new PAGRewardItem(1));
            listener.onAdDismissed();
        });
    }
}
