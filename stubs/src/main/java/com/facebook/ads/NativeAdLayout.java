package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Meta Audience Network's native ad layout (the SDK is not served here). */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
