package com.bytedance.sdk.openadsdk.api.open;

/** Stand-in for Pangle's app-open interaction listener (the SDK is not served here). */
public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
