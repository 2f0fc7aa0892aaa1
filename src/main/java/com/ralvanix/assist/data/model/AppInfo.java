/*
 * Row model for a multi-item list adapter. getItemType makes each instance either an app row or
 * one of several label or category rows, chosen by itemType. App rows carry package, name, usage
 * and install times, version, size, source and flags; label rows use the label field. The display
 * name is looked up lazily from the package manager on first read and kept in appName.
 */
package com.ralvanix.assist.data.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.activity.AppRuntime;

import java.lang.ref.WeakReference;

public class AppInfo implements MultiItemEntity {
    /**
     * Values returned by getItemType so the adapter can pick a row layout. New instances default
     * to ITEM_TYPE_APP.
     */
    public static final int ITEM_TYPE_APP = 0;
    public static final int ITEM_TYPE_LABEL1 = 1;
    public static final int ITEM_TYPE_LABEL2 = 2;
    public static final int ITEM_TYPE_SOCIAL = 3;
    public static final int ITEM_TYPE_SYSTEM = 4;
    public static final int ITEM_TYPE_OTHER = 5;

    public String label;
    public String appName;
    public String packageName;
    public int itemType = ITEM_TYPE_APP;
    public long lastTimeUsed;
    /**
     * Held weakly so the Drawable can be reclaimed. get() on the reference may then return null,
     * and callers must handle that.
     */
    public WeakReference<Drawable> icon;
    public boolean isSys;
    public long longVersionCode;
    public String from;
    public String fromName;
    public boolean isSelected = false;
    public long size;
    public boolean isAd = false;
    public boolean isNotified;
    public int index;
    public long firstInstallTime;

    public AppInfo() {
    }

    /**
     * itemType stays ITEM_TYPE_APP. If appName is null here, getAppName fills it on first read.
     */
    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * For header or category rows chosen by itemType. label carries the text, and packageName and
     * appName stay null.
     */
    public AppInfo(int itemType, String label) {
        this.itemType = itemType;
        this.label = label;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setNotified(boolean notified) {
        isNotified = notified;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getLongVersionCode() {
        return longVersionCode;
    }

    public void setLongVersionCode(long longVersionCode) {
        this.longVersionCode = longVersionCode;
    }

    public boolean isSys() {
        return isSys;
    }

    public void setSys(boolean sys) {
        isSys = sys;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public WeakReference<Drawable> getIcon() {
        return icon;
    }

    public void setIcon(WeakReference<Drawable> icon) {
        this.icon = icon;
    }

    public String getAppName() {
        // The lookup runs only while appName is null. Its result is stored in appName for later
        // calls. Any exception, such as NameNotFoundException for a package that is not installed,
        // stores packageName instead.
        if (appName == null) {
            try {
                PackageManager packageManager = AppRuntime.getInstance().application.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                appName = packageName;
            }
        }

        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
