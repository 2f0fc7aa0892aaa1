/*
 * Ad trash entry that adds cache-type, garbage-type and count fields to BaseAdModel. Its two
 * constructors set different fixed type codes.
 */
package com.ralvanix.assist.data.model;

import java.io.Serializable;

public class AdTrash extends BaseAdModel implements Serializable {
    public String cacheType;
    public String adsGarbageType;
    public int totalCount;


    public AdTrash() {
        // The no-argument form uses a fixed name and type 3. The named form below uses the
        // caller's name and type 33.
        setName("广告垃圾");
        setType(3);
    }

    public AdTrash(String name) {
        setName(name);
        setType(33);
    }

    public String getAdsGarbageType() {
        return adsGarbageType;
    }

    public String getCacheType() {
        return cacheType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAdsGarbageType(String adsGarbageType) {
        this.adsGarbageType = adsGarbageType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
