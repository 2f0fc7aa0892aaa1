/*
 * Writes error messages under the "report" log tag only while the enabled flag is on, which
 * ReportInitializer sets in debug mode.
 */
package app.sdk.report;

import android.util.Log;

public class ReportLogger {
    public static boolean enabled;

    public static void logError(String message) {
        if (!enabled) {
            return;
        }
        Log.e("report", message);
    }

    public static void logError(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e("report", message, throwable);
    }
}
