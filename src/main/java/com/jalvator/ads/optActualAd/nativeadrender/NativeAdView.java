package com.jalvator.ads.optActualAd.nativeadrender;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvator.ads.optAdApi.nativeview.AdIconView;
import com.jalvator.ads.optAdApi.nativeview.MediaView;

/** Holds an inflated native ad layout and names its parts for the network that binds the ad. */
public class NativeAdView extends RelativeLayout {
    public TextView titleView;
    public TextView descView;
    public AdIconView adIconView;
    public AdChoicesView adChoicesView;
    public View callToActionView;
    public MediaView mediaView;
    public TextView adFlagView;

    public NativeAdView(Context context) {
        super(context);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /** Puts the ad's title in the title view (when the layout has one). */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDesc(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    /** Puts the ad's call to action on the call-to-action view when it shows text. */
    public void setcallToActionViewText(String text) {
        if (callToActionView instanceof TextView) {
            ((TextView) callToActionView).setText(text);
        }
    }

    public TextView getDescView() {
        return descView;
    }

    public void setDescView(TextView descView) {
        this.descView = descView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(AdIconView adIconView) {
        this.adIconView = adIconView;
    }

    public AdChoicesView getAdChoicesView() {
        return adChoicesView;
    }

    public void setAdChoicesView(AdChoicesView adChoicesView) {
        this.adChoicesView = adChoicesView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public TextView getAdFlagView() {
        return adFlagView;
    }

    public void setAdFlagView(TextView adFlagView) {
        this.adFlagView = adFlagView;
    }
}
