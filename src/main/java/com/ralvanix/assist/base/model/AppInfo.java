package com.ralvanix.assist.base.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An installed app as the cache scan sees it: its external data folder, the cache paths found
 * there and their size. type 0 is the system-cache entry (its sysCacheList holds one SystemCache
 * per app), type 1 an app with its own cache files.
 */
public class AppInfo implements Serializable {
    public String name;
    public String packageName;
    public transient ApplicationInfo applicationInfo;
    public transient Drawable drawable;
    public String externalPath;
    public String cachePath;
    public List<String> cachePathList = new ArrayList<>();
    public long cacheSize;
    public List<SystemCache> sysCacheList = new ArrayList<>();
    public int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getExternalPath() {
        return externalPath;
    }

    public void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public List<String> getCachePathList() {
        return cachePathList;
    }

    public void setCachePathList(List<String> cachePathList) {
        this.cachePathList = cachePathList;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void addCacheSize(long size) {
        this.cacheSize += size;
    }

    public List<SystemCache> getSysCacheList() {
        return sysCacheList;
    }

    public void setSysCacheList(List<SystemCache> sysCacheList) {
        this.sysCacheList = sysCacheList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
