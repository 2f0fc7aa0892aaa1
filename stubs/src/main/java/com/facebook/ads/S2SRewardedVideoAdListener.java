package com.facebook.ads;

/** Stand-in for Meta Audience Network's rewarded video listener (the SDK is not served here). */
public interface S2SRewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardServerSuccess();

    void onRewardServerFailed();
}
