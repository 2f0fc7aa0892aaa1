/*
 * Finds reclaimable storage and memory on the device and deletes what it finds. scanAppCaches
 * drives the main pass. It first gathers per-package system cache, through StorageStatsManager on
 * API 26 and later or the reflective getPackageSizeInfo callback before that. It then walks each
 * non-system app's external directory with a stack of CacheNode entries, measuring directories
 * that match garbage rules, depth-one "cache" folders and log files, and collecting stray APKs on
 * the way. Other passes cover ad caches, folders left by uninstalled apps, DCIM thumbnails and
 * APKs listed by MediaStore. Measured directories are stored in pathCache as lists of their files,
 * and cleanPathOrCache later consumes that map to delete exactly those files; the cancelled flag
 * and scanLock are shared among the scans.
 */
package app.cache.garbage;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.cache.core.event.CleanEvent;
import app.cache.core.garbage.node.CacheNode;
import app.cache.core.garbage.node.StorageStatsQuery;
import app.cache.core.process.RunningAppHelper;
import app.activity.AppRuntime;
import app.activity.EventBus;
import app.util.AppUtils;
import app.util.PreferenceStore;
import app.util.SizeFormatter;
import app.storage2.CacheConstants;
import ad.text.AdTextUtils;

import com.ralvanix.assist.base.model.AppInfo;
import com.ralvanix.assist.base.model.SystemCache;
import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.data.local.helper.AggregationGarbageHelper;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.data.model.AdTotalTrash;
import com.ralvanix.assist.data.model.AdTrash;
import com.ralvanix.assist.data.model.AggregationGarbageModel;
import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.AppCache;
import com.ralvanix.assist.data.model.DCIMThumbnails;
import com.ralvanix.assist.data.model.TrashFile;
import com.ralvanix.assist.data.model.TrashWhiteListInfo;
import com.ralvanix.assist.data.model.UninstallResidual;
import com.ralvanix.assist.data.model.UselessApk;
import com.ralvanix.assist.receiver.AppInstallReceiver;
import com.ralvanix.news.weather.heart.eraser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a process-wide singleton through getInstance. Its public, mutable fields are shared by
 * every scan method; the only coordination is scanLock in scanSystemCache and the instance monitor
 * held by the synchronized methods scanUselessApk and scanAdTrash.
 */
public class TrashScanner {

    /**
     * parseApkCursor compares these with a case-sensitive endsWith on the raw MediaStore path, so
     * "x.APK" is not treated as an APK even though the SQL LIKE filter, which SQLite applies
     * case-insensitively to ASCII, lets that row through.
     */
    public static final String[] APK_EXTENSIONS = {".apk"};
    /**
     * isLogFile lowercases the name before comparing, so "trace.XLOG" and "a.Tmp" both count as
     * log files.
     */
    public static final String[] LOG_EXTENSIONS = {".log", ".xlog", ".tmp"};
    /** A dotted, package-like name such as a.b or a.b$c. */
    public static final String PACKAGE_NAME_PATTERN =
            "[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*\\.[a-zA-Z]+[0-9a-zA-Z_]*(\\$[a-zA-Z]+[0-9a-zA-Z_]*)*";

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object once
     * another thread has assigned it.
     */
    public static volatile TrashScanner instance;
    /**
     * Filled lazily by buildApkInfo on first use and reused afterwards; apkInfoFromFile and
     * apkInfoFromEntry take their own PackageManager argument instead.
     */
    public static PackageManager packageManager;
    /**
     * scanSysCache removes packages listed here from its input, and clears the list whenever the
     * stored last system-cache clean date is not today.
     */
    public List<String> ignoredPackages = new ArrayList<>();
    /**
     * Cleared at the start of scanSysCache. On API 26 and later every queried package is appended;
     * in the queryPackageCache callback only packages that had cache and fit under the 15-entry
     * cap are appended.
     */
    public List<String> scannedPackages = new ArrayList<>();
    /**
     * Maps a measured directory path to the file paths found beneath it. cleanPathOrCache removes
     * the entry when it deletes, so files are deleted from this list rather than by removing the
     * directory tree.
     */
    public ConcurrentHashMap<String, ArrayList<String>> pathCache = new ConcurrentHashMap<>();
    /**
     * Collects every .obb file met while measuring. Such files are left out of both the measured
     * size and the path lists, so they are never deleted through pathCache.
     */
    public ArrayList<String> obbPaths = new ArrayList<>();
    /**
     * A negative value means not yet computed: getMemoryUsage recomputes while it stays below
     * zero, even when refresh is false.
     */
    public float memoryUsage = -1.0f;
    /**
     * Read by scanAppCaches and scanAdTrash, and honoured only when those scans run with their
     * cleaning flag set.
     */
    public boolean cancelled = false;
    /** scanning is reset when the deep scan walks the storage; scanned is set once a deep scan has finished. */
    public boolean scanning = false;
    public boolean scanned = false;
    /**
     * Publishes the memory percentage to MemoryUsageNotifier. It passes false, so it reuses the
     * cached value and does not reschedule itself; the next refresh is queued only by a
     * getMemoryUsage(true) call.
     */
    public Runnable refreshTask = () -> {
        try {
            MemoryUsageNotifier.INSTANCE.update(getMemoryUsagePercent(false));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    };
    public boolean running = true;
    /**
     * Counts packages whose size callback has arrived or whose query failed in scanSystemCache;
     * the waiting loop there compares it with the package count. It is reset and incremented under
     * scanLock.
     */
    public int sysCacheCount = 0;
    /**
     * Monitor for scanSystemCache: the scanning thread holds it and waits on it, and the binder
     * callbacks take it to add results and call notify.
     */
    public final Object scanLock = new Object();
    /**
     * Columns read per row by parseApkCursor; "_size" is read as a string and parsed, and a parse
     * failure leaves the size at 0.
     */
    public final String[] MEDIA_PROJECTION = {"_id", "_data", "mime_type", "_size", "title"};
    public final String[] mediaProjection = MEDIA_PROJECTION;
    public Context context;

    /**
     * Takes the application context from AppRuntime; context stays null when the application has
     * not been set yet.
     */
    public TrashScanner() {
        Context appContext = AppRuntime.getInstance().application;
        this.context = appContext;
        if (appContext != null) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static TrashScanner getInstance() {
        if (instance == null) {
            synchronized (TrashScanner.class) {
                if (instance == null) {
                    instance = new TrashScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Reverses encodePath: "-_-_sdcard-_-_a" becomes "/sdcard/a". A path that already contained
     * "-_-_" before encoding does not survive the round trip.
     */
    public static String decodePath(String name) {
        return name.replace("-_-_", "/");
    }

    /**
     * Flattens a path into one name segment by replacing each separator, so "/sdcard/a" becomes
     * "-_-_sdcard-_-_a".
     */
    public static String encodePath(String path) {
        return path.replace("/", "-_-_");
    }

    /**
     * Depth-first collection of regular files under path. Files whose names start with a dot are
     * skipped, but directories are descended whatever their name. An unreadable directory
     * contributes nothing, and an exception or OutOfMemoryError returns whatever this level had
     * gathered before it occurred.
     */
    public static ArrayList<File> listFilesRecursive(String path) {
        ArrayList<File> result = new ArrayList<>();
        try {
            File[] files = new File(path).listFiles();
            if (files != null) {
                ArrayList<File> listFiles = new ArrayList<>(Arrays.asList(files));
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        result.addAll(listFilesRecursive(file.getAbsolutePath()));
                    } else if (!file.getName().startsWith(".")) {
                        result.add(file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false for null or empty input, and otherwise checks the lowercased path against
     * LOG_EXTENSIONS.
     */
    public static boolean isLogFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String ext : LOG_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing the pending task first means repeated calls leave a single refresh queued, delayed
     * by RefreshDelays.randomRefreshDelayMillis.
     */
    public final void scheduleRefresh() {
        try {
            AppRuntime.mainHandler.removeCallbacks(this.refreshTask);
            AppRuntime.postDelayed(this.refreshTask, RefreshDelays.randomRefreshDelayMillis());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Rounds half up, so a usage of 63.5 is reported as 64.
     */
    public int getMemoryUsagePercent(boolean refresh) {
        return Math.round(getMemoryUsage(refresh));
    }

    /**
     * The "###.0" pattern with English symbols always uses '.' and keeps one decimal, so 63.46
     * formats as "63.5". Because the integer digits are optional, 0.4 formats as ".4".
     */
    public String formatMemoryUsage(boolean refresh, boolean withDecimal) {
        if (withDecimal) {
            return new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(getMemoryUsage(refresh));
        }
        return String.valueOf(Math.round(getMemoryUsage(refresh)));
    }

    /**
     * Returns the bytes reported as freed, using one of three routes. A CacheNode cached by the
     * last scan deletes itself and returns its own count. On API 30 and later, paths under
     * CacheNode.dataDirPrefix go through StorageStatsQuery, whose length is read before delete and
     * returned whatever delete does. Any other path uses java.io.File, and 0 is returned when the
     * path is missing or deletion reports failure.
     */
    public final long deletePathSize(String str) {
        CacheNode file = CacheNode.nodeCache.get(str);
        long jj = 0;
        if (file != null) {
            return 0 + file.delete();
        }
        if (Build.VERSION.SDK_INT >= 30 && str.startsWith(CacheNode.dataDirPrefix)) {
            StorageStatsQuery storageStatsQuery = new StorageStatsQuery(AppRuntime.getInstance().application, str);
            jj = 0 + storageStatsQuery.length();
            storageStatsQuery.delete();
        } else {
            File file2 = new File(str);
            if (file2.exists()) {
                // The length is taken before deletion because it cannot be read afterwards. For a
                // directory, File.length is not the size of its contents.
                long jj2 = file2.length();
                if (!(file2.isDirectory() ? deleteRecursive(file2) : file2.delete())) {
                    return 0;
                }
                return 0 + jj2;
            }
        }
        return jj;
    }

    /**
     * Returns the cached value unless refresh is set or nothing has been computed yet. Otherwise
     * it computes (total - available) / total × 100; for example, total 8 and available 3 give 5 /
     * 8 × 100 = 62.5. A zero total yields 0 instead of dividing, and a refreshing call also queues
     * refreshTask.
     */
    public float getMemoryUsage(boolean refresh) {
        if (this.memoryUsage >= 0.0f && !refresh) {
            return this.memoryUsage;
        }
        double totalmemory = AppUtils.getTotalMemory();
        double freememory = totalmemory - AppUtils.getAvailMemoryGb(AppRuntime.getInstance().application);
        try {
            this.memoryUsage = totalmemory == 0.0d ? 0.0f : (float) (app.scan.gate.AppUtils.divideDefault(freememory, totalmemory) * 100.0d);
        } catch (Exception e) {
            e.printStackTrace();
            this.memoryUsage = 0.0f;
        }
        if (refresh) {
            scheduleRefresh();
        }
        return this.memoryUsage;
    }

    /**
     * Synchronized on the instance, so it never runs at the same time as scanAdTrash on the same
     * scanner.
     */
    public synchronized UselessApk scanUselessApk(boolean z) {
        return scanApkFromMediaStore(AppRuntime.getInstance().application, z);
    }

    /**
     * Sums File.length over the list through fileLength, so missing or unreadable files add 0; an
     * empty list gives 0.
     */
    public long sumListLengths(List<File> list) {
        long j = 0;
        for (File file : list) {
            j += fileLength(file);
        }
        return j;
    }

    public long totalFileSize(List<File> list) {
        long j = 0;
        for (File file : list) {
            j += fileLength(file);
        }
        return j;
    }

    /**
     * Returns 0 for a path that does not exist rather than relying on File.length for that case.
     */
    public long pathLength(String str) {
        File file = new File(str);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * Any Throwable from File.length, such as a SecurityException, is turned into 0 so that size
     * sums keep going.
     */
    public long fileLength(File file) {
        try {
            return file.length();
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Sets running to false and clears cancelled.
     */
    public void stopScanning() {
        this.running = false;
        this.cancelled = false;
    }

    /**
     * Children are deleted before the directory itself because File.delete refuses a non-empty
     * directory. Failures on children are not reported directly; they show up as a false result
     * when the final delete finds the directory still populated. For a path that does not exist,
     * the final delete returns false.
     */
    public boolean deleteRecursive(File file) {
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return true;
            }
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    deleteRecursive(listFiles[i]);
                } else {
                    listFiles[i].delete();
                }
            }
        }
        return file.delete();
    }

    /**
     * Still appends a tag line, with only the source path part, because the four-argument overload
     * receives null for both app fields.
     */
    public static boolean copyFile(File source, File target) throws IOException {
        return copyFile(source, target, null, null);
    }

    // Copies the file and appends a tag line "::<source path>#1[<pkg>&&<app name>#2]".
    public static boolean copyFile(File source, File target, String source1, String source2) throws IOException {
        // The target's parent directories are created before any check, so they exist even when
        // the copy is later refused.
        File parentFile = target.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        boolean isDictorary = source.isDirectory();
        boolean targetFileIsDirectory = target.isDirectory();
        // Only file-to-file copies are done; a directory on either side returns false without
        // writing anything.
        if (isDictorary || targetFileIsDirectory) {
            return false;
        }
        if (!source.exists()) {
            return false;
        }
        InputStream in = new FileInputStream(source);
        String path = source.getPath();
        if (target.isDirectory()) {
            return false;
        }
        FileOutputStream fs = new FileOutputStream(target);
        // Copies in 1 KB chunks until read returns -1, then writes the tag after the copied bytes
        // in the same stream.
        byte[] buf = new byte[1024];
        int count;
        while (true) {
            count = in.read(buf);
            if (count == -1) {
                break;
            }
            fs.write(buf, 0, count);
        }
        // For a source "/a/b.jpg" with "pkg" and "Name", the appended text is
        // "\n::/a/b.jpg#1pkg&&Name#2". If either app field is empty, only "\n::/a/b.jpg#1" is
        // written, which readSourceTag then fills with its fixed fallback.
        StringBuilder append = AdTextUtils.newBuilderThreeStrings("\n::", path, "#1");
        if (!TextUtils.isEmpty(source1) && !TextUtils.isEmpty(source2)) {
            source1 = AdTextUtils.concatFourStrings(source1, "&&", source2, "#2");
        } else {
            source1 = "";
        }
        // String.getBytes uses the platform default charset; readSourceTag decodes the tail with
        // the same default, so both sides agree.
        fs.write(append.append(source1).toString().getBytes());
        fs.flush();
        fs.close();
        in.close();
        return true;
    }

    /**
     * Gathers system cache on API levels below 26, holding scanLock for the whole pass. It returns
     * null when usage access is missing or when the stored last-clean date equals today. Each
     * package is queried asynchronously, and the thread then waits until every package has been
     * counted as reported or failed. The result is an AppInfo of type 0 with one SystemCache per
     * package that had cache.
     */
    public AppInfo scanSystemCache(Context context, List<AppInfo> appInfos, boolean report) {
        synchronized (this.scanLock) {
            this.sysCacheCount = 0;
            if (NetworkPermissionUtils.isUsageAccessMissing(context)) {
                return null;
            }

            // The default value passed is today's date, so a missing preference key also counts as
            // already cleaned today and returns null.
            if (RomUtils.getCurrentDate().equals(PreferenceStore.getInstance().getString("last_clean_system_cache_time", RomUtils.getCurrentDate()))) {
                return null;
            }

            final AppInfo sysInfo = new AppInfo();
            sysInfo.setName(context.getResources().getString(R.string.wo));

            final List<SystemCache> cacheList = new ArrayList<>();
            for (final AppInfo appInfo : appInfos) {
                try {
                    PackageManager pm = context.getPackageManager();
                    try {
                        // getPackageSizeInfo is a hidden PackageManager method, so it is found by
                        // reflection. The results arrive later on a binder thread through
                        // IPackageStatsObserver, not on this thread.
                        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                        method.invoke(pm, appInfo.getPackageName(), new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats packageStats, boolean z) throws RemoteException {
                                long cacheSize = packageStats.cacheSize;
                                if (cacheSize > 0) {
                                    SystemCache cache = new SystemCache();
                                    cache.setCacheSize(cacheSize);
                                    cache.setPackageName(appInfo.getPackageName());
                                    cache.setName(appInfo.getName());
                                    cache.setApplicationInfo(appInfo.getApplicationInfo());
                                    cache.setDrawable(appInfo.getDrawable());
                                    // The callback runs on a different thread from the loop that
                                    // fills cacheList, so the list and the running total are
                                    // changed only under scanLock.
                                    synchronized (TrashScanner.this.scanLock) {
                                        cacheList.add(cache);
                                        sysInfo.addCacheSize(cacheSize);
                                    }
                                    // One CleanEvent is posted per package with cache, carrying
                                    // its size and the report flag.
                                    EventBus.InstanceHolder.INSTANCE.post(new CleanEvent(cacheSize, report));
                                    try {
                                        Thread.sleep(1);
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                    int count = TrashScanner.this.sysCacheCount;
                                    appInfo.getPackageName();
                                }
                                // Every callback counts its package, including one with zero
                                // cache, so the waiting loop can finish.
                                synchronized (TrashScanner.this.scanLock) {
                                    TrashScanner.this.sysCacheCount++;
                                    // wake the waiting scan once every package has reported
                                    if (TrashScanner.this.sysCacheCount == appInfos.size()) {
                                        TrashScanner.this.scanLock.notify();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failed query still increments the count; otherwise the wait below
                        // would never reach appInfos.size().
                        e.getMessage();
                        this.sysCacheCount++;
                    } catch (AbstractMethodError abstractMethodError) {
                        abstractMethodError.getMessage();
                        this.sysCacheCount++;
                    }
                } catch (Throwable th) {
                    th.getMessage();
                    th.printStackTrace();
                    this.sysCacheCount++;
                }
            }
            try {
                // The loop re-checks the count after every wake-up, and wait releases scanLock,
                // which is what lets the callbacks enter their synchronized blocks. An interrupt
                // ends the wait early and returns whatever had arrived.
                while (this.sysCacheCount < appInfos.size()) {
                    this.scanLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Type 0 marks this AppInfo as the system-cache group inside AppCache.
            sysInfo.setSysCacheList(cacheList);
            sysInfo.setType(0);
            sysInfo.getSysCacheList().size();
            return sysInfo;
        }
    }

    /**
     * When str is a key in pathCache, the entry is removed and each listed file is deleted, so the
     * result is the sum of their freed bytes; for example, two files of 100 and 250 bytes return
     * 350. A second call with the same key no longer finds the entry and deletes the path directly
     * through deletePathSize.
     */
    public long cleanPathOrCache(String str) {
        long j = 0;
        if (this.pathCache == null || !this.pathCache.containsKey(str)) {
            return deletePathSize(str);
        }
        ArrayList<String> paths = this.pathCache.remove(str);
        if (paths != null && paths.size() != 0) {
            for (String path : paths) {
                j += deletePathSize(path);
            }
        }
        return j;
    }

    /**
     * Keeps a running total across cleans by reading total_clean_trash_size, defaulting to 0, and
     * storing the sum back.
     */
    public void addTotalCleanSize(long size) {
        PreferenceStore.getInstance().putLong("total_clean_trash_size", PreferenceStore.getInstance().getLong("total_clean_trash_size", 0L) + size);
    }

    /**
     * Asynchronous per-package query used by scanSysCache below API 26; it returns before the
     * callback fires. appInfo receives the added cache size, while appInfo2 is the package being
     * queried. Exceptions and AbstractMethodError are swallowed, so a failed package simply adds
     * nothing.
     */
    public void queryPackageCache(final Context context, final AppInfo appInfo, final List<SystemCache> list, final AppInfo appInfo2, final boolean report) {
        PackageManager pm = context.getPackageManager();
        try {
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, appInfo2.getPackageName(), new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                    // Caps the collected list: a callback adds only while fewer than 15 entries
                    // exist, so at most 15 are added on a single thread; later callbacks are
                    // dropped even when they have cache.
                    if (list != null && list.size() < 15) {
                        long cacheSize = pStats.cacheSize;
                        if (cacheSize > 0) {
                            SystemCache cache = new SystemCache();
                            cache.setCacheSize(cacheSize);
                            cache.setPackageName(appInfo2.getPackageName());
                            cache.setName(appInfo2.getName());
                            cache.setApplicationInfo(appInfo2.getApplicationInfo());
                            cache.setDrawable(appInfo2.getDrawable());
                            list.add(cache);
                            appInfo.addCacheSize(cacheSize);
                            appInfo2.getPackageName();
                            SizeFormatter.formatSize(pStats.cacheSize);
                            CleanEvent cleanEvent = new CleanEvent(cacheSize, report);
                            EventBus.InstanceHolder.INSTANCE.post(cleanEvent);
                            try {
                                Thread.sleep((long) 1);
                            } catch (Throwable thread) {
                                thread.printStackTrace();
                            }
                            TrashScanner.this.scannedPackages.add(appInfo2.getPackageName());
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exception.getMessage();
        } catch (AbstractMethodError method) {
            method.getMessage();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Per-package system cache for scanAppCaches on API 26 and later. It returns null without
     * usage access. Otherwise it builds an AppInfo of type 0 holding up to 15 SystemCache entries,
     * each with a positive cache size, and posts a CleanEvent for each.
     */
    public AppInfo scanSysCache(Context context, List<AppInfo> list, boolean cleaning) {
        if (NetworkPermissionUtils.isUsageAccessMissing(context)) {
            return null;
        }
        // Unlike scanSystemCache, a "today" date does not stop this scan; it only decides whether
        // ignoredPackages survives. A date that differs from today clears it.
        if (!RomUtils.getCurrentDate().equals(PreferenceStore.getInstance().getString("last_clean_system_cache_time", RomUtils.getCurrentDate()))) {
            this.ignoredPackages.clear();
        }
        this.scannedPackages.clear();
        // Removes the ignored packages from the caller's own list, so the list passed in is
        // changed.
        if (AppUtils.notEmpty(this.ignoredPackages)) {
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            for (AppInfo appInfo : list) {
                if (this.ignoredPackages.contains(appInfo.getPackageName())) {
                    arrayList.add(appInfo);
                }
            }
            list.removeAll(arrayList);
        }
        AppInfo sysInfo = new AppInfo();
        sysInfo.setName(context.getResources().getString(R.string.wo));
        ArrayList<SystemCache> cacheList = new ArrayList<>();
        Iterator<AppInfo> appIterator = list.iterator();
        while (true) {
            if (!appIterator.hasNext()) {
                break;
            }
            AppInfo appInfo2 = appIterator.next();
            try {
                // Below API 26 the result depends on callbacks, so entries may still be added to
                // cacheList after this method has returned.
                if (Build.VERSION.SDK_INT < 26) {
                    queryPackageCache(context, sysInfo, cacheList, appInfo2, cleaning);
                } else {
                    StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                    List<StorageVolume> storageVolumes = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
                    Iterator<StorageVolume> it = storageVolumes.iterator();
                    long totalCache = 0;
                    while (it.hasNext()) {
                        String uuidStr = it.next().getUuid();
                        UUID uuid;
                        try {
                            // A null UUID is the primary volume, which StorageStatsManager
                            // addresses as StorageManager.UUID_DEFAULT.
                            uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                        } catch (IllegalArgumentException e) {
                            // A volume id that is not a UUID cannot be queried; skip that volume.
                            continue;
                        }
                        String packageName = appInfo2.getPackageName();
                        PackageManager manager = context.getPackageManager();
                        int uid;
                        try {
                            // A package that cannot be resolved gets uid -1, which goes to
                            // queryStatsForUid as is; any exception from that call is caught per
                            // package below.
                            uid = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid;
                        } catch (Exception e) {
                            e.printStackTrace();
                            uid = -1;
                        }
                        // totalCache is assigned, not added to, for each volume in turn, so the
                        // value checked below comes from the last volume listed.
                        totalCache = storageStatsManager.queryStatsForUid(uuid, uid).getCacheBytes();
                    }
                    if (totalCache > 0) {
                        SystemCache cache = new SystemCache();
                        cache.setCacheSize(totalCache);
                        cache.setPackageName(appInfo2.getPackageName());
                        cache.setName(appInfo2.getName());
                        cache.setApplicationInfo(appInfo2.getApplicationInfo());
                        cache.setDrawable(appInfo2.getDrawable());
                        cacheList.add(cache);
                        sysInfo.addCacheSize(totalCache);
                        CleanEvent cleanEvent = new CleanEvent(totalCache, cleaning);
                        EventBus.InstanceHolder.INSTANCE.post(cleanEvent);
                        try {
                            Thread.sleep(1);
                        } catch (Throwable thread) {
                            thread.printStackTrace();
                        }
                    }
                    this.scannedPackages.add(appInfo2.getPackageName());
                    // Stops the whole scan once 15 packages with cache have been collected; the
                    // remaining packages are neither queried nor added to scannedPackages.
                    if (cacheList.size() == 15) {
                        cacheList.size();
                        break;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
                th.printStackTrace();
            }
        }
        sysInfo.setSysCacheList(cacheList);
        sysInfo.setType(0);
        cacheList.size();
        return sysInfo;
    }

    /**
     * Builds the main scan result. It takes the system-cache group, then, for each non-system app
     * not in DataManager's ignored list, the rule-matched and detected cache directories under its
     * external path, stray APKs found there, and rule paths outside that directory. When cleaning
     * is set, cancellation stops the scan between apps or nodes, and what was gathered is still
     * returned.
     */
    public AppCache scanAppCaches(ArrayMap<String, List<AppInfo>> appInfoLists, boolean cleaning) {
        System.currentTimeMillis();
        GarbageRepository garbageManager = GarbageRepository.getInstance();
        AppCache appCache = new AppCache();
        Map<String, TrashWhiteListInfo> apkInfoMap = TrashWhiteListInfoDaoHelper.getInstance().getApkInfoMap();
        PackageManager packageManager2 = AppRuntime.getInstance().application.getPackageManager();
        Map<String, TrashWhiteListInfo> cacheInfoMap = TrashWhiteListInfoDaoHelper.getInstance().getCacheInfoMap();
        Map<String, TrashWhiteListInfo> logCacheInfoMapByPkg = TrashWhiteListInfoDaoHelper.getInstance().getLogCacheInfoMapByPkg();
        List<String> ignoredPackages2 = DataManager.getInstance().getIgnoredPackages();
        // Clears the nodes kept from the previous scan, so deletePathSize uses only nodes created
        // by this walk.
        CacheNode.nodeCache.clear();
        try {
            List<AppInfo> list;
            AppInfo sysCache;
            // Uses the "install_app_key" list for the StorageStatsManager route and the
            // "no_system_app_key" list for the reflective route; the file walk below always uses
            // "no_system_app_key".
            if (Build.VERSION.SDK_INT >= 26) {
                sysCache = scanSysCache(AppRuntime.InstanceHolder.INSTANCE.application, appInfoLists.get("install_app_key"), cleaning);
            } else {
                sysCache = scanSystemCache(AppRuntime.InstanceHolder.INSTANCE.application, appInfoLists.get("no_system_app_key"), cleaning);
            }
            if (sysCache != null) {
                appCache.addSysCache(sysCache);
            }
            list = appInfoLists.get("no_system_app_key");
            if (AppUtils.notEmpty(list)) {
                for (final AppInfo appInfo : list) {
                    if (cleaning && this.cancelled) {
                        break;
                    } else if (!AppUtils.notEmpty(ignoredPackages2) || !ignoredPackages2.contains(appInfo.getPackageName())) {
                        appInfo.getPackageName();
                        // Rule entries for this package; cacheModelMap keys them by path so the
                        // type of a measured directory can be looked up from the rule that matched
                        // it.
                        List<AggregationGarbageModel> aggregationGarbageModels = garbageManager.queryAppCaches(appInfo.getPackageName());
                        if (aggregationGarbageModels == null) {
                            aggregationGarbageModels = new ArrayList<>();
                        }
                        Map<String, Object> cacheModelMap = new HashMap<>();
                        for (AggregationGarbageModel model : aggregationGarbageModels) {
                            cacheModelMap.put(model.getPath(), model);
                        }
                        ArrayList<String> dynamicPathfilters = new ArrayList<>();
                        ArrayList<String> pathFilters = new ArrayList<>();
                        // When the log whitelist has an entry for this package, automatic log-file
                        // detection is turned off for its files.
                        boolean hasWhiteList = logCacheInfoMapByPkg.size() > 0 && logCacheInfoMapByPkg.containsKey(appInfo.getPackageName());
                        if (AppUtils.notEmpty(aggregationGarbageModels)) {
                            for (AggregationGarbageModel gra : aggregationGarbageModels) {
                                // A rule path containing '<' is treated as a regular expression
                                // and tested with String.matches; every other rule path must equal
                                // the node's path exactly.
                                if (gra.getPath().contains("<")) {
                                    dynamicPathfilters.add(gra.getPath());
                                } else {
                                    pathFilters.add(gra.getPath());
                                }
                            }
                        }
                        appInfo.setCachePath(appInfo.getExternalPath() + "/");
                        ArrayList<TrashFile> fileList = new ArrayList<>();
                        ArrayList<String> obbPaths2 = new ArrayList<>();
                        long totalcahePkgSize = 0;
                        // The walk starts at depth 0 on the app's external directory; CacheNode
                        // children carry increasing depths, which the markers below compare.
                        CacheNode rootNode = new CacheNode(appInfo.getExternalPath(), 0);
                        if (rootNode.exists()) {
                            Stack<CacheNode> stack = new Stack<>();
                            stack.push(rootNode);
                            long totalCacheSize = 0;
                            boolean calSize = false;
                            // addWhitelistaddCacheSize holds the depth of the first hidden
                            // directory entered, or -1 when there is none. While it is set, APKs
                            // are not collected. calMatchSize holds the depth of the node being
                            // measured, while calSize is true.
                            int addWhitelistaddCacheSize = -1;
                            int calMatchSize = 0;
                            ScanResult2 scanResult2 = null;
                            String cacheDir = "";
                            String cacheType = "";
                            while (true) {
                                // A measurement still open when the stack empties, or when
                                // cleaning is cancelled, is recorded before leaving, using the
                                // same rules as the in-loop flush below.
                                if (stack.isEmpty() || (cleaning && this.cancelled)) {
                                    // record the cache directory that was still being measured
                                    if (calSize) {
                                        // A measured subtree holding .obb files and nothing else
                                        // is dropped and added to obbPaths2. So is a directory
                                        // named with "cache" whose total is above 31457280 bytes
                                        // (30 MiB): 40 MiB is dropped, while 10 MiB is recorded
                                        // with size 12 MiB.
                                        if (scanResult2.hasObb && scanResult2.paths.size() == 0) {
                                            cacheInfoMap.remove(cacheDir);
                                            obbPaths2.add(cacheDir);
                                        } else if (new File(cacheDir).getName().toLowerCase().contains("cache") && totalCacheSize > 31457280L) {
                                            cacheInfoMap.remove(cacheDir);
                                            obbPaths2.add(cacheDir);
                                        } else {
                                            this.pathCache.put(cacheDir, scanResult2.paths);
                                            TrashFile junkFile = new TrashFile();
                                            junkFile.path = cacheDir;
                                            // Recorded sizes are 1.2 times the measured sum,
                                            // truncated: 1000 measured bytes give an entry of
                                            // 1200.
                                            junkFile.size = (long) (((float) totalCacheSize) * 1.2f);
                                            if (cacheType != null) {
                                                // cacheType is null for detected cache folders and
                                                // log files, so those entries carry no trash type.
                                                AggregationGarbageModel aggregationGarbageModel = (AggregationGarbageModel) cacheModelMap.get(cacheType);
                                                if (aggregationGarbageModel != null) {
                                                    junkFile.trashType = aggregationGarbageModel.getCacheType();
                                                    junkFile.trashTypeName = aggregationGarbageModel.getCacheTypeName();
                                                }
                                            }
                                            totalcahePkgSize += junkFile.size;
                                            fileList.add(junkFile);
                                        }
                                    }
                                    break;
                                }
                                CacheNode pop = stack.pop();
                                // Popping a node at or above the hidden directory's depth means
                                // the walk has left that subtree, so APK collection resumes.
                                if (pop.depth <= addWhitelistaddCacheSize) {
                                    addWhitelistaddCacheSize = -1;
                                }
                                // left the cache directory being measured: record it
                                if (pop.depth <= calMatchSize && calSize) {
                                    if (scanResult2.hasObb && scanResult2.paths.size() == 0) {
                                        cacheInfoMap.remove(cacheDir);
                                        obbPaths2.add(cacheDir);
                                    } else if (!new File(cacheDir).getName().toLowerCase().contains("cache") || totalCacheSize <= 31457280L) {
                                        this.pathCache.put(cacheDir, scanResult2.paths);
                                        TrashFile junkFile = new TrashFile();
                                        junkFile.path = cacheDir;
                                        junkFile.size = (long) (((float) totalCacheSize) * 1.2f);
                                        if (cacheType != null) {
                                            AggregationGarbageModel aggregationGarbageModel = (AggregationGarbageModel) cacheModelMap.get(cacheType);
                                            if (aggregationGarbageModel != null) {
                                                junkFile.trashType = aggregationGarbageModel.getCacheType();
                                                junkFile.trashTypeName = aggregationGarbageModel.getCacheTypeName();
                                            }
                                        }
                                        totalcahePkgSize += junkFile.size;
                                        fileList.add(junkFile);
                                    } else {
                                        cacheInfoMap.remove(cacheDir);
                                        obbPaths2.add(cacheDir);
                                    }
                                    // The running total is reset on every path, so it never
                                    // carries into the next measured directory.
                                    totalCacheSize = 0;
                                    // Clearing calSize lets the current node itself start a new
                                    // measurement in the checks that follow.
                                    calSize = false;
                                }
                                String targetPath = pop.getPath();
                                if (!calSize) {
                                    // Every dynamic filter is tried, and the last one that matches
                                    // becomes cacheType.
                                    boolean checkDynamicPath = false;
                                    if (!dynamicPathfilters.isEmpty()) {
                                        for (String filter : dynamicPathfilters) {
                                            if (targetPath.matches(filter)) {
                                                checkDynamicPath = true;
                                                cacheType = filter;
                                            }
                                        }
                                    }
                                    if (checkDynamicPath || pathFilters.contains(targetPath)) {
                                        // isWhitelisted also removes the matched entry from
                                        // cacheInfoMap and adds the path to obbPaths2, so a
                                        // whitelisted rule path is later taken out of the cache
                                        // path list.
                                        if (!isWhitelisted(cacheInfoMap, targetPath, obbPaths2)) {
                                            scanResult2 = new ScanResult2();
                                            calMatchSize = pop.depth;
                                            if (!checkDynamicPath) {
                                                cacheType = targetPath;
                                            }
                                            calSize = true;
                                            cacheDir = targetPath;
                                        }
                                    }
                                }
                                if (pop.isDirectory()) {
                                    // Only the first hidden directory is marked; nested hidden
                                    // directories keep the outer depth until the walk leaves it.
                                    if (addWhitelistaddCacheSize == -1 && pop.getName().startsWith(".")) {
                                        addWhitelistaddCacheSize = pop.depth;
                                    }
                                    // Depth 1 means a direct child of the app's external
                                    // directory. A child whose name contains "cache" in any case
                                    // is measured even without a rule, and is added to pathFilters
                                    // so the later pass and setCachePathList see it.
                                    if (pop.depth == 1 && pop.getName().toLowerCase().contains("cache") && !calSize && !pathFilters.contains(targetPath) && !isWhitelisted(cacheInfoMap, targetPath, obbPaths2)) {
                                        pathFilters.add(targetPath);
                                        scanResult2 = new ScanResult2();
                                        calMatchSize = pop.depth;
                                        calSize = true;
                                        cacheDir = targetPath;
                                        cacheType = null;
                                    }
                                    List<CacheNode> subDirs = pop.listChildren();
                                    // An empty or unreadable directory inside a measured subtree
                                    // is listed itself, so cleaning removes it as well as the
                                    // files.
                                    if (subDirs != null && subDirs.size() != 0) {
                                        for (CacheNode node : subDirs) {
                                            stack.push(node);
                                        }
                                    } else if (calSize) {
                                        scanResult2.paths.add(targetPath);
                                    }
                                } else {
                                    // A log file starts a measurement of its own at its depth, so
                                    // the next node popped at the same or a shallower depth
                                    // flushes it as a separate entry.
                                    if (!hasWhiteList && isLogFile(pop.getName()) && !pathFilters.contains(targetPath) && !calSize && !pathFilters.contains(targetPath) && !isWhitelisted(cacheInfoMap, targetPath, obbPaths2)) {
                                        pathFilters.add(targetPath);
                                        scanResult2 = new ScanResult2();
                                        calMatchSize = pop.depth;
                                        calSize = true;
                                        cacheDir = targetPath;
                                        cacheType = null;
                                    }
                                    if (calSize) {
                                        // .obb files inside a measured subtree are excluded from
                                        // size and from deletion, and are remembered in obbPaths.
                                        if (pop.getName().toLowerCase().endsWith(".obb")) {
                                            scanResult2.hasObb = true;
                                            this.obbPaths.add(targetPath);
                                        } else {
                                            scanResult2.paths.add(targetPath);
                                            totalCacheSize += pop.length();
                                        }
                                    } else if (addWhitelistaddCacheSize == -1 && targetPath.endsWith(".apk")) {
                                        if (apkInfoMap != null && !apkInfoMap.isEmpty() && apkInfoMap.containsKey(targetPath)) {
                                            apkInfoMap.remove(targetPath);
                                            continue;
                                        }
                                        try {
                                            // A file that cannot be parsed as a package gives null
                                            // and is skipped, so only readable archives reach
                                            // apkList and totalAppSize.
                                            ApkInfo apkInfo = apkInfoFromEntry(packageManager2, pop);
                                            if (apkInfo == null) {
                                                continue;
                                            }
                                            appCache.apkList.add(apkInfo);
                                            appCache.totalAppSize += apkInfo.getSize();
                                            // The CleanEvent for an APK is posted only during
                                            // cleaning; a plain scan just records it.
                                            if (!cleaning) {
                                                continue;
                                            }
                                            CleanEvent cleanEvent = new CleanEvent(apkInfo.getSize(), cleaning);
                                            EventBus.InstanceHolder.INSTANCE.post(cleanEvent);
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // cache paths outside the app's external directory are measured from the file system
                        Iterator<String> targetPath2 = pathFilters.iterator();
                        while (targetPath2.hasNext()) {
                            String cpath = targetPath2.next();
                            // Rule paths under the external directory were already handled by the
                            // walk. Only paths elsewhere are measured here, with java.io.File,
                            // after passing the whitelist.
                            if (!cpath.startsWith(appInfo.getExternalPath()) && !isWhitelisted(cacheInfoMap, cpath, obbPaths2)) {
                                Stack<File> stack2 = new Stack<>();
                                File f = new File(cpath);
                                if (f.exists()) {
                                    stack2.push(f);
                                    long pathSize = 0;
                                    ArrayList<String> pathcacheList2 = new ArrayList<>();
                                    // Depth-first walk over real files. .obb files are recorded in
                                    // obbPaths and skipped; every other file is listed for
                                    // deletion and added to the size.
                                    while (stack2.size() > 0) {
                                        File cacheFolder = stack2.pop();
                                        if (!cacheFolder.isDirectory()) {
                                            if (cacheFolder.getName().toLowerCase().endsWith(".obb")) {
                                                this.obbPaths.add(cacheFolder.getAbsolutePath());
                                            } else {
                                                pathcacheList2.add(cacheFolder.getAbsolutePath());
                                                pathSize += cacheFolder.length();
                                            }
                                        } else {
                                            File[] subfiles = cacheFolder.listFiles();
                                            if (subfiles != null) {
                                                for (File subfile : subfiles) {
                                                    stack2.push(subfile);
                                                }
                                            }
                                        }
                                    }
                                    // The entry is recorded even when nothing was found, in which
                                    // case it adds 0 to the package total.
                                    this.pathCache.put(cpath, pathcacheList2);
                                    TrashFile junkFile2 = new TrashFile();
                                    junkFile2.path = cpath;
                                    junkFile2.size = (long) (((float) pathSize) * 1.2f);
                                    AggregationGarbageModel aggregationGarbageModel2 = (AggregationGarbageModel) cacheModelMap.get(cpath);
                                    if (aggregationGarbageModel2 != null) {
                                        junkFile2.trashType = aggregationGarbageModel2.getCacheType();
                                        junkFile2.trashTypeName = aggregationGarbageModel2.getCacheTypeName();
                                    }
                                    totalcahePkgSize += junkFile2.size;
                                    fileList.add(junkFile2);
                                }
                            }
                        }
                        // Paths that were dropped or whitelisted are taken out, so the cache path
                        // list holds only directories that were kept.
                        for (String whitePath : obbPaths2) {
                            pathFilters.remove(whitePath);
                        }
                        appInfo.setCachePathList(pathFilters);
                        // Only apps with a positive total are added to the result, as type 1, with
                        // one CleanEvent for the whole package.
                        if (totalcahePkgSize > 0) {
                            CleanEvent cleanEvent2 = new CleanEvent(totalcahePkgSize, cleaning);
                            EventBus.InstanceHolder.INSTANCE.post(cleanEvent2);
                            appInfo.setCacheSize(totalcahePkgSize);
                            appInfo.setType(1);
                            appCache.add(appInfo, fileList);
                            try {
                                Thread.sleep((long) 1);
                            } catch (Throwable thread) {
                                thread.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } catch (OutOfMemoryError e) {
            // keep what was collected so far
        }
        System.currentTimeMillis();
        return appCache;
    }

    /**
     * Each key is tested as an exact string and as a regular expression, so a "." in a key matches
     * any character. On a hit the entry keyed by path is removed; a hit through a pattern key
     * leaves that key in the map. The path is added to obbPaths. Returning straight after remove
     * leaves the keySet loop before its iterator is used again.
     */
    public final boolean isWhitelisted(Map<String, TrashWhiteListInfo> whiteList, String path, List<String> obbPaths) {
        if (!whiteList.isEmpty()) {
            for (String whitePath : whiteList.keySet()) {
                if (whitePath.equals(path) || path.matches(whitePath)) {
                    whiteList.remove(path);
                    obbPaths.add(path);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Result of measuring one path: the files to delete (including empty directories), whether any
     * .obb file was seen, and the byte total. Only scanPathTree fills totalSize; scanAppCaches
     * keeps its own counter.
     */
    public class ScanResult2 {
        public boolean hasObb;
        public ArrayList<String> paths;
        public long totalSize;

        public ScanResult2() {
            this.hasObb = false;
            this.paths = new ArrayList<>();
            this.totalSize = 0;
        }
    }

    /**
     * Iterative depth-first walk from path. Regular files other than .obb are listed and summed
     * through fileLength. .obb files only set hasObb and go to obbPaths. Empty or unreadable
     * directories are listed so they can be deleted. A missing root gives an empty result with
     * size 0.
     */
    public final ScanResult2 scanPathTree(String path) {
        ScanResult2 scanResult2 = new ScanResult2();
        File rootFile = new File(path);
        long totalSize = 0;

        if (rootFile.exists()) {
            Stack<File> stack = new Stack<>();
            stack.add(rootFile);
            while (stack.size() > 0) {
                File inspecFile = stack.pop();
                if (!inspecFile.isDirectory()) {
                    if (inspecFile.getName().toLowerCase().endsWith(".obb")) {
                        scanResult2.hasObb = true;
                        this.obbPaths.add(inspecFile.getAbsolutePath());
                    } else {
                        scanResult2.paths.add(inspecFile.getAbsolutePath());
                        totalSize += fileLength(inspecFile);
                    }
                } else {
                    File[] files = inspecFile.listFiles();
                    if (files == null || files.length == 0) {
                        scanResult2.paths.add(inspecFile.getAbsolutePath());
                    } else {
                        for (File sub : files) {
                            stack.push(sub);
                        }
                    }
                }
            }
        }

        scanResult2.totalSize = totalSize;
        return scanResult2;
    }

    /**
     * Counts regular files beneath file; with withoutHidden, any entry starting with "." is
     * skipped, including whole hidden directories. A plain file counts as 1. A missing path, or a
     * directory that cannot be listed, gives 0.
     */
    public int countFiles(File file, boolean withoutHidden) {
        if (!file.exists()) return 0;
        File[] files = file.listFiles();
        int count = 0;
        if (files == null) {
            if (file.isFile()) count++;
            return count;
        }
        for (int i = 0; i < files.length; i++) {
            if (!withoutHidden || !app.scan.gate.AppUtils.hasPrefix(files[i].getName(), ".")) {
                if (files[i].isDirectory()) {
                    count += countFiles(new File(files[i].getPath()), withoutHidden);
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Measures ad caches type by type. For each type listed by the garbage helper and not in
     * DataManager.getIgnoredTypes(3), it measures every non-whitelisted rule path. Types with a
     * positive total become an AdTrash with its file list and count. Synchronized on the instance,
     * it shares that monitor with scanUselessApk.
     */
    public synchronized AdTotalTrash scanAdTrash(boolean cleaning) {
        AdTotalTrash adTotalTrash = new AdTotalTrash();
        int fileCount;
        try {

            long totalAdSize = 0;
            Map<String, TrashWhiteListInfo> whiteList = TrashWhiteListInfoDaoHelper.getInstance().getAdInfoMap();
            GarbageRepository garbageManager = GarbageRepository.getInstance();
            List<AggregationGarbageModel> list;
            List<String> cacheTypes;
            // The helper on the shared GarbageRepository is created on first use and kept there
            // for later calls.
            if (garbageManager.garbageHelper == null) {
                garbageManager.garbageHelper = new AggregationGarbageHelper();
            }
            AggregationGarbageHelper garbageHelper = garbageManager.garbageHelper;
            cacheTypes = garbageHelper != null ? garbageHelper.listAdCacheType() : null;
            List<String> ignoredTypes = DataManager.getInstance().getIgnoredTypes(3);
            if (AppUtils.notEmpty(cacheTypes)) {
                for (String cacheType : cacheTypes) {
                    // When cleaning and cancelled, the types already gathered are returned.
                    if (cleaning && this.cancelled) {
                        return adTotalTrash;
                    } else if (!AppUtils.notEmpty(ignoredTypes) || !ignoredTypes.contains(cacheType)) {
                        list = garbageManager.queryAdCaches(cacheType);
                        // Reset for each type, so each AdTrash carries only its own total and file
                        // count.
                        totalAdSize = 0;
                        ArrayList<TrashFile> fileList = new ArrayList<>();
                        fileCount = 0;
                        if (AppUtils.notEmpty(list)) {
                            for (AggregationGarbageModel model : list) {
                                if (!cleaning || !this.cancelled) {
                                    String path = model.getPath();
                                    if (whiteList != null && !whiteList.isEmpty()) {
                                        // A whitelist entry may be stored with or without a
                                        // trailing separator, so both "/x/ads" and "/x/ads/"
                                        // exclude the path "/x/ads".
                                        boolean whitelisted = whiteList.containsKey(path);
                                        if (whiteList.containsKey(path + File.separator)) {
                                            whitelisted = true;
                                        }
                                        if (whitelisted) {
                                            continue;
                                        }
                                    }
                                    // For this type only existing, empty directories count, each
                                    // sized by File.length of the directory entry itself and
                                    // counted through countFiles.
                                    if ("Empty_folders".equals(cacheType)) {
                                        File dir = new File(path);
                                        if (dir.exists() && dir.listFiles() != null && dir.listFiles().length == 0) {
                                            TrashFile file = new TrashFile();
                                            file.path = path;
                                            long size = new File(path).length();
                                            file.size = size;
                                            fileCount += countFiles(new File(path), false);
                                            totalAdSize += size;
                                            fileList.add(file);
                                        }
                                    } else {
                                        ScanResult2 scanResult2 = scanPathTree(path);
                                        // Without .obb files the whole path is one entry and
                                        // pathCache is not set, so cleanPathOrCache deletes the
                                        // path itself. With .obb files, only the listed non-obb
                                        // files go into pathCache for deletion, and the entry is
                                        // added only when they have a size.
                                        if (!scanResult2.hasObb) {
                                            TrashFile file2 = new TrashFile();
                                            file2.path = path;
                                            file2.size = (long) (((float) scanResult2.totalSize) * 1.2f);
                                            fileCount += countFiles(new File(path), false);
                                            totalAdSize += (long) (((float) scanResult2.totalSize) * 1.2f);
                                            fileList.add(file2);
                                        } else {
                                            this.pathCache.put(path, scanResult2.paths);
                                            if (scanResult2.totalSize != 0) {
                                                TrashFile file2 = new TrashFile();
                                                file2.path = path;
                                                file2.size = (long) (((float) scanResult2.totalSize) * 1.2f);
                                                fileCount += countFiles(new File(path), false);
                                                totalAdSize += (long) (((float) scanResult2.totalSize) * 1.2f);
                                                fileList.add(file2);
                                            }
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // A positive total implies at least one rule model, so list.get(0) exists.
                        // The type's display name and kind come from that first model.
                        if (totalAdSize > 0) {
                            CleanEvent cleanEvent = new CleanEvent(totalAdSize, cleaning);
                            EventBus.InstanceHolder.INSTANCE.post(cleanEvent);
                            AdTrash adTrash = new AdTrash(list.get(0).getCacheTypeName());
                            adTrash.setAdsGarbageType(list.get(0).getPkgNameOrType());
                            adTrash.setCacheType(cacheType);
                            adTrash.countTotalSize(totalAdSize);
                            adTrash.setTotalCount(fileCount);
                            adTrash.getFileList().addAll(fileList);
                            adTotalTrash.addAdTrash(adTrash);
                            try {
                                Thread.sleep((long) 1);
                            } catch (Throwable thread) {
                                thread.printStackTrace();
                            }
                        }
                    }
                }
                return adTotalTrash;
            }
            return adTotalTrash;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return adTotalTrash;
    }

    /**
     * Folders under Android/data named like a package that is not installed: what uninstalled apps
     * left behind. Each folder is one entry, sized by the files below it; a clean deletes it.
     */
    public UninstallResidual scanUninstallResidual(List<AppInfo> installedApps) {
        UninstallResidual residual = new UninstallResidual();
        List<String> installed = new ArrayList<>();
        for (AppInfo appInfo : installedApps) {
            installed.add(appInfo.getPackageName());
        }
        // The folders are listed as CacheNode entries at depth 0; when the directory cannot be
        // listed the result stays empty.
        List<CacheNode> folders = new CacheNode(CacheConstants.cacheDir, 0).listChildren();
        if (folders == null) {
            return residual;
        }
        for (CacheNode folder : folders) {
            String name = folder.getName();
            // The pattern needs at least two dot-separated parts, each starting with a letter:
            // "com.example.app" matches, while "cache", ".nomedia" and "com.1abc" do not.
            // Installed names are compared exactly.
            if (folder.isDirectory() && !installed.contains(name) && name.matches(PACKAGE_NAME_PATTERN)) {
                TrashFile file = new TrashFile();
                file.path = folder.getPath();
                file.size = folder.totalLength();
                residual.fileList.add(file);
            }
        }
        return residual;
    }

    /** The gallery's thumbnail cache, DCIM/.thumbnails, as one entry sized by its files. */
    public DCIMThumbnails scanDcimThumbnails() {
        DCIMThumbnails thumbnails = new DCIMThumbnails();
        String path = CacheConstants.storageRoot + "/DCIM/.thumbnails";
        // scanPathTree leaves .obb files out of the size. No file is set on the result when the
        // folder is missing or holds no counted bytes.
        long size = scanPathTree(path).totalSize;
        if (size > 0) {
            TrashFile file = new TrashFile();
            file.path = path;
            file.size = size;
            thumbnails.setFile(file);
        }
        return thumbnails;
    }

    /**
     * Queries MediaStore's external files table for paths ending in ".apk", newest first. A null
     * cursor gives an empty UselessApk, while any thrown error makes this return null.
     */
    public final UselessApk scanApkFromMediaStore(final Context context, boolean z) {
        UselessApk uselessApk = null;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            Cursor query = context.getContentResolver().query(uri, this.mediaProjection, "(_data LIKE '%.apk')", null, "date_added DESC");
            if (query != null) {
                uselessApk = parseApkCursor(query, z);
                query.close();
                System.currentTimeMillis();
            } else {
                uselessApk = new UselessApk();
                System.currentTimeMillis();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        System.currentTimeMillis();
        return uselessApk;
    }

    /**
     * Turns each cursor row into an ApkInfo, skipping whitelisted paths and archives that cannot
     * be parsed. A row that throws is skipped and the loop continues with the next.
     */
    public final UselessApk parseApkCursor(Cursor cursor, boolean cleaning) {
        int columnIndexOrThrow;
        String str;
        String title;
        String mimeType;
        long fileSize;
        UselessApk uselessApk = new UselessApk();
        Map<String, TrashWhiteListInfo> whiteList = TrashWhiteListInfoDaoHelper.getInstance().getApkInfoMap();
        while (cursor.moveToNext()) {
            try {
                columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                str = cursor.getString(columnIndexOrThrow);
                columnIndexOrThrow = cursor.getColumnIndexOrThrow("title");
                title = cursor.getString(columnIndexOrThrow);
                columnIndexOrThrow = cursor.getColumnIndexOrThrow("mime_type");
                mimeType = cursor.getString(columnIndexOrThrow);
                fileSize = 0;

                try {
                    columnIndexOrThrow = cursor.getColumnIndexOrThrow("_size");
                    fileSize = Long.valueOf(cursor.getString(columnIndexOrThrow));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AppUtils.notEmpty((CharSequence) str)) {
                    boolean isApk = false;
                    for (String ext : APK_EXTENSIONS) {
                        if (str.endsWith(ext)) {
                            isApk = true;
                            break;
                        }
                    }
                    if (isApk) {
                        // Removing the matched entry means one whitelist entry suppresses only the
                        // first row with that path; a later row with the same path is not
                        // filtered.
                        if (whiteList != null && !whiteList.isEmpty() && whiteList.containsKey(str)) {
                            whiteList.remove(str);
                        } else {
                            ApkInfo apkInfo = buildApkInfo(str, title, fileSize);
                            if (apkInfo != null) {
                                // The CleanEvent carries the size from the MediaStore row, which
                                // stays 0 when "_size" could not be parsed.
                                if (cleaning) {
                                    EventBus.InstanceHolder.INSTANCE.post(new CleanEvent(fileSize, cleaning));
                                }
                                if (!TextUtils.isEmpty(mimeType)) {
                                    apkInfo.setMimeType(mimeType);
                                } else {
                                    apkInfo.setMimeType("");
                                }
                                try {
                                    Thread.sleep((long) 1);
                                } catch (Throwable thread) {
                                    thread.printStackTrace();
                                }
                                // The duplicate check depends on ApkInfo.equals, which decides
                                // whether two rows count as the same APK.
                                if (!uselessApk.getApkList().contains(apkInfo)) {
                                    uselessApk.add(apkInfo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uselessApk;
    }

    /**
     * Builds an ApkInfo from an archive on disk, or returns null when the archive cannot be
     * parsed. Pointing sourceDir and publicSourceDir at the file lets loadLabel and loadIcon read
     * resources from an APK that is not installed. Label or icon failures leave those fields
     * unset, and a failure after parsing returns the partly filled object.
     */
    public static ApkInfo buildApkInfo(String path, String title, long fileSize) {
        ApkInfo apkInfo = new ApkInfo();
        PackageInfo packageInfo;
        try {
            if (packageManager == null) {
                packageManager = AppRuntime.getInstance().application.getPackageManager();
            }
            packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
        } catch (Throwable th) {
            th.printStackTrace();
            packageInfo = null;
        }
        try {
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                boolean installed = AppInstallReceiver.isInstalled(packageInfo.packageName);
                try {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    String label = applicationInfo.loadLabel(packageManager).toString();
                    apkInfo.setPkgName(packageInfo.packageName);
                    apkInfo.setAppName(label);
                    apkInfo.setAppVersionName(packageInfo.versionName);
                    try {
                        apkInfo.setIcon(applicationInfo.loadIcon(packageManager));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                apkInfo.setInstalled(installed);
                apkInfo.setFileName(title);
                apkInfo.setPath(path);
                apkInfo.setSize(fileSize);
                // getLongVersionCode exists from API 28; older releases read the int versionCode
                // field instead.
                if (Build.VERSION.SDK_INT >= 28) {
                    apkInfo.setLongVersionCode(packageInfo.getLongVersionCode());
                } else {
                    apkInfo.setLongVersionCode(packageInfo.versionCode);
                }
                apkInfo.setInstalledLongVersionCode(AppInstallReceiver.getInstalledVersionCode(packageInfo.packageName));
                return apkInfo;
            }
            return null;
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
        return apkInfo;
    }

    /**
     * Same parsing as buildApkInfo, but size and last-modified time come from the File itself. It
     * returns null when the archive cannot be parsed, and after any other failure still fills
     * name, path, size and time.
     */
    public static ApkInfo apkInfoFromFile(PackageManager packageManager2, File entry) {
        ApkInfo apkInfo = new ApkInfo();
        String entryPath = null;
        boolean isInstalled = false;
        try {
            entryPath = entry.getAbsolutePath();

            PackageInfo packageInfo = packageManager2.getPackageArchiveInfo(entryPath, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return null;
            } else if (packageInfo.applicationInfo == null) {
                return null;
            } else {
                isInstalled = AppInstallReceiver.isInstalled(packageInfo.packageName);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                applicationInfo.sourceDir = entryPath;
                applicationInfo.publicSourceDir = entryPath;
                String name = applicationInfo.loadLabel(packageManager2).toString();
                apkInfo.setPkgName(packageInfo.packageName);
                apkInfo.setAppName(name);
                apkInfo.setAppVersionName(packageInfo.versionName);
                try {
                    apkInfo.setIcon(applicationInfo.loadIcon(packageManager2));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apkInfo.setInstalled(isInstalled);
        apkInfo.setFileName(entry.getName());
        apkInfo.setPath(entryPath);
        apkInfo.setSize(entry.length());
        long modified = entry.lastModified();
        apkInfo.setLastModified(modified);
        return apkInfo;
    }

    /**
     * CacheNode variant used by the storage walk. It returns null when the archive cannot be
     * parsed. The last-modified time is taken from the node's document when there is one,
     * otherwise from its file, and is 0 when neither gives a value.
     */
    public static ApkInfo apkInfoFromEntry(PackageManager packageManager2, CacheNode entry) {
        ApkInfo apkInfo = new ApkInfo();
        String entryPath = null;
        boolean isInstalled = false;
        try {
            entryPath = entry.getPath();

            PackageInfo packageInfo = packageManager2.getPackageArchiveInfo(entryPath, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return null;
            } else if (packageInfo.applicationInfo == null) {
                return null;
            } else {
                isInstalled = AppInstallReceiver.isInstalled(packageInfo.packageName);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                applicationInfo.sourceDir = entryPath;
                applicationInfo.publicSourceDir = entryPath;
                String name = applicationInfo.loadLabel(packageManager2).toString();
                apkInfo.setPkgName(packageInfo.packageName);
                apkInfo.setAppName(name);
                apkInfo.setAppVersionName(packageInfo.versionName);
                try {
                    apkInfo.setIcon(applicationInfo.loadIcon(packageManager2));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apkInfo.setInstalled(isInstalled);
        apkInfo.setFileName(entry.getName());
        apkInfo.setPath(entryPath);
        apkInfo.setSize(entry.length());
        long modified = 0;
        if (entry.document != null) {
            modified = entry.document.lastModified;
        } else if (entry.file != null) {
            try {
                modified = entry.file.lastModified();
            } catch (Exception e) {
                modified = 0;
            }
        }
        apkInfo.setLastModified(modified);
        return apkInfo;
    }

    /**
     * Codes 1, 2 and 4 choose the image, video and audio folders; any other value uses OTHER_DIR.
     * mkdir creates only the last level, and the folder path is returned even when creation fails.
     */
    public static String getMediaDir(Media media) {
        File file;
        String folder;
        switch (media.mimeType) {
            case 1:
                folder = CacheConstants.IMAGE_DIR;
                break;
            case 2:
                folder = CacheConstants.VIDEO_DIR;
                break;
            case 4:
                folder = CacheConstants.AUDIO_DIR;
                break;
            default:
                folder = CacheConstants.OTHER_DIR;
                break;
        }

        file = new File(folder);
        if (!file.exists()) {
            file.mkdir();
        }
        return folder;
    }

    /**
     * Runs the work on the io scheduler: it lists running apps, calls killBackgroundProcesses for
     * each process name, ignoring per-process failures, and yields the change in available memory.
     * On the main thread it then records last_clean_ram_time; an error anywhere in the chain is
     * consumed without effect.
     */
    public void cleanRam(Context context) {
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> {
            emitter.onNext(RunningAppHelper.getRunningApps(context));
            emitter.onComplete();
        }).map(runningAppInfos -> {
            double before = AppUtils.getAvailMemoryGb(context);
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The emitted value is typed Object by the create call, so it is cast back to the list
            // of process infos that getRunningApps returned.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : (List<ActivityManager.RunningAppProcessInfo>) runningAppInfos) {
                try {
                    mActivityManager.killBackgroundProcesses(appProcessInfo.processName);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return AppUtils.getAvailMemoryGb(context) - before;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(freeRAM -> {
            PreferenceStore.getInstance().putLong("last_clean_ram_time", System.currentTimeMillis());
            String str = "clean 了 getFreeRAM : " + String.valueOf(freeRAM);
        }, throwable -> throwable.getMessage());
    }

    // Reads the tag line that copyFile appends at the end of a copied file.
    public static String[] readSourceTag(File file) throws IOException {
        // The result always has three slots: source path, package and app name. Slots that are not
        // filled stay null, except slot 0, which becomes "" when no tag is found.
        String sourceTag = null;
        String[] srcs = new String[3];
        if (file.exists() && !file.isDirectory() && file.canRead()) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "r");
                long i = raf.length();
                // An empty file has no tag line, so sourceTag becomes "" and only slot 0 is set.
                if (i == (long) 0) {
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception ignored) {
                        }
                    }

                    sourceTag = "";
                } else {
                    // The search starts before the last byte, so a newline that ends the file is
                    // not taken as the start of the last line.
                    long seek = i - 1;

                    // search backwards for the start of the last line
                    while (seek > 0) {
                        --seek;
                        raf.seek(seek);
                        if (raf.readByte() == '\n') {
                            break;
                        }
                    }

                    // With no newline found the whole file is read, so the tag is recognised only
                    // if the file itself begins with "::".
                    if (seek == 0) {
                        raf.seek(0);
                    }

                    byte[] buf = new byte[(int) (i - seek)];
                    raf.read(buf);
                    sourceTag = new String(buf);
                }
            } catch (FileNotFoundException e) {
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                }

            }
        }

        // For "::/a/b.jpg#1pkg&&Name#2" this gives ["/a/b.jpg", "pkg", "Name"]; the path is taken
        // between "::" and the last "#1".
        if (!TextUtils.isEmpty(sourceTag) && sourceTag.startsWith("::")) {
            int index1 = sourceTag.lastIndexOf("#1");
            String sourcePkg = sourceTag.substring(2, index1);
            srcs[0] = sourcePkg;
            int index2 = sourceTag.lastIndexOf("#2");
            // The app part is read only when "#2" comes after "#1" and splits on "&&" into exactly
            // two pieces.
            if (index2 > index1) {
                String appInfo = sourceTag.substring(index1 + 2, index2);
                String[] split = appInfo.split("&&");
                if (split.length == 2) {
                    String pkgName = split[0];
                    String appName = split[1];
                    srcs[1] = pkgName;
                    srcs[2] = appName;
                }
            }

            // When no app part was parsed, slots 1 and 2 get a fixed package name and app name.
            if (TextUtils.isEmpty(srcs[1])) {
                String pkgName = "com.whatsapp";
                String appName = "WhatsApp";
                srcs[1] = pkgName;
                srcs[2] = appName;
            }
        } else {
            srcs[0] = "";
        }

        return srcs;
    }


}
