/*
 * Loads installed apps with their storage size and latest use time, sorts them and hands them to
 * the ScanView, then keeps that list current as install and uninstall events arrive. The
 * constructor builds the last-used map once and subscribes to AppInstallEvent. loadApps fills
 * sizes and usage times, and showApps sorts the result, inserts an ad placeholder and shows it.
 * fillAppSize adds each measured size into the shared totalSize, and events are skipped while
 * loading is true.
 */
package app.cache.scan;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.ralvanix.assist.data.model.AppInfo;
import com.ralvanix.assist.receiver.AppInstallReceiver;

import app.activity.AppRuntime;
import app.activity.EventBus;
import app.activity.SoftRefHolder;
import app.event.AppInstallEvent;
import app.util.AppUtils;
import app.junk.scan.IgnoreErrorConsumer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppSizePresenter<T extends ScanView> extends SoftRefHolder<T> {
    public List<AppInfo> appList;
    /**
     * While true, install and uninstall events are ignored; showApps and onLoadError set it back
     * to false.
     */
    public boolean loading = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Running byte sum over every fillAppSize call; uninstall events subtract the removed app's
     * size, and nothing in this class resets it.
     */
    public long totalSize;
    public Disposable subscription = null;
    /**
     * Package name to latest use time, or null when the usage query threw or returned null;
     * whether it is null picks the sort key in showApps and fills the last showAppList argument.
     */
    public Map<String, Long> lastUsedMap = null;
    public UsageStatsManager usageManager;

    @SuppressWarnings("unchecked")
    public AppSizePresenter(Context activity, T view) {
        super(view);
        usageManager = (UsageStatsManager) AppRuntime.Holder.INSTANCE.application.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = null;
        try {
            // Begin time 0 covers all recorded yearly buckets; any throw is caught so construction
            // goes on with lastUsedMap left null.
            stats = usageManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, 0, System.currentTimeMillis());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (stats != null) {
            lastUsedMap = new HashMap<>();
            // 把最近一次的使用时间按pkg-time放进map里
            for (UsageStats item : stats) {
                String pkg = item.getPackageName();
                long lastUseTime = item.getLastTimeUsed();
                Long existTime = lastUsedMap.get(pkg);
                // A package can appear in several buckets, so only the largest time is kept: times
                // 100 then 250 for one package leave 250.
                if (existTime == null || existTime < lastUseTime) {
                    lastUsedMap.put(pkg, lastUseTime);
                }
            }
        }
        // Events are handled on the main thread, and stream errors go to IgnoreErrorConsumer.
        EventBus.Holder.INSTANCE.bus.ofType(AppInstallEvent.class).compose(ref.get().observe()).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            if (!loading) {
                if (e.added) {
                    try {
                        fillAppSize(appContext.getPackageManager(), e.appInfo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (appList == null) {
                        appList = new ArrayList<>();
                    }
                    // New apps go to the top whatever order showApps used, and the view gets false
                    // as the third argument where showApps passes true.
                    appList.add(0, e.appInfo);
                    ref.get().showAppList(appList, totalSize, false, lastUsedMap != null);
                } else {
                    if (appList != null && !appList.isEmpty()) {
                        for (AppInfo info : appList) {
                            if (e.packageName != null && e.packageName.equals(info.getPackageName())) {
                                totalSize -= info.getSize();
                                appList.remove(info);
                                ref.get().showAppList(appList, totalSize, false, lastUsedMap != null);
                                // Breaking right after the removal is required, because continuing
                                // the for-each over a list just modified would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }
                }
            }

        }, IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Fills size and last-used time for each installed app and returns the list, or a new empty
     * list when AppUtils.isEmpty reports none; the Integer argument is not read.
     */
    public List loadApps(Integer v) throws Exception {
        List<AppInfo> list = AppInstallReceiver.Companion.getInstalledApps();
        if (list != null && !list.isEmpty()) {
            try {
                PackageManager pm = appContext.getPackageManager();
                for (AppInfo info : list) {
                    fillAppSize(pm, info);
                    if (lastUsedMap != null) {
                        if (lastUsedMap.containsKey(info.getPackageName())) {
                            info.setLastTimeUsed(lastUsedMap.get(info.getPackageName()));
                        }
                    }
                }
            } catch (Exception e) {
                // An exception outside fillAppSize stops the loop, so later apps get no size or
                // last-used time, but the partly filled list is still returned.
                e.printStackTrace();
            }
        }
        return AppUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    public void showApps(List data) throws Exception {
        // Does nothing, not even clearing loading, when the view is gone or its activity is
        // finishing.
        if (ref != null && ref.get() != null && ref.get().getActivity() != null && !ref.get().getActivity().isFinishing()) {
            List<AppInfo> list = data;
            appList = list;
            if (list != null) {
                // Both sorts put the newest first: install times 100 and 300 place the 300 app
                // first.
                if (lastUsedMap == null) {
                    //按安装时间排序
                    Collections.sort(list, (o1, o2) -> {
                        return Long.compare(o2.getFirstInstallTime(), o1.getFirstInstallTime());
                    });
                } else {
                    Collections.sort(list, (o1, o2) -> {
                        return Long.compare(o2.getLastTimeUsed(), o1.getLastTimeUsed());
                    });
                }
                // The ad placeholder is added after sorting so it stays at index 1, right after
                // the top app; an empty list gets none.
                if (appList.size() > 0) {
                    AppInfo ad = new AppInfo();
                    ad.setAd(true);
                    appList.add(1, ad);
                }
            }
            ref.get().showAppList(appList, totalSize, true, lastUsedMap != null);
            loading = false;
        }
    }

    public void onLoadError(Throwable throwable) throws Exception {
        loading = false;
    }

    /**
     * Records install time and size on info; null input or a failed lookup, such as a package no
     * longer installed, returns with only the install time set, or nothing at all.
     */
    public final void fillAppSize(PackageManager pm, AppInfo info) {
        if (info == null) {
            return;
        }
        try {
            PackageInfo packageInfo = pm.getPackageInfo(info.getPackageName(), PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return;
            }
            info.setFirstInstallTime(packageInfo.firstInstallTime);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return;
            }
            long size = queryStorageSize(info, applicationInfo.uid);
            totalSize += size;
            info.setSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On O and later, returns app and data bytes (data already includes cache) for the first
     * storage volume, e.g. 10 + 5 = 15 bytes. On older versions the size arrives asynchronously through
     * PackageStatsCallback, and 0 is returned here.
     */
    public final long queryStorageSize(AppInfo info, int uid) throws IOException {
        long result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Context context = AppRuntime.getInstance().application;
            final StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> volumes = sm.getStorageVolumes();
            if (volumes.size() > 0) {
                // Only the first listed volume is measured; app data on other volumes is not
                // counted.
                StorageVolume volume = volumes.get(0);
                String volumeUid = volume.getUuid();
                // A null UUID, as reported for the primary volume, maps to UUID_DEFAULT; a string
                // UUID.fromString cannot parse throws, and fillAppSize catches it with no size
                // set.
                UUID id = volumeUid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(volumeUid);
                final StorageStats stats = statsManager.queryStatsForUid(id, uid);
                long dataSize = stats.getDataBytes();
                result = dataSize + stats.getAppBytes();
            }
        } else {
            try {
                // getPackageSizeInfo is reached by reflection because it is not in the public SDK;
                // any failure, errors included, is logged and 0 is returned.
                Method getPackageSizeInfo = PackageManager.class.getMethod("getPackageSizeInfo",
                        String.class, IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(appContext.getPackageManager(), info.getPackageName(),
                        new PackageStatsCallback(this, info));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
