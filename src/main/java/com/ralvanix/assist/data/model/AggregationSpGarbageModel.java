/*
 * Same shape as AggregationGarbageModel but without the int type field or toCacheString. It holds
 * a public id, cache type, type name, path and package name or type, each with a getter and
 * setter.
 */
package com.ralvanix.assist.data.model;

public class AggregationSpGarbageModel {
    public Long id;
    public String cacheType;
    public String cacheTypeName;
    public String path;
    public String pkgNameOrType;



    /**
     * Stores the five values unchanged. The empty constructor below leaves all of them null.
     */
    public AggregationSpGarbageModel(Long id, String cacheType, String cacheTypeName, String path,
            String pkgNameOrType) {
        this.id = id;
        this.cacheType = cacheType;
        this.cacheTypeName = cacheTypeName;
        this.path = path;
        this.pkgNameOrType = pkgNameOrType;
    }
    public AggregationSpGarbageModel() {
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
}
