package com.bytedance.sdk.openadsdk.api.interstitial;

import standin.ads.PlainRequest;

/** Stand-in for Pangle's interstitial request (the SDK is not served here). */
public class PAGInterstitialRequest extends PlainRequest {
}
