package com.ralvanix.assist.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** APK files found on storage; cleaning deletes them. */
public class UselessApk extends BaseTrash {
    public List<ApkInfo> apkList = new ArrayList<>();

    public void add(ApkInfo apkInfo) {
        if (apkInfo != null) {
            apkList.add(apkInfo);
        }
    }

    public List<ApkInfo> getApkList() {
        return apkList;
    }

    @Override
    public List<TrashFile> getFileList() {
        List<TrashFile> fileList = new ArrayList<>();
        for (ApkInfo apkInfo : apkList) {
            TrashFile file = new TrashFile();
            file.path = apkInfo.getPath();
            file.size = apkInfo.getSize();
            file.title = apkInfo.getAppName();
            file.mimeType = apkInfo.getMimeType();
            fileList.add(file);
        }
        return fileList;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        for (ApkInfo apkInfo : apkList) {
            size += apkInfo.getSize();
        }
        return size;
    }

    @Override
    public void remove(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            clean(path);
        }
    }

    /** Drops the APK at this path from the list (its file was deleted elsewhere). */
    public void clean(String path) {
        Iterator<ApkInfo> iterator = apkList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(path, iterator.next().getPath())) {
                iterator.remove();
            }
        }
    }

    @Override
    public void cleanAll() {
        super.cleanAll();
        apkList.clear();
    }
}
