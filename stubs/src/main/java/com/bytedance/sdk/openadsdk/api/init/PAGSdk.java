package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for Pangle's SDK entry (the SDK is not served here): the bidding token a server-side
 * bid request carries, made on this device.
 */
public class PAGSdk {
    private static final String TOKEN = "standin-pangle-" + Long.toHexString(System.nanoTime());

    public static String getBiddingToken() {
        return TOKEN;
    }
}
