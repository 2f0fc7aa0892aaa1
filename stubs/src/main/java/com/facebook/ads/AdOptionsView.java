package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Meta Audience Network's ad options mark (the SDK is not served here): a plain label. */
public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
