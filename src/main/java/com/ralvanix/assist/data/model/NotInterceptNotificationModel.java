/*
 * Record of a package whose notifications are exempt from interception, with a time value and an
 * optional id.
 */
package com.ralvanix.assist.data.model;

// 不拦截APP
public class NotInterceptNotificationModel {
    /**
     * Boxed so it can stay null, as the two-argument and no-argument constructors leave it.
     */
    public Long id;
    //包名
    public String packageName;
    //时间
    public long time;

    /**
     * Full constructor for when the id is already known; the two-argument constructor below sets
     * only package and time.
     */
    public NotInterceptNotificationModel(Long id, String packageName, long time){
        this.id = id;
        this.packageName = packageName;
        this.time = time;
    }

    public NotInterceptNotificationModel() {
    }

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public NotInterceptNotificationModel(String packageName, long time) {
        this.packageName = packageName;
        this.time = time;
    }

}
