/*
 * Collects per-app cache trash as TmpAppInfo entries, each pairing an app with its files and a
 * byte size. Entries come in through the add methods. getFileList and getTotalSize flatten and sum
 * them. remove drops matching paths from each app's cache-path list and its file list, keeping the
 * sizes in step. cleanAll passes the flattened list to the base deletion, then drops all entries.
 */
package com.ralvanix.assist.data.model;

import android.text.TextUtils;

import app.util.SizeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppCache extends BaseTrash {
    public List<TmpAppInfo> appList = new ArrayList<>();
    public long totalAppSize;
    public List<ApkInfo> apkList = new ArrayList<>();

    public void addSysCache(com.ralvanix.assist.base.model.AppInfo appInfo) {
        TmpAppInfo tmpAppInfo = new TmpAppInfo();
        tmpAppInfo.appInfo = appInfo;
        // Takes the size from the app's own cache size. No file list is attached, so the entry
        // counts toward getTotalSize but gives getFileList nothing to delete.
        tmpAppInfo.size = appInfo.getCacheSize();
        SizeFormatter.formatSize(tmpAppInfo.size);
        appList.add(tmpAppInfo);
    }

    public void add(com.ralvanix.assist.base.model.AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        TmpAppInfo tmpAppInfo = new TmpAppInfo();
        tmpAppInfo.appInfo = appInfo;
        // The entry has no files and a size of 0. It appears in getCacheApps but adds nothing to
        // totals or deletion.
        appList.add(tmpAppInfo);
    }

    public void add(com.ralvanix.assist.base.model.AppInfo appInfo, List<TrashFile> files) {
        if (appInfo == null || files == null || files.isEmpty()) {
            return;
        }
        // The entry size is the sum of its file sizes; files of 100 and 250 bytes give an entry of
        // 350.
        long totalSize = 0;
        for (TrashFile file : files) {
            totalSize += file.size;
        }
        TmpAppInfo tmpAppInfo = new TmpAppInfo();
        tmpAppInfo.appInfo = appInfo;
        tmpAppInfo.size = totalSize;
        tmpAppInfo.fileList = files;
        appList.add(tmpAppInfo);
    }

    public List<TmpAppInfo> getAppList() {
        // Returns a new empty list rather than null. getFileList, by contrast, returns null when
        // there are no entries.
        if (appList == null || appList.isEmpty()) {
            return new ArrayList<>();
        }
        return appList;
    }

    @Override
    public List<TrashFile> getFileList() {
        if (appList == null || appList.isEmpty()) {
            return null;
        }
        // A new list is built on each call, so the base cleanAll can keep iterating it after
        // appList has been cleared.
        List<TrashFile> fileList = new ArrayList<>();
        for (TmpAppInfo info : appList) {
            if (info.fileList == null) {
                continue;
            }
            fileList.addAll(info.fileList);
        }
        return fileList;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        if (appList != null) {
            for (TmpAppInfo info : appList) {
                size += info.size;
            }
        }
        return size;
    }

    public List<com.ralvanix.assist.base.model.AppInfo> getCacheApps() {
        if (appList == null || appList.isEmpty()) {
            return new ArrayList<>();
        }
        List<com.ralvanix.assist.base.model.AppInfo> appInfos = new ArrayList<>();
        for (TmpAppInfo info : appList) {
            appInfos.add(info.appInfo);
        }
        return appInfos;
    }

    @Override
    public void remove(List<String> paths) {
        if (appList == null || appList.isEmpty() || paths == null || paths.isEmpty()) {
            return;
        }
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            for (TmpAppInfo info : appList) {
                // Runs for every entry before the file-list check, so the path leaves the app's
                // cache-path list even when the entry has no files.
                remove(path, info.appInfo.getCachePathList());

                if (info.fileList == null) {
                    continue;
                }

                Iterator<TrashFile> it = info.fileList.iterator();
                while (it.hasNext()) {
                    TrashFile file = it.next();
                    if (TextUtils.equals(path, file.path)) {
                        // Keeps the entry size and the app's reported cache size equal. A 350-byte
                        // entry losing a 100-byte file drops to 250 in both places.
                        info.size -= file.size;
                        info.appInfo.setCacheSize(info.size);
                        it.remove();
                        // Stops at the first matching file in this app; later paths are still
                        // processed.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void cleanAll() {
        // Called first so that getFileList still sees the entries when the base class collects
        // files to delete.
        super.cleanAll();
        if (appList != null) {
            appList.clear();
            appList = null;
        }
    }

    /**
     * Removes only the first string equal to path; TextUtils.equals counts two nulls as equal. Any
     * exception during iteration is printed and swallowed, so the caller carries on.
     */
    private void remove(String path, List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(path, iterator.next())) {
                    iterator.remove();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing AppCache.
     */
    public class TmpAppInfo implements Serializable {
        public com.ralvanix.assist.base.model.AppInfo appInfo;
        public List<TrashFile> fileList;
        public long size;
    }
}
