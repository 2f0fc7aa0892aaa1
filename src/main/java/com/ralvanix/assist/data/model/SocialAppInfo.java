/*
 * Item describing an app by icon resource id, name, package and size, for use in a multi-type
 * adapter list.
 */
package com.ralvanix.assist.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SocialAppInfo implements MultiItemEntity {
    public int iconId;
    public String appName;
    public long size;
    public String packageName;

    public String getAppName() {
        return appName;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Always reports view type 0, so every instance uses the same item layout in the adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
