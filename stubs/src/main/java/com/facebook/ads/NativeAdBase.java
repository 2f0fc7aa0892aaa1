package com.facebook.ads;

import android.view.View;

/** Stand-in for Meta Audience Network's native ad base (the SDK is not served here): the roles of a native ad's views. */
public abstract class NativeAdBase implements Ad {
    public enum NativeComponentTag {
        AD_ICON,
        AD_TITLE,
        AD_BODY,
        AD_CALL_TO_ACTION;

        /** Marks the view as showing this part of the ad. */
        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }
}
