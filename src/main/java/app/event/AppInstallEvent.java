package app.event;

import com.ralvanix.assist.data.model.AppInfo;

/**
 * Posted by AppInstallReceiver when an app was installed (added, with its appInfo) or removed.
 */
public class AppInstallEvent {
    public final boolean added;
    public final AppInfo appInfo;
    public final String packageName;

    public AppInstallEvent(boolean added, AppInfo appInfo, String packageName) {
        this.added = added;
        this.appInfo = appInfo;
        this.packageName = packageName;
    }
}
