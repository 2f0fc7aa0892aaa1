package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Pangle's native ad (the SDK is not served here): a load answers with an ad priced
 * from its slot id (an empty slot id fails) whose parts are plain texts and a plain media view.
 * Once registered, the ad reports shown when its container is on screen and clicked on a tap of a
 * registered view.
 */
public class PAGNativeAd extends PlainAd {
    private final PAGNativeAdData data;

    public PAGNativeAd(String slotId) {
        super(slotId);
        data = new PAGNativeAdData(text(), "A stand-in native ad of slot " + slotId, "Open",
                StandInAds.plainView(StandInAds.context(), text(), null));
    }

    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        load(slotId, () -> listener.onAdLoaded(new PAGNativeAd(slotId)), () -> listener.onError(ERROR_UNKNOWN_UNIT, UNKNOWN_UNIT));
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        View.OnClickListener click = v -> listener.onAdClicked();
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        StandInAds.whenShown(container, listener::onAdShowed);
    }
}
