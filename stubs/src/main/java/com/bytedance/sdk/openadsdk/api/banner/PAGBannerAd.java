package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for Pangle's banner ad (the SDK is not served here): a load answers with an ad priced
 * from its slot id (an empty slot id fails); its banner view is a plain view of the requested
 * size that reports shown once it is on screen and clicked on a tap.
 */
public class PAGBannerAd extends PlainAd {
    private final PAGBannerSize size;
    private PAGBannerAdInteractionListener listener;
    private View bannerView;

    public PAGBannerAd(String slotId, PAGBannerSize size) {
        super(slotId);
        this.size = size;
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, () -> listener.onAdLoaded(new PAGBannerAd(slotId, request.size)), () -> listener.onError(ERROR_UNKNOWN_UNIT, UNKNOWN_UNIT));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (bannerView == null) {
            TextView view = StandInAds.plainView(StandInAds.context(), text(), () -> listener.onAdClicked());
            float density = view.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
            StandInAds.whenShown(view, () -> listener.onAdShowed());
            bannerView = view;
        }
        return bannerView;
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
