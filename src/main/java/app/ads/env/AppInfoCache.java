package app.ads.env;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app's version, read from the package manager once. */
public class AppInfoCache {
    public static volatile String versionName;
    public static volatile long versionCode;

    public static void load(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            versionName = "";
        }
    }
}
