/*
 * Stands in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk), which is not
 * available in this build. Only the members the app calls are present; in-app events and the
 * uninstall-tracking token are written to Logcat instead of being sent to AppsFlyer. Replace this
 * file with the real library when it becomes available; no caller needs to change.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + (eventValues == null ? "" : " " + eventValues));
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "uninstall token " + token);
    }
}
