/*
 * Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not
 * available in this build. Only the members the app calls are present; events and user
 * properties are written to Logcat instead of being uploaded. Replace this file with the real
 * library when it becomes available; no caller needs to change.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics fa = instance;
        if (fa == null) {
            synchronized (FirebaseAnalytics.class) {
                fa = instance;
                if (fa == null) {
                    fa = new FirebaseAnalytics();
                    instance = fa;
                }
            }
        }
        return fa;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }
}
