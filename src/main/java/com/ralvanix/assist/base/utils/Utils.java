package com.ralvanix.assist.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Access to the process Application and to the app's own label.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The process Application. Uses the instance registered by BaseApplication.install and, before
     * that, the one the framework reports for the current process.
     */
    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    /**
     * The app's launcher label, read through the given context or the Application when it is
     * null. Returns "" when the label cannot be read.
     */
    public static String getAppName(Context context) {
        Context ctx = context != null ? context : getApp();
        if (ctx == null) {
            return "";
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            ApplicationInfo info = ctx.getApplicationInfo();
            return info != null && info.nonLocalizedLabel != null ? info.nonLocalizedLabel.toString() : "";
        }
    }
}
