/*
 * Queries the media store for APK files on a background thread, stores them as an ApkTrash and
 * totals their sizes, then runs a callback on the main thread. load fills trash, and refreshTotals
 * recomputes count and totalSize from it. The boolean emitted from refreshTotals is not read by
 * the subscriber, which only runs the callback.
 */
package app.junk.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.ApkTrash;
import com.ralvanix.assist.data.model.UselessApk;

import app.activity.AppRuntime;
import app.cache.garbage.TrashScanner;
import app.cache.garbage.ApkSortComparator;
import app.cache.garbage.PermissionUtils;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * APK垃圾扫描任务
 */
public abstract class ApkScanTask {
    public Runnable callback;//完成回调
    public Long totalSize = 0L;//总大小
    public int count = 0;//待清理数量
    /**
     * Set only after a scan that had permission; until then refreshTotals reports no garbage.
     */
    public ApkTrash trash;

    public ApkScanTask(Runnable callback) {
        this.callback = callback;
    }

    /**
     * 加载
     */
    public Disposable load() {
        // Runs on the io scheduler and delivers on the main thread; the callback runs on both
        // success and error, so callers always get notified.
        return Observable.create(emitter -> {
            // Without storage permission, no query runs and trash keeps its previous value.
            if (PermissionUtils.hasStoragePermission()) {
                TrashScanner apkQH = TrashScanner.getInstance();
                UselessApk sUselessApk = null;

                final ApkTrash trash = new ApkTrash();
                Context context = AppRuntime.getInstance().application;
                // 查询外部存储中的 .apk 文件
                try {
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // The selection keeps rows whose _data ends in .apk, newest first by
                    // date_added.
                    Cursor cursor = context.getContentResolver()
                            .query(contentUri, apkQH.mediaProjection, "(_data LIKE '%.apk')", null, "date_added DESC");
                    if (cursor != null) {
                        // The cursor is closed right after parsing, and a null cursor produces an
                        // empty UselessApk instead of skipping.
                        sUselessApk = apkQH.parseApkCursor(cursor, true);
                        cursor.close();
                    } else {
                        sUselessApk = new UselessApk();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final List<ApkInfo> apks = sUselessApk.getApkList();
                trash.setFileList(apks);

                if (apks != null && !apks.isEmpty()) {
                    // Sorting happens in place on the same list already stored in trash, so trash
                    // sees the sorted order.
                    Collections.sort(apks, new ApkSortComparator(apkQH));

                    // For example, APKs of 3 and 5 bytes give a trash size of 8.
                    long total = 0;
                    for (final ApkInfo s : apks) {
                        total += s.getSize();
                    }
                    trash.setSize(total);
                }
                // Assigned before refreshTotals runs, because refreshTotals reads this field.
                this.trash = trash;
                emitter.onNext(refreshTotals());
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (callback != null) {
                        callback.run();
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.run();
                    }
                });
    }

    /**
     * 计算总数
     */
    public boolean refreshTotals() {
        // Counters are reset first, so repeated calls never accumulate. For example, two APKs of 3
        // and 5 bytes give count 2, totalSize 8, and true.
        count = 0;
        totalSize = 0L;
        boolean hasGarbage = false;
        if (trash != null) {
            // A null or empty list leaves both counters at zero and returns false.
            if (trash.getFileList() != null && !trash.getFileList().isEmpty()) {
                count = trash.getFileList().size();

                for (ApkInfo sd : trash.getFileList()) {
                    totalSize += sd.getSize();
                }
                hasGarbage = true;
            }
        }
        return hasGarbage;
    }
}
