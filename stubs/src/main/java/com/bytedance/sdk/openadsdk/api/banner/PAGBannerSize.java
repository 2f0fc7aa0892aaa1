package com.bytedance.sdk.openadsdk.api.banner;

/** Stand-in for Pangle's banner sizes (the SDK is not served here), in dp. */
public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);
    public static final PAGBannerSize BANNER_W_300_H_250 = new PAGBannerSize(300, 250);

    public final int width;
    public final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
