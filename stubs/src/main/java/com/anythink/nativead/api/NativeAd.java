package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

import standin.ads.PlainAd;
import standin.ads.StandInAds;

/**
 * Stand-in for TopOn's loaded native ad (the SDK is not served here): plain texts and a plain
 * media view; once prepared on the ad's view it reports the impression when that view is on
 * screen and clicks on its click views.
 */
public class NativeAd {
    final PlainAd ad;
    private final Context context;
    private ATNativeEventListener listener;

    NativeAd(Context context, PlainAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public String getTitle() {
        return ad.text();
    }

    public String getDescriptionText() {
        return "A stand-in native ad of placement " + ad.unitId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public View getAdMediaView() {
        return StandInAds.plainView(context, ad.text(), null);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void prepare(View adView, List<View> clickViews) {
        ATAdInfo info = new ATAdInfo(ad.price);
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(info));
        }
        StandInAds.whenShown(adView, () -> listener.onAdImpressed(info));
    }
}
