package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for Pangle's native load listener (the SDK is not served here). */
public interface PAGNativeAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGNativeAd ad);
}
