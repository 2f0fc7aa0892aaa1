package com.bytedance.sdk.openadsdk.api.reward;

/** Stand-in for Pangle's rewarded interaction listener (the SDK is not served here). */
public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int code, String message);
}
