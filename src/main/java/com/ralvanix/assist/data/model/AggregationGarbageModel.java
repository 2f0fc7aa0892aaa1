/*
 * Plain data holder for one garbage record: an id, a cache type and its name, a path, a package
 * name or type, and an int type. Fields are public and are also exposed through getters and
 * setters. toCacheString joins four of them into one line of text.
 */
package com.ralvanix.assist.data.model;

public class AggregationGarbageModel {
    public Long id;
    public String cacheType;
    public String cacheTypeName;
    public String path;
    public String pkgNameOrType;
    public int type;



    /**
     * Stores every value as given; nothing is checked or defaulted. The empty constructor below
     * leaves objects null and type 0.
     */
    public AggregationGarbageModel(Long id, String cacheType,
                                   String cacheTypeName, String path, String pkgNameOrType, int type) {
        this.id = id;
        this.cacheType = cacheType;
        this.cacheTypeName = cacheTypeName;
        this.path = path;
        this.pkgNameOrType = pkgNameOrType;
        this.type = type;
    }
    public AggregationGarbageModel() {
    }


    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getPkgNameOrType() {
        return pkgNameOrType;
    }

    public void setPkgNameOrType(String pkgNameOrType) {
        this.pkgNameOrType = pkgNameOrType;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getCacheTypeName() {
        return cacheTypeName;
    }

    public void setCacheTypeName(String cacheTypeName) {
        this.cacheTypeName = cacheTypeName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Joins pkgNameOrType, cacheType, cacheTypeName and path with " : ", leaving out id and type.
     * A null field appears as the text null, so the values pkg, null, name and /a give "pkg : null
     * : name : /a".
     */
    public String toCacheString(){
        StringBuilder sb = new StringBuilder();
        sb.append(pkgNameOrType).append(" : ")
                .append(cacheType).append(" : ")
                .append(cacheTypeName).append(" : ")
                .append(path);
        return sb.toString();
    }
}
