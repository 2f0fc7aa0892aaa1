package app.trash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import androidx.collection.ArrayMap;
import android.view.View;

import com.ralvanix.assist.base.model.AppInfo;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.data.model.AdTrash;
import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.AppCache;
import com.ralvanix.assist.data.model.BaseAdModel;
import com.ralvanix.assist.data.model.BaseTrash;
import com.ralvanix.assist.data.model.GlobalTrash;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashFile;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.data.model.TrasjChildDetails;
import com.ralvanix.assist.ui.clean.TrashCleanAnimationActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.AppRuntime;
import app.cache.garbage.TrashScanner;
import app.device.TempCache;
import app.storage2.CacheConstants;
import app.scan.gate.AppUtils;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the junk list screen, one per process. A scan runs the scanner's app cache,
 * uninstall residual, ad junk, useless APK and DCIM thumbnail passes into a GlobalTrash (reused
 * from TempCache.cache while someone keeps it there), turns it into groups of children, all
 * selected; Clean hands the selected children's paths to the junk clean screen, which deletes
 * them. onCleanResult takes the outcome of CleanAllTask (everything at once) through
 * ResultSubscriber; nothing runs those here now.
 */
public class TrashManager {

    private static volatile TrashManager instance;

    public static TrashManager getInstance() {
        if (instance == null) {
            synchronized (TrashManager.class) {
                if (instance == null) {
                    instance = new TrashManager();
                }
            }
        }
        return instance;
    }

    public SoftReference<TrashView> ref = new SoftReference<>(null);
    /** The view the scan result is shown in; a restart on resume scans into it again. */
    public SoftReference<View> adRef = new SoftReference<>(null);
    public GlobalTrash globalTrash;
    public final List<TrashGroup> groups = new ArrayList<>();
    public long totalSize;
    /** What is left to clean: the total less what the user has cleaned or removed so far. */
    public long remainingSize;
    public long chooseSize;
    public long cleanResult;
    public boolean cancelled;
    public boolean isScanning;
    public boolean isCleaning;
    public boolean isAdBlocked;
    public String insertKey = "junk_clean_insert";

    public void attach(TrashView view) {
        ref = new SoftReference<>(view);
        cancelled = false;
    }

    public void detach(TrashView view) {
        if (ref.get() == view) {
            ref = new SoftReference<>(null);
        }
    }

    /** Size of the junk currently known: the kept scan result, or 0 when none is kept. */
    public long currentTime() {
        GlobalTrash trash = globalTrash != null ? globalTrash : TempCache.getCache();
        return trash == null ? 0L : trash.getTotalSizeExcludeRam();
    }

    public void startScan() {
        startScanWithDelay(adRef.get(), SizeFormatter.toSizeInfo(0L), 0L);
    }

    /**
     * Shows sizeInfo as the running total on the screen, then scans after delay milliseconds.
     * adView is kept as the view the result goes to.
     */
    public void startScanWithDelay(View adView, SizeInfo sizeInfo, long delay) {
        adRef = new SoftReference<>(adView);
        TrashView view = ref.get();
        if (view == null || isScanning) {
            return;
        }
        isScanning = true;
        cancelled = false;
        view.showStart();
        view.showSizeSummary(sizeInfo.bytes, 0, sizeInfo, SizeFormatter.toSizeInfo(0L));
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .map(tick -> scan())
                .compose(view.observe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> isScanning = false)
                .subscribe(trash -> onScanDone(trash), e -> {
                    isScanning = false;
                    TrashView v = ref.get();
                    if (v != null) {
                        v.hideLoading();
                        v.showRetry();
                    }
                });
    }

    /** Runs the scanner unless a kept result exists. */
    public GlobalTrash scan() {
        GlobalTrash kept = TempCache.getCache();
        if (kept != null) {
            return kept;
        }
        TrashScanner scanner = TrashScanner.getInstance();
        scanner.cancelled = false;
        GlobalTrash trash = new GlobalTrash();
        ArrayMap<String, List<AppInfo>> apps = installedApps();
        try {
            trash.appCache = scanner.scanAppCaches(apps, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            trash.uninstallResidual = scanner.scanUninstallResidual(apps.get("install_app_key"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            trash.adTotalTrash = scanner.scanAdTrash(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            trash.uselessApk = scanner.scanUselessApk(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            trash.dcimThumbnails = scanner.scanDcimThumbnails();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return trash;
    }

    /**
     * Installed apps under "install_app_key", the non-system ones also under "no_system_app_key";
     * each with its folder under Android/data.
     */
    public static ArrayMap<String, List<AppInfo>> installedApps() {
        Context context = AppRuntime.getInstance().application;
        PackageManager pm = context.getPackageManager();
        List<AppInfo> all = new ArrayList<>();
        List<AppInfo> user = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(info.packageName);
            appInfo.setApplicationInfo(info);
            appInfo.setExternalPath(CacheConstants.cacheDir + "/" + info.packageName);
            CharSequence label = info.loadLabel(pm);
            appInfo.setName(label == null ? info.packageName : label.toString());
            all.add(appInfo);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                user.add(appInfo);
            }
        }
        ArrayMap<String, List<AppInfo>> map = new ArrayMap<>();
        map.put("install_app_key", all);
        map.put("no_system_app_key", user);
        return map;
    }

    private void onScanDone(GlobalTrash trash) {
        isScanning = false;
        globalTrash = trash;
        commit();
        buildGroups();
        totalSize = 0L;
        for (TrashGroup group : groups) {
            totalSize += group.totalSize;
        }
        remainingSize = totalSize;
        updateChooseSize();
        logScanSize(SizeFormatter.toSizeInfo(totalSize));
        TrashView view = ref.get();
        if (view == null) {
            return;
        }
        view.hideLoading();
        long cacheSize = trash.appCache == null ? 0L : trash.appCache.getTotalSize();
        view.showSizeSummary(totalSize, groups.size(), SizeFormatter.toSizeInfo(cacheSize),
                SizeFormatter.toSizeInfo(totalSize - cacheSize));
        view.refreshList();
        if (groups.isEmpty()) {
            view.showEmpty();
        } else {
            view.showConfirm();
        }
    }

    /** One group per found kind, its children all selected. */
    public void buildGroups() {
        groups.clear();
        GlobalTrash trash = globalTrash;
        if (trash == null) {
            return;
        }
        Context context = AppRuntime.getInstance().application;
        AppCache appCache = trash.appCache;
        if (appCache != null) {
            List<TrashChild> children = new ArrayList<>();
            for (AppCache.TmpAppInfo info : appCache.getAppList()) {
                if (info.size <= 0) {
                    continue;
                }
                TrashChild child = new TrashChild();
                child.setName(info.appInfo == null ? null : info.appInfo.getName());
                child.setPackageName(info.appInfo == null ? null : info.appInfo.getPackageName());
                List<String> paths = new ArrayList<>();
                if (info.fileList != null) {
                    for (TrashFile file : info.fileList) {
                        paths.add(file.path);
                    }
                }
                child.setFileList(paths);
                child.setDetails(cacheDetails(child.packageName, info.fileList, context));
                child.setTrashType(1);
                child.setSize(info.size);
                child.setSelect(true);
                children.add(child);
            }
            addGroup(context.getString(R.string.va), 33, children);
        }
        if (trash.adTotalTrash != null && trash.adTotalTrash.getAdList() != null) {
            // one child per junk type, under its name in the app's language
            List<TrashChild> children = new ArrayList<>();
            for (BaseAdModel adTrash : trash.adTotalTrash.getAdList()) {
                List<String> paths = new ArrayList<>();
                for (TrashFile file : adTrash.getFileList()) {
                    paths.add(file.path);
                }
                TrashChild child = new TrashChild();
                child.setName(TextUtils.isEmpty(adTrash.getName()) ? ((AdTrash) adTrash).getCacheType() : adTrash.getName());
                child.setFileList(paths);
                child.setTrashType(2);
                child.setSize(adTrash.getTotalSize());
                child.setSelect(true);
                children.add(child);
            }
            addGroup(context.getString(R.string.trash_group_ad), 2, children);
        }
        addFileGroup(context.getString(R.string.trash_group_residual), 3, trash.uninstallResidual);
        if (trash.uselessApk != null) {
            List<TrashChild> children = new ArrayList<>();
            for (ApkInfo apk : trash.uselessApk.getApkList()) {
                TrashChild child = new TrashChild();
                child.setApkInfo(apk);
                child.setName(TextUtils.isEmpty(apk.getAppName()) ? new File(apk.getPath()).getName() : apk.getAppName());
                child.setPath(apk.getPath());
                child.setTrashType(4);
                child.setSize(apk.getSize());
                child.setSelect(true);
                children.add(child);
            }
            addGroup(context.getString(R.string.wt), 4, children);
        }
        addFileGroup(context.getString(R.string.trash_group_thumbnails), 5, trash.dcimThumbnails);
    }

    /**
     * One detail per cache type of an app's cache files: the type the rule library gives, the loose
     * log files the scanner picked up, or a plain cache folder. Each lists its paths in logFileList;
     * path is the first (what the white list keeps).
     */
    private static List<TrasjChildDetails> cacheDetails(String packageName, List<TrashFile> files, Context context) {
        Map<String, TrasjChildDetails> byType = new LinkedHashMap<>();
        for (TrashFile file : files == null ? new ArrayList<TrashFile>() : files) {
            boolean log = file.trashType == null && TrashScanner.isLogFile(file.path);
            String type = file.trashType != null ? file.trashType : log ? "Special_Format_Cache" : "Unknown_Cache";
            TrasjChildDetails detail = byType.get(type);
            if (detail == null) {
                detail = new TrasjChildDetails();
                detail.cacheType = type;
                detail.cacheTypeName = file.trashType != null ? file.trashTypeName
                        : context.getString(log ? R.string.w0 : R.string.brv);
                detail.name = TextUtils.isEmpty(detail.cacheTypeName) ? type : detail.cacheTypeName;
                detail.packageName = packageName;
                detail.trashType = 1;
                detail.isLogsCache = log;
                detail.path = file.path;
                detail.logFileList = new ArrayList<>();
                byType.put(type, detail);
            }
            detail.logFileList.add(file.path);
            detail.size += file.size;
        }
        return new ArrayList<>(byType.values());
    }

    private void addFileGroup(String name, int type, BaseTrash trash) {
        if (trash == null || trash.getFileList() == null) {
            return;
        }
        List<TrashChild> children = new ArrayList<>();
        for (TrashFile file : trash.getFileList()) {
            TrashChild child = new TrashChild();
            child.setName(TextUtils.isEmpty(file.title) ? new File(file.path).getName() : file.title);
            child.setPath(file.path);
            child.setTrashType(type);
            child.setSize(file.size);
            child.setSelect(true);
            children.add(child);
        }
        addGroup(name, type, children);
    }

    private void addGroup(String name, int type, List<TrashChild> children) {
        if (children.isEmpty()) {
            return;
        }
        TrashGroup group = new TrashGroup();
        group.setName(name);
        group.setType(type);
        group.setChildList(children);
        long size = 0L;
        for (TrashChild child : children) {
            size += child.size;
        }
        group.setTotalSize(size);
        group.setChooseSize(size);
        group.setStatus(2);
        group.setChecked(true);
        groups.add(group);
    }

    /** Keeps the scan result for the next visit (TempCache.cache) once it has been changed. */
    public void commit() {
        TempCache.setCache(globalTrash);
        if (globalTrash != null) {
            ScanCache.INSTANCE.setAppCache(globalTrash.appCache);
            ScanCache.INSTANCE.setUninstallResidual(globalTrash.uninstallResidual);
            ScanCache.INSTANCE.setAdTotalTrash(globalTrash.adTotalTrash);
            ScanCache.INSTANCE.setUselessApk(globalTrash.uselessApk);
            ScanCache.INSTANCE.setDcimThumbnails(globalTrash.dcimThumbnails);
        }
    }

    /** keep false drops the kept result, so the next visit scans again. */
    public void cacheTrashResult(boolean keep) {
        if (keep) {
            commit();
        } else {
            TempCache.setCache(null);
        }
    }

    public void updateChooseSize() {
        long size = 0L;
        for (TrashGroup group : groups) {
            long groupSize = 0L;
            int selected = 0;
            for (TrashChild child : group.childList) {
                if (child.isSelect) {
                    groupSize += child.chooseSize;
                    selected++;
                }
            }
            group.chooseSize = groupSize;
            group.status = selected == 0 ? 0 : selected == group.childList.size() ? 2 : 1;
            size += groupSize;
        }
        chooseSize = size;
    }

    public void onGroupSelectChanged(TrashGroup group, boolean selected) {
        for (TrashChild child : group.childList) {
            selectWhole(child, selected);
        }
        updateChooseSize();
    }

    public void onChildSelectChanged(TrashChild child, boolean selected) {
        selectWhole(child, selected);
        updateChooseSize();
    }

    private static void selectWhole(TrashChild child, boolean selected) {
        child.setSelect(selected);
        child.chooseSize = selected ? child.size : 0L;
        if (child.details != null) {
            for (TrasjChildDetails detail : child.details) {
                detail.isSelect = selected;
            }
        }
    }

    /** A detail counts in its child's selected size only while selected. */
    public void onDetailSelectChanged(int groupIndex, int childIndex, boolean selected,
                                      TrashGroup group, TrashChild child, TrasjChildDetails detail) {
        if (detail.isSelect == selected) {
            return;
        }
        detail.isSelect = selected;
        if (selected) {
            child.addChooseSize(detail.size);
            child.setSelect(true);
        } else {
            child.remChooseSize(detail.size);
            if (child.chooseSize <= 0) {
                child.chooseSize = 0;
                child.setSelect(false);
            }
        }
        long childChoose = child.chooseSize;
        updateChooseSize();
        child.chooseSize = childChoose;
        TrashView view = ref.get();
        if (view != null) {
            view.refreshList();
        }
    }

    /** Puts the detail on the white list and drops its path from the scan result. */
    public void deleteTrashItem(TrashChild child, TrashGroup group, TrasjChildDetails detail) {
        TrashWhiteListInfoDaoHelper.getInstance().add(detail);
        removePaths(detailPaths(detail));
    }

    /** Deletes the detail's files now. */
    public void cleanSelectedItem(TrashGroup group, TrashChild child, TrasjChildDetails detail) {
        List<String> paths = detailPaths(detail);
        for (String path : paths) {
            TrashScanner.getInstance().cleanPathOrCache(path);
        }
        removePaths(paths);
    }

    private static List<String> detailPaths(TrasjChildDetails detail) {
        List<String> paths = new ArrayList<>();
        if (detail.logFileList != null) {
            paths.addAll(detail.logFileList);
        } else if (!TextUtils.isEmpty(detail.path)) {
            paths.add(detail.path);
        }
        return paths;
    }

    private void removePaths(List<String> paths) {
        if (globalTrash != null) {
            globalTrash.remove(paths, false);
            commit();
        }
    }

    private static List<String> childPaths(TrashChild child) {
        List<String> paths = new ArrayList<>();
        if (child.fileList != null && !child.fileList.isEmpty()) {
            paths.addAll(child.fileList);
        } else if (!TextUtils.isEmpty(child.path)) {
            paths.add(child.path);
        }
        return paths;
    }

    /**
     * Hands the selected children's (or their selected details') paths to the clean screen (the
     * list opens it), which deletes them; they leave the kept result, the rest stays for the next
     * visit. Nothing selected does nothing.
     */
    public void onCleanClick() {
        TrashView view = ref.get();
        if (view == null || isCleaning || chooseSize <= 0L) {
            return;
        }
        view.trackEvent("JunkFile_Scanresult_Clean_Click");
        List<String> paths = new ArrayList<>();
        for (TrashGroup group : groups) {
            for (TrashChild child : group.childList) {
                if (child.isSelect && child.details != null && !child.details.isEmpty()) {
                    // a detail ticked off keeps its files
                    for (TrasjChildDetails detail : child.details) {
                        if (detail.isSelect) {
                            paths.addAll(detailPaths(detail));
                        }
                    }
                } else if (child.isSelect) {
                    paths.addAll(childPaths(child));
                }
            }
        }
        removePaths(paths);
        TrashCleanAnimationActivity.pendingCleanPaths = paths;
        view.onCleanStart();
    }

    public void onCleanResult(boolean success, Throwable error) {
        isCleaning = false;
        if (success) {
            remainingSize = Math.max(0L, remainingSize - cleanResult);
            logCleanSize(SizeFormatter.toSizeInfo(cleanResult));
            // What was not selected stays for the next visit.
            commit();
            buildGroups();
            updateChooseSize();
        }
        TrashView view = ref.get();
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.refreshList();
        if (success) {
            view.onCleanDone();
        } else {
            view.showRetry();
        }
    }

    /** Reports the scanned size as an event, bucketed by unit. */
    public static void logScanSize(SizeInfo sizeInfo) {
        AppUtils.logEvent2("JunkFile_Scan_Size_" + sizeInfo.unit);
    }

    /** Reports the cleaned size as an event, bucketed by unit. */
    public static void logCleanSize(SizeInfo sizeInfo) {
        AppUtils.logEvent2("JunkFile_Clean_Size_" + sizeInfo.unit);
    }
}
