package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.ads.PlainSlot;
import standin.ads.StandInAds;

/**
 * Stand-in for TopOn's splash ad (the SDK is not served here): a load answers with a plain ad
 * priced from the placement id (an empty placement id fails); show puts it into the container,
 * shown once on screen; a tap is a click, and it ends the splash (dismissed).
 */
public class ATSplashAd {
    private final PlainSlot slot;
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchTimeout, String defaultAdSourceConfig) {
        this.slot = new PlainSlot(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(() -> listener.onAdLoaded(false), () -> listener.onNoAdError(AdError.unknownPlacement()));
    }

    public ATAdStatusInfo checkAdStatus() {
        return ATAdStatusInfo.of(slot.ad);
    }

    public boolean isAdReady() {
        return slot.ready();
    }

    public void show(Activity activity, ViewGroup container) {
        ViewGroup.LayoutParams size = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(StandInAds.plainView(activity, slot.ad.text(), () -> {
            listener.onAdClick(checkAdStatus().getATTopAdInfo());
            container.removeAllViews();
            listener.onAdDismiss(checkAdStatus().getATTopAdInfo(), new ATSplashAdExtraInfo());
        }), size);
        StandInAds.whenShown(container, () -> listener.onAdShow(checkAdStatus().getATTopAdInfo()));
    }
}
