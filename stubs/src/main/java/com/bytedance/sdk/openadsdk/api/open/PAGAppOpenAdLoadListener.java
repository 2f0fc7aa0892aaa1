package com.bytedance.sdk.openadsdk.api.open;

/** Stand-in for Pangle's app-open load listener (the SDK is not served here). */
public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, String message);
}
