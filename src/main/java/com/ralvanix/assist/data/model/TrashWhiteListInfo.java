package com.ralvanix.assist.data.model;

/**
 * One white-list row: a junk item (path and/or package, its trash type and, for cache junk, its
 * cache type) the user chose to keep, stored in the TRASH_WHITE_LIST_INFO table.
 */
public class TrashWhiteListInfo {
    private Long id;
    private String name;
    private String path;
    private String packageName;
    private int trashType;
    private String cacheType;
    private long timestamp;

    public TrashWhiteListInfo() {
    }

    public TrashWhiteListInfo(Long id, String name, String path, String packageName, int trashType,
                              String cacheType, long timestamp) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.trashType = trashType;
        this.cacheType = cacheType;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getTrashType() {
        return trashType;
    }

    public void setTrashType(int trashType) {
        this.trashType = trashType;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
