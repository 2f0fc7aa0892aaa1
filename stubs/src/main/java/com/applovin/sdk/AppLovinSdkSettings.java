package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's SDK settings (the SDK is not served here): whether ads play muted. */
public class AppLovinSdkSettings {
    private boolean muted;

    public AppLovinSdkSettings(Context context) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
