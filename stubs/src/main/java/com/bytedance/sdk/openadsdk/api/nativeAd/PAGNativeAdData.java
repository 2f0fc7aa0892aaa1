package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Pangle's native ad parts (the SDK is not served here): title, description, button
 * text and media view; the stand-in ad has no icon image and no ad logo.
 */
public class PAGNativeAdData {
    private final String title;
    private final String description;
    private final String buttonText;
    private final View mediaView;

    public PAGNativeAdData(String title, String description, String buttonText, View mediaView) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.mediaView = mediaView;
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View getMediaView() {
        return mediaView;
    }

    public PAGImageItem getIcon() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }
}
