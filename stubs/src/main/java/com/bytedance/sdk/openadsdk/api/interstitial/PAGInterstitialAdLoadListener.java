package com.bytedance.sdk.openadsdk.api.interstitial;

/** Stand-in for Pangle's interstitial load listener (the SDK is not served here). */
public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
