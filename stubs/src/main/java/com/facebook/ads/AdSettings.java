package com.facebook.ads;

import android.content.Context;

/** Stand-in for Meta Audience Network's settings (the SDK is not served here): the debugger switch. */
public class AdSettings {
    public static volatile boolean sdkDebugger;

    public static void turnOnSDKDebugger(Context context) {
        sdkDebugger = true;
    }
}
