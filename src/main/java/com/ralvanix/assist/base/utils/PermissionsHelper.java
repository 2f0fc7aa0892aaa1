package com.ralvanix.assist.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Permission checks and the system screens that grant them: runtime permissions, usage access,
 * notifications, notification listener, overlay, write-settings, all-files access, location
 * services and the MIUI background-start switch.
 *
 * <p>Every check accepts a null context and then uses the Application.
 */
public final class PermissionsHelper {

    /** Request code used for runtime permission requests started here. */
    private static final int REQUEST_CODE_PERMISSIONS = 0x5A1;

    /** MIUI's app-op code for "start activities from the background". */
    private static final int MIUI_OP_BACKGROUND_START = 10021;

    private static final String PREFS = "permissions_helper";
    private static final String KEY_FIRST_CHECK = "first_check_done";

    private PermissionsHelper() {
    }

    private static Context ctx(Context context) {
        return context != null ? context : Utils.getApp();
    }

    // ---------------------------------------------------------------- runtime permissions

    /**
     * Whether one permission is held. Special permissions are checked the way the system grants
     * them: the notification listener by the enabled-listener list, overlay, write-settings and
     * usage access by their settings or app-op, all-files access by isExternalStorageManager.
     * Everything else is a normal runtime check.
     */
    public static boolean isGranted(Context context, String permission) {
        Context c = ctx(context);
        if (c == null || permission == null) {
            return false;
        }
        switch (permission) {
            case Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE:
                return NotificationManagerCompat.getEnabledListenerPackages(c).contains(c.getPackageName());
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(c);
            case Manifest.permission.WRITE_SETTINGS:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(c);
            case Manifest.permission.PACKAGE_USAGE_STATS:
                return isUsageOpAllowed(c);
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
            default:
                return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * True when every listed permission is held; an empty list counts as held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for runtime permissions. When requester is a Fragment the request goes through it, so
     * the result arrives in that fragment; otherwise it goes through the activity (or requester,
     * if that is an Activity). Does nothing when there is no host.
     */
    public static void requestPermissions(Activity activity, Object requester, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (requester instanceof Fragment) {
            Fragment fragment = (Fragment) requester;
            if (fragment.isAdded()) {
                fragment.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                return;
            }
        }
        Activity host = activity != null ? activity
                : requester instanceof Activity ? (Activity) requester : null;
        if (host != null && !host.isFinishing()) {
            ActivityCompat.requestPermissions(host, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * True only on the first call for this install, so a caller can treat its first poll
     * differently. Every later call returns false.
     */
    public static boolean isFirstCheck(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_FIRST_CHECK, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_FIRST_CHECK, true).apply();
        return true;
    }

    /**
     * Opens the system "App info" page of packageName (this app when null). A requestCode of 0 or
     * more starts it for a result when an activity is given.
     */
    public static void openAppDetails(Activity activity, int requestCode, String packageName) {
        Context c = activity != null ? activity : Utils.getApp();
        if (c == null) {
            return;
        }
        String pkg = packageName != null ? packageName : c.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        start(c, intent, requestCode);
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Whether this app may post notifications: the app-level switch and, from Android 13, the
     * POST_NOTIFICATIONS permission (both reflected by areNotificationsEnabled).
     */
    public static boolean isNotificationEnabled(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        try {
            return NotificationManagerCompat.from(c).areNotificationsEnabled();
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Opens this app's notification settings, falling back to the App info page where the
     * dedicated screen does not exist.
     */
    public static void openNotificationSettings(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, c.getPackageName());
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", c.getPackageName());
            intent.putExtra("app_uid", c.getApplicationInfo().uid);
        }
        if (!start(c, intent, -1)) {
            start(c, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + c.getPackageName())), -1);
        }
    }

    // ---------------------------------------------------------------- usage access

    /**
     * Whether the usage-access app-op is allowed for this app. An op left at its default falls
     * back to the PACKAGE_USAGE_STATS permission state.
     */
    public static boolean isUsageOpAllowed(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), c.getPackageName());
            if (mode == AppOpsManager.MODE_DEFAULT) {
                return c.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS)
                        == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Whether usage statistics can actually be read: some ROMs report the op as allowed but return
     * nothing, so this queries the last day and expects at least one entry.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        try {
            UsageStatsManager usm = (UsageStatsManager) c.getSystemService("usagestats");
            if (usm == null) {
                return false;
            }
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
            return stats != null && !stats.isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Whether the device has a usage-access settings screen to send the user to.
     */
    public static boolean canRequestUsage(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return intent.resolveActivity(c.getPackageManager()) != null;
    }

    /**
     * Opens the usage-access settings, on this app's own entry where the ROM supports it.
     */
    public static void requestUsagePermission(Activity activity, int requestCode) {
        Context c = activity != null ? activity : Utils.getApp();
        if (c == null) {
            return;
        }
        Intent direct = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + c.getPackageName()));
        if (direct.resolveActivity(c.getPackageManager()) == null || !start(c, direct, requestCode)) {
            start(c, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        }
    }

    // ---------------------------------------------------------------- background start (MIUI)

    /**
     * MIUI's "start in background" switch, read through its hidden app-op. Other ROMs have no such
     * switch and always return true; an unreadable op counts as not allowed.
     */
    public static boolean hasBackgroundStartPermission(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        if (!RomUtils.isMiui()) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(appOps, MIUI_OP_BACKGROUND_START, Process.myUid(), c.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable t) {
            return false;
        }
    }

    // ---------------------------------------------------------------- location

    /**
     * Whether location services are switched on (any provider).
     */
    public static boolean isLocationEnabled(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    /**
     * Opens the system location settings.
     */
    public static void openLocationServiceSettings(Context context) {
        Context c = ctx(context);
        if (c != null) {
            start(c, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), -1);
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Starts the intent from context; for a result when context is an Activity and requestCode is
     * 0 or more. Adds NEW_TASK for non-activity contexts. Returns false when nothing handles it.
     */
    private static boolean start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
