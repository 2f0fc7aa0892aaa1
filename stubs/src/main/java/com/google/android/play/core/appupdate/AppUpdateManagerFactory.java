/*
 * Stands in for Play Core (com.google.android.play:core, not served here). Makes the AppUpdateManager. This build has no store to ask, so the manager answers
 * every check with "no update available": no flow starts, nothing is downloaded or installed.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager(context.getApplicationContext() != null
                ? context.getApplicationContext().getPackageName() : context.getPackageName());
    }

    private static final class NoUpdateManager implements AppUpdateManager {
        private final String packageName;
        private final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        NoUpdateManager(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return Task.forResult(new AppUpdateInfo(packageName, AppUpdateInfo.UPDATE_NOT_AVAILABLE));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
            return info.updateAvailability() != AppUpdateInfo.UPDATE_NOT_AVAILABLE;
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode) {
            return startUpdateFlowForResult(info, options.appUpdateType(), activity, requestCode);
        }

        @Override
        public Task<Void> completeUpdate() {
            return Task.forException(new IllegalStateException("No downloaded update to install"));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }
}
