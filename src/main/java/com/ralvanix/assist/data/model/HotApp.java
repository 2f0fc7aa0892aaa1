/*
 * Plain record pairing an app package name with an id and whether the user has already been
 * reminded; the constructors and getter/setter pairs only copy values.
 */
package com.ralvanix.assist.data.model;

public class HotApp {
    /**
     * Boxed so it can be null, as it is after the no-argument constructor.
     */
    public Long id;
    //包名
    public String pkgName;
    //用户是否已提醒
    public boolean isRemind;

    public HotApp(Long id, String pkgName, boolean isRemind) {
        this.id = id;
        this.pkgName = pkgName;
        this.isRemind = isRemind;
    }

    public HotApp() {
    }

    public Long getId() {
        return id;
    }

    public boolean getIsRemind() {
        return isRemind;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

}
