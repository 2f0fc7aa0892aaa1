/*
 * Holds the results of one scan across five trash categories plus a RAM figure, and turns them
 * into totals, a flat path list and cleanup actions. Each category field may be null, meaning
 * nothing was found or it has already been cleaned, and every method skips null fields. cleanAll
 * empties the categories and RAM and reports how much was freed, while remove prunes given paths
 * from each category without discarding it. The size getters read the current state, so they fall
 * to zero after cleanAll.
 */
package com.ralvanix.assist.data.model;

import app.cleaner.core.trash.clean.CleanProgressListener;
import app.cache.garbage.TrashScanner;
import app.activity.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class GlobalTrash {
    public AdTotalTrash adTotalTrash;
    public UninstallResidual uninstallResidual;
    public AppCache appCache;
    public UselessApk uselessApk;
    public DCIMThumbnails dcimThumbnails;

    /**
     * Bytes of reclaimable memory; it is counted by getTotalSize but not by getTotalSizeExcludeRam
     * or getTrashList, and it is reset to zero only by cleanAll or by remove with cleanedRam true.
     */
    public long ramSize;

    /**
     * Cleans RAM first, then each category in a fixed order, summing what it frees. For each
     * category the size is read before its cleanAll runs, then the field is nulled, so a second
     * call returns 0 and later size queries skip it. Example: with ramSize 100 and appCache
     * totalling 50 and the rest null, it returns 150 and getTotalSize then returns 0.
     */
    public long cleanAll(CleanProgressListener cleanProgressListener) {
        long result = 0L;
        //内存清理
        if (ramSize > 0) {
            TrashScanner.getInstance().cleanRam(AppRuntime.getInstance().application);
            result += ramSize;
            ramSize = 0L;
        }
        //广告垃圾清理
        if (adTotalTrash != null) {
            result += adTotalTrash.getTotalSize();
            adTotalTrash.cleanAll();
            adTotalTrash = null;
        }
        //应用卸载残留
        if (uninstallResidual != null) {
            result += uninstallResidual.getTotalSize();
            uninstallResidual.cleanAll();
            uninstallResidual = null;
        }
        //app缓存
        if (appCache != null) {
            result += appCache.getTotalSize();
            appCache.cleanAll();
            appCache = null;
        }
        //无用apk
        if (uselessApk != null) {
            result += uselessApk.getTotalSize();
            uselessApk.cleanAll();
            uselessApk = null;
        }
        //DCIM相册压缩图
        if (dcimThumbnails != null) {
            result += dcimThumbnails.getTotalSize();
            dcimThumbnails.cleanAll();
            dcimThumbnails = null;
        }
        return result;
    }

    public long getRamSize() {
        return ramSize;
    }

    /**
     * Sums the non-null categories plus ramSize; a category already cleaned counts as zero because
     * its field is null.
     */
    public long getTotalSize() {
        long result = 0L;
        if (adTotalTrash != null) {
            result += adTotalTrash.getTotalSize();
        }
        if (appCache != null) {
            result += appCache.getTotalSize();
        }
        if (uninstallResidual != null) {
            result += uninstallResidual.getTotalSize();
        }
        if (uselessApk != null) {
            result += uselessApk.getTotalSize();
        }
        if (dcimThumbnails != null) {
            result += dcimThumbnails.getTotalSize();
        }
        result += ramSize;
        return result;
    }

    /**
     * The same sum as getTotalSize without ramSize, for callers that show only file-based trash.
     */
    public long getTotalSizeExcludeRam() {
        long result = 0L;
        if (adTotalTrash != null) {
            result += adTotalTrash.getTotalSize();
        }
        if (appCache != null) {
            result += appCache.getTotalSize();
        }
        if (uninstallResidual != null) {
            result += uninstallResidual.getTotalSize();
        }
        if (uselessApk != null) {
            result += uselessApk.getTotalSize();
        }
        if (dcimThumbnails != null) {
            result += dcimThumbnails.getTotalSize();
        }
        return result;
    }

    /**
     * Flattens every file path from the five categories, in field order, into a new list; RAM adds
     * nothing.
     */
    public ArrayList<String> getTrashList() {
        ArrayList<String> result = new ArrayList<>();
        getTrashList(adTotalTrash, result);
        getTrashList(uninstallResidual, result);
        getTrashList(appCache, result);
        getTrashList(uselessApk, result);
        getTrashList(dcimThumbnails, result);
        return result;
    }

    /**
     * Each non-null category drops the given paths itself and stays in place even if emptied;
     * ramSize is cleared only when the caller says memory was cleaned.
     */
    public void remove(List<String> pathList, boolean cleanedRam) {
        remove(adTotalTrash, pathList);
        remove(uninstallResidual, pathList);
        remove(appCache, pathList);
        remove(uselessApk, pathList);
        remove(dcimThumbnails, pathList);
        if (cleanedRam) {
            ramSize = 0;
        }
    }

    /**
     * Appends each TrashFile path of one category; a null category or a null or empty file list
     * adds nothing, and paths repeated across categories are kept.
     */
    private void getTrashList(BaseTrash trash, List<String> list) {
        if (trash == null) {
            return;
        }
        List<TrashFile> files = trash.getFileList();
        if (files == null || files.isEmpty()) {
            return;
        }
        for (TrashFile file : files) {
            list.add(file.path);
        }
    }

    private void remove(BaseTrash trash, List<String> pathList) {
        if (trash == null) {
            return;
        }
        trash.remove(pathList);
    }
}
