package com.facebook.ads;

import android.content.Context;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Meta Audience Network's rewarded video (the SDK is not served here): a load answers
 * on the main thread (an empty placement id fails); show plays it full screen: impression and
 * clicks, then on its close the completed video and the close.
 */
public class RewardedVideoAd implements Ad {
    /** The load's settings: the listener, the bid payload and whether a failed caching fails the load. */
    public class RewardedVideoLoadAdConfig {
        S2SRewardedVideoAdListener listener;
        String bid;
        boolean failOnCacheFailure;

        public RewardedVideoLoadAdConfig withAdListener(S2SRewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoLoadAdConfig withFailOnCacheFailureEnabled(boolean enabled) {
            this.failOnCacheFailure = enabled;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }

    private final Context context;
    private final PlainAd ad;
    private S2SRewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.ad = new PlainAd(placementId);
    }

    @Override
    public String getPlacementId() {
        return ad.unitId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        PlainAd.load(ad.unitId, () -> listener.onAdLoaded(this),
                () -> listener.onError(this, new AdError(PlainAd.ERROR_UNKNOWN_UNIT, PlainAd.UNKNOWN_UNIT)));
    }

    public void show() {
        StandInAds.showFullScreen(context, ad.text(), () -> listener.onLoggingImpression(this), () -> listener.onAdClicked(this), () -> {
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }

    /** Nothing is held beyond the plain ad, which goes with this object. */
    public void destroy() {
    }
}
