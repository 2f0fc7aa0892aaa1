package com.bytedance.sdk.openadsdk.api.banner;

/** Stand-in for Pangle's banner interaction listener (the SDK is not served here). */
public interface PAGBannerAdInteractionListener {
    void onAdClicked();

    void onAdShowed();

    void onAdDismissed();
}
