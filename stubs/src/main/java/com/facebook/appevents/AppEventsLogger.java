/*
 * Stands in for the Facebook SDK's app events (com.facebook.android:facebook-core), which is not
 * available in this build. Only the members the app calls are present; events are written to
 * Logcat instead of being sent to Facebook. Replace this file with the real library when it
 * becomes available; no caller needs to change.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + (parameters == null ? "" : " " + parameters));
    }
}
