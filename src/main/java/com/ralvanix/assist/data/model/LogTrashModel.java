/*
 * Preset ad-style trash entry whose constructor fixes a display name and a type code.
 */
package com.ralvanix.assist.data.model;

public class LogTrashModel extends BaseAdModel {

    public LogTrashModel() {
        this.name = "日志垃圾";
        this.type = 31;
    }
}
