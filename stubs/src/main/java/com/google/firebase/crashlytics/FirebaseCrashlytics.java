/*
 * Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is not
 * available in this build. Only the members the app calls are present; the user id, log lines and
 * recorded exceptions are written to Logcat instead of being uploaded. Replace this file with the
 * real library when it becomes available; no caller needs to change.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user id " + identifier);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
