package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

import standin.ads.PlainSlot;
import standin.ads.StandInAds;

/**
 * Stand-in for InMobi's banner view (the SDK is not served here): a load fills it with a plain ad
 * whose bid is priced from the placement id (placement 0 fails); it reports the impression once on
 * screen and clicks on a tap.
 */
public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private final PlainSlot slot;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        this.slot = PlainSlot.of(placementId);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(() -> {
            removeAllViews();
            addView(StandInAds.plainView(getContext(), slot.ad.text(), () -> listener.onAdClicked(this, new HashMap<>())));
            StandInAds.whenShown(this, () -> listener.onAdImpression(this));
            listener.onAdLoadSucceeded(this, new AdMetaInfo(slot.ad.price));
        }, () -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement(placementId)));
    }

    public void destroy() {
        removeAllViews();
    }
}
