package app.cache.garbage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import app.activity.AppRuntime;

import com.ralvanix.assist.base.utils.RomUtils;

/**
 * Opens the system screens where the user grants this app's permissions. Failures to start a
 * screen (ActivityNotFoundException and the like) reach the caller, which picks a fallback.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The screen listing this app's permissions: MIUI's permission editor on MIUI, the App info
     * page elsewhere.
     */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent;
        if (RomUtils.isMiui()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else {
            intent = appDetailsIntent(activity);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The system App info page of this app. */
    public static void openAppSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(appDetailsIntent(activity), requestCode);
    }

    /** Whether this app may read and write the shared storage (READ and WRITE_EXTERNAL_STORAGE). */
    public static boolean hasStoragePermission() {
        Context context = AppRuntime.getInstance().application;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for READ and WRITE_EXTERNAL_STORAGE and hands the combined answer to the callback:
     * granted when both are, a rationale flag when the user may still be asked again.
     */
    @SuppressWarnings("CheckResult")
    public static void requestStoragePermission(Activity activity, Consumer<Permission> callback) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        new RxPermissions((FragmentActivity) activity)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(callback, Throwable::printStackTrace);
    }

    /** This app's notification settings screen (Android 8 and later). */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /** The same screen addressed the way Android 5 to 7 expect (package name and uid extras). */
    public static void openNotificationSettingsCompat(Activity activity, int requestCode) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent appDetailsIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }
}
