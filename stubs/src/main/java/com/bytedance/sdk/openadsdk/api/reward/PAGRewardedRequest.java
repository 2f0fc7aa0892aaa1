package com.bytedance.sdk.openadsdk.api.reward;

import standin.ads.PlainRequest;

/** Stand-in for Pangle's rewarded request (the SDK is not served here). */
public class PAGRewardedRequest extends PlainRequest {
}
