package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.activity.AppRuntime;

/**
 * Facts about installed packages: whether one is installed, this app's version code and name,
 * and the store it was installed from.
 */
public final class AppInstallUtils {

    private AppInstallUtils() {
    }

    /** Whether a package of that name is installed (false for a null context or name). */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version code, or 0 when it cannot be read. */
    public static int getAppVersion(Context context) {
        PackageInfo info = ownPackage(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    /** This app's version name as users see it, or "" when it cannot be read. */
    public static String getOuterVersion(Context context) {
        PackageInfo info = ownPackage(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The package name of the store that installed this app, or "" when unknown (e.g. sideloaded). */
    public static String getDownSource() {
        Context context = AppRuntime.getInstance().application;
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        String installer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                installer = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                installer = null;
            }
        } else {
            installer = pm.getInstallerPackageName(context.getPackageName());
        }
        return installer == null ? "" : installer;
    }

    private static PackageInfo ownPackage(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
