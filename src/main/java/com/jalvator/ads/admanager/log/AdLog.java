package com.jalvator.ads.admanager.log;

import android.util.Log;

/**
 * Log of the ad SDK: debug lines only once the level is verbose (OptAdSdkConfig.enableLog).
 */
public class AdLog {
    public enum LOG_LEVEL {none, error, verbose}

    public static volatile LOG_LEVEL level = LOG_LEVEL.error;

    public static void setLoggingLevel(LOG_LEVEL logLevel) {
        level = logLevel;
    }

    public static boolean isShowDLog() {
        return level == LOG_LEVEL.verbose;
    }

    public static void d(String tag, String msg) {
        if (isShowDLog()) {
            Log.d("AdSdk-" + tag, String.valueOf(msg));
        }
    }

    /** An error line under the SDK's own tag. */
    public static void e(String msg) {
        e("sdk", msg);
    }

    public static void e(String tag, String msg) {
        if (level != LOG_LEVEL.none) {
            Log.e("AdSdk-" + tag, String.valueOf(msg));
        }
    }
}
