package app.cache.core.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Lists the running app processes other than this app's own. */
public final class RunningAppHelper {
    private RunningAppHelper() {
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningApps(Context context) {
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return result;
        }
        String own = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && !info.processName.startsWith(own)) {
                result.add(info);
            }
        }
        return result;
    }
}
