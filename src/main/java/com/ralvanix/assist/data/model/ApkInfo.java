/*
 * Describes one APK file found on storage: its location, size, MIME type and modification time. It
 * also holds the package name, app name and version read for it, and whether that package is
 * installed and at which version code. UI state sits alongside: a selection flag, an image
 * resource id, a title and a loaded icon. Every field is public with a matching getter and setter,
 * and the class performs no checks or conversions of its own.
 */
package com.ralvanix.assist.data.model;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    public String mimeType;
    public int imageId;
    public String title;
    public String path;
    public String pkgName;
    public String appName;
    public String appVersionName;
    public String fileName;
    public long size;
    /**
     * The version code is kept as a long, separate from installedLongVersionCode below, which
     * holds the value for the installed copy of the package.
     */
    public long longVersionCode;
    public long installedLongVersionCode;
    public boolean isInstalled = false;
    public boolean isSelected = false;
    public long lastModified;
    /**
     * Holds a strong reference to the Drawable, unlike the WeakReference used by AppInfo, so the
     * icon stays in memory as long as this object does.
     */
    public Drawable icon;
    public ApkInfo() {}

    /**
     * Sets only the image id, title and path; every other field keeps its default of null, 0 or
     * false.
     */
    public ApkInfo(int imageId, String title, String path) {
        this.imageId = imageId;
        this.title = title;
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getLongVersionCode() {
        return longVersionCode;
    }

    public void setLongVersionCode(long longVersionCode) {
        this.longVersionCode = longVersionCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public long getInstalledLongVersionCode() {
        return installedLongVersionCode;
    }

    public void setInstalledLongVersionCode(long installedLongVersionCode) {
        this.installedLongVersionCode = installedLongVersionCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Lists only mimeType, size, imageId, title, path and both version codes, with the numbers
     * wrapped in quotes like strings. Package name, app name, file name, flags and icon are left
     * out.
     */
    @Override
    public String toString() {
        return "APK INFO {" +
                "mimeType='" + mimeType + '\'' +
                ", size='" + size + '\'' +
                ", imageId=" + imageId +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", longVersionCode='" + longVersionCode + '\'' +
                ", installedLongVersionCode='" + installedLongVersionCode + '\'' +
                '}';
    }
}
