package com.anythink.core.api;

import android.app.Activity;

import standin.ads.PlainSlot;
import standin.ads.StandInAds;

/**
 * What the stand-in's full-screen ads of one placement share (the SDK is not served here): the
 * listener, the ad a load got (priced from the placement id; an empty placement id fails), its
 * status, and the show full screen.
 */
public abstract class ATFullScreenAd<L> {
    protected final PlainSlot slot;
    protected L listener;

    protected ATFullScreenAd(String placementId) {
        slot = new PlainSlot(placementId);
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return ATAdStatusInfo.of(slot.ad);
    }

    public boolean isAdReady() {
        return slot.ready();
    }

    /** Opens the ad full screen; what it reports goes to the listener with the ad's info. */
    protected void showFullScreen(Activity activity, Runnable shown, Runnable clicked, Runnable closed) {
        StandInAds.showFullScreen(activity, slot.ad.text(), shown, clicked, closed);
    }
}
