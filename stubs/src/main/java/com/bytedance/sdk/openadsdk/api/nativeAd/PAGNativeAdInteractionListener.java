package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for Pangle's native interaction listener (the SDK is not served here). */
public interface PAGNativeAdInteractionListener {
    void onAdClicked();

    void onAdShowed();

    void onAdDismissed();
}
