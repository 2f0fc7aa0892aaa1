package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for Pangle's image item (the SDK is not served here): an image's address. */
public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
