/*
 * List entry for a sectioned adapter: a wrapped notification, a header row with a package name and
 * old flag, or an ad row.
 */
package com.ralvanix.assist.data.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NotificationSection extends SectionEntity<NotificationInfo> {
    public String pkgName;
    public boolean isOld;
    public boolean isAd;
    /**
     * Content row; pkgName, isOld and isAd keep their null and false defaults.
     */
    public NotificationSection(NotificationInfo notificationInfo) {
        super(notificationInfo);
    }

    public NotificationSection(boolean isHeader, String header, boolean isOld, String pkgName) {
        super(isHeader,header);
        this.isOld = isOld;
        this.pkgName = pkgName;
    }


    /**
     * Builds a header-type row with an empty header title, marked as an ad when isAd is true;
     * pkgName stays null.
     */
    public NotificationSection(boolean isAd,boolean isHeader) {
        super(isHeader, "");
        this.isAd = isAd;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }


    public boolean isOld() {
        return isOld;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

}
