/*
 * Receives package size stats for one app from the system stats observer, adds the cache, data and
 * code sizes, and posts the result to the owner's handler. On that handler it adds the size to the
 * owner's running total and stores it on the AppInfo. It then shows the app with the new total if
 * the view is still held.
 */
package app.cache.scan;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.ralvanix.assist.data.model.AppInfo;

public class PackageStatsCallback extends IPackageStatsObserver.Stub {
    public final AppSizePresenter<?> owner;
    public final AppInfo info;

    public PackageStatsCallback(AppSizePresenter<?> owner, AppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) {
        final long totalSize = pStats.cacheSize + pStats.dataSize + pStats.codeSize;
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.totalSize += totalSize;
                info.setSize(totalSize);
                ScanView v = owner.ref.get();
                if (v != null) {
                    v.showAppInfo(info, owner.totalSize);
                }
            }
        });
    }
}
