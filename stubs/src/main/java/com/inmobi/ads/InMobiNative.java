package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

import standin.ads.PlainSlot;
import standin.ads.StandInAds;

/**
 * Stand-in for InMobi's native ad (the SDK is not served here): a load answers with an ad whose
 * bid is priced from the placement id (placement 0 fails); its parts are plain texts, no icon
 * image, and a plain primary view that reports the impression once on screen. A reported click
 * goes to the listener.
 */
public class InMobiNative {
    private final Context context;
    private final long placementId;
    private final PlainSlot slot;
    private final NativeAdEventListener listener;
    private VideoEventListener videoListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.slot = PlainSlot.of(placementId);
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    public void load() {
        slot.load(() -> listener.onAdLoadSucceeded(this, new AdMetaInfo(slot.ad.price)),
                () -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement(placementId)));
    }

    public String getAdTitle() {
        return slot.ad.text();
    }

    public String getAdDescription() {
        return "A stand-in native ad of placement " + placementId;
    }

    public String getAdCtaText() {
        return "Open";
    }

    public String getAdIconUrl() {
        return null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        View view = StandInAds.plainView(context, slot.ad.text(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInAds.whenShown(view, () -> listener.onAdImpressed(this));
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
    }

    public void destroy() {
        slot.ad = null;
    }
}
