package com.bytedance.sdk.openadsdk.api.open;

import standin.ads.PlainRequest;

/** Stand-in for Pangle's app-open request (the SDK is not served here). */
public class PAGAppOpenRequest extends PlainRequest {
}
