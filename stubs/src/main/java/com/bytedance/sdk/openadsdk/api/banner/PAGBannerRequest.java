package com.bytedance.sdk.openadsdk.api.banner;

import standin.ads.PlainRequest;

/** Stand-in for Pangle's banner request (the SDK is not served here): the size asked for. */
public class PAGBannerRequest extends PlainRequest {
    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
