package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's rewarded video (the SDK is not served here): a load answers with a plain ad
 * priced from the placement id (an empty placement id fails); show plays it full screen: started,
 * clicked, and on its close the reward and the close.
 */
public class ATRewardVideoAd extends ATFullScreenAd<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void load() {
        slot.load(() -> listener.onRewardedVideoAdLoaded(), () -> listener.onRewardedVideoAdFailed(AdError.unknownPlacement()));
    }

    public void show(Activity activity) {
        ATAdInfo info = checkAdStatus().getATTopAdInfo();
        showFullScreen(activity, () -> listener.onRewardedVideoAdPlayStart(info), () -> listener.onRewardedVideoAdPlayClicked(info), () -> {
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
