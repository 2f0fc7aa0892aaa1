package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for TopOn's banner view (the SDK is not served here): a load fills it with a plain ad
 * priced from the placement id (an empty placement id fails); it reports shown once on screen and
 * clicks on a tap.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private PlainAd ad;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.load(placementId, () -> {
            ad = new PlainAd(placementId);
            removeAllViews();
            addView(StandInAds.plainView(getContext(), ad.text(), () -> listener.onBannerClicked(checkAdStatus().getATTopAdInfo())));
            StandInAds.whenShown(this, () -> listener.onBannerShow(checkAdStatus().getATTopAdInfo()));
            listener.onBannerLoaded();
        }, () -> listener.onBannerFailed(AdError.unknownPlacement()));
    }

    public ATAdStatusInfo checkAdStatus() {
        return ATAdStatusInfo.of(ad);
    }

    public void destroy() {
        removeAllViews();
        ad = null;
    }
}
