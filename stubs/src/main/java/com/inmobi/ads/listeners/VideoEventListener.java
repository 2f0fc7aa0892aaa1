package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

/** Stand-in for InMobi's native video listener (the SDK is not served here; its ads have no video). */
public abstract class VideoEventListener {
    public void onAudioStateChanged(InMobiNative ad, boolean isAudioMuted) {
    }

    public void onVideoCompleted(InMobiNative ad) {
    }

    public void onVideoSkipped(InMobiNative ad) {
    }
}
