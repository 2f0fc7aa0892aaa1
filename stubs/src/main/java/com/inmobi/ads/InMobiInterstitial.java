package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import standin.ads.PlainSlot;
import standin.ads.StandInAds;

/**
 * Stand-in for InMobi's interstitial (also its rewarded ad; the SDK is not served here): a load
 * answers with an ad whose bid is priced from the placement id (placement 0, not a number, fails).
 * show opens it full screen: displayed, clicked, and on its close the unlocked rewards and the
 * dismissal go to the listener.
 */
public class InMobiInterstitial {
    /** What loads an ad that a bid already fetched. */
    public interface PreloadManager {
        void load();
    }

    private final Context context;
    private final long placementId;
    private final PlainSlot slot;
    private InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.slot = PlainSlot.of(placementId);
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(() -> listener.onAdLoadSucceeded(this, new AdMetaInfo(slot.ad.price)),
                () -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement(placementId)));
    }

    public PreloadManager getPreloadManager() {
        return this::load;
    }

    public boolean isReady() {
        return slot.ready();
    }

    public void show() {
        StandInAds.showFullScreen(context, slot.ad.text(), () -> listener.onAdDisplayed(this, new AdMetaInfo(slot.ad.price)),
                () -> listener.onAdClicked(this, new HashMap<>()), () -> {
                    listener.onRewardsUnlocked(this, new HashMap<>());
                    listener.onAdDismissed(this);
                });
    }
}
