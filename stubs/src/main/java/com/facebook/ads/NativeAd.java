package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Meta Audience Network's native ad (the SDK is not served here): a load answers on
 * the main thread (an empty placement id fails); registering it puts a plain view into the media
 * view, logs the impression once the ad's view is on screen and reports taps on the clickable
 * views.
 */
public class NativeAd extends NativeAdBase {
    /** The load's settings: the listener and the bid payload (when the ad was won in a bid). */
    public class LoadAdConfig {
        NativeAdListener listener;
        String bid;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }

    private final Context context;
    private final PlainAd ad;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.ad = new PlainAd(placementId);
    }

    @Override
    public String getPlacementId() {
        return ad.unitId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        PlainAd.load(ad.unitId, () -> listener.onAdLoaded(this),
                () -> listener.onError(this, new AdError(PlainAd.ERROR_UNKNOWN_UNIT, PlainAd.UNKNOWN_UNIT)));
    }

    public String getAdvertiserName() {
        return ad.text();
    }

    public String getAdBodyText() {
        return "A stand-in native ad of placement " + ad.unitId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.addView(StandInAds.plainView(context, ad.text(), null));
        }
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(this));
            }
        }
        StandInAds.whenShown(adView, () -> listener.onLoggingImpression(this));
    }

    /** Nothing is held beyond the plain ad, which goes with this object. */
    public void destroy() {
    }
}
