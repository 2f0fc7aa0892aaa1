/*
 * Groups one app's media trash with the app name, package, a selection flag and a total byte size.
 */
package com.ralvanix.assist.data.model;

import com.ralvanix.assist.bean.Media;

import java.io.Serializable;
import java.util.List;

public class AppSpecialTrash implements Serializable {
    public String appName;
    public String pkgName;
    public long size;
    public List<Media> trashList;
    public boolean selected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getSize() {
        return size;
    }


    public List<Media> getTrashList() {
        return trashList;
    }

    /**
     * Recomputes size from scratch as the sum of the media sizes, so items of 10 and 30 give 40,
     * and a null or empty list gives 0. The list is kept by reference, so later changes to it
     * leave size unchanged.
     */
    public void setTrashList(List<Media> trashList) {
        this.trashList = trashList;
        this.size = 0L;
        if (trashList != null && !trashList.isEmpty()) {
            for (Media media : trashList) {
                this.size += media.size;
            }

        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
