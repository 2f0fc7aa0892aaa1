package app.core.main.notify.gate;

import android.util.Log;

/**
 * Debug trace of the push checks: whether a push was shown, tapped, skipped, finished, or could
 * not be shown for lack of the notification permission. Written to Logcat under the tag "PushCheck".
 */
public final class CheckLogger {

    private static final String TAG = "PushCheck";

    private CheckLogger() {
    }

    /** A push named name passed its checks and is being shown. */
    public static void onShow(String name) {
        Log.d(TAG, "show " + name);
    }

    /** A push was dropped because notifications are not allowed for the app. */
    public static void onPermissionMissing() {
        Log.d(TAG, "no notification permission");
    }

    /** The push named name was tapped. */
    public static void reportClick(String name) {
        Log.d(TAG, "click " + name);
    }

    /** A push check was skipped for reason. */
    public static void logSkip(String reason) {
        Log.d(TAG, "skip " + reason);
    }

    /** The push check tagged tag ran to its end. */
    public static void logFinish(String tag) {
        Log.d(TAG, "finish " + tag);
    }
}
