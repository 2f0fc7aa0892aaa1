package com.bytedance.sdk.openadsdk.api.nativeAd;

import standin.ads.PlainRequest;

/** Stand-in for Pangle's native request (the SDK is not served here). */
public class PAGNativeRequest extends PlainRequest {
}
