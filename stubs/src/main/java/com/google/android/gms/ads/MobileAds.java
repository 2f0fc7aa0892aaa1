package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' entry (the SDK is not served here): initialize starts it at once;
 * the muting, volume and request configuration are kept.
 */
public class MobileAds {
    public static volatile boolean initialized;
    public static volatile boolean appMuted;
    public static volatile float appVolume = 1f;
    public static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
