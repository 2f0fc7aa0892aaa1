package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Meta Audience Network's media view (the SDK is not served here): registering an ad fills it. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
