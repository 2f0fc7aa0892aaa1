/*
 * Abstract base for trash groups. Subclasses supply the file list, the total size and path
 * removal. cleanAll deletes the listed files on a background thread.
 */
package com.ralvanix.assist.data.model;

import android.text.TextUtils;

import com.ralvanix.assist.base.BaseModel;

import app.cache.garbage.TrashScanner;
import app.main.core.work.task.CleanActions;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseTrash extends BaseModel implements Serializable {
    public BaseTrash() {
    }

    public abstract List<TrashFile> getFileList();

    public abstract long getTotalSize();

    public abstract void remove(List<String> paths);

    /**
     * Reads the file list once, up front. Subclasses that override cleanAll call this first and
     * clear their own data only afterwards.
     */
    public void cleanAll() {
        List<TrashFile> fileList = getFileList();
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        // delete the files off the main thread, then notify on the main thread
        Observable.create(subscriber -> {
            // Files with a null or empty path are skipped. Every other path goes to TrashScanner
            // one at a time on an IO-scheduler thread.
            for (TrashFile file : fileList) {
                if (TextUtils.isEmpty(file.path)) {
                    continue;
                }
                TrashScanner.getInstance().cleanPathOrCache(file.path);
            }
            // A single empty item tells CleanActions.ON_NEXT on the main thread that deletion has
            // finished. Errors go to a handler that only reads the message.
            subscriber.onNext("");
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CleanActions.ON_NEXT, Throwable::getMessage);
    }
}
