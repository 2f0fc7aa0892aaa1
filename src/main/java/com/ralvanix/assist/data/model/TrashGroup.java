package com.ralvanix.assist.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a trash list (cache, residual files, APKs, ...) with its children, its sizes and
 * its selection state.
 */
public class TrashGroup extends BaseTrashModel {
    public String name; //组名
    public int nameResId; //组名资源
    public long totalSize; //总大小
    /**
     * Size of the selected children.
     */
    public long chooseSize; //选择大小
    /**
     * 0 nothing selected, 1 some children selected, 2 all selected.
     */
    public int status = 2; //状态
    public int type; //垃圾类型
    public boolean isExpand = false; //是否展开
    public boolean checked; //是否选中
    public List<TrashChild> childList = new ArrayList<>(); //子项

    public TrashGroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void remTotalSize(long size) {
        this.totalSize -= size;
    }

    public long getChooseSize() {
        return chooseSize;
    }

    public void setChooseSize(long chooseSize) {
        this.chooseSize = chooseSize;
    }

    public void addChooseSize(long size) {
        this.chooseSize += size;
    }

    public void remChooseSize(long size) {
        this.chooseSize -= size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<TrashChild> getChildList() {
        return childList;
    }

    public void setChildList(List<TrashChild> childList) {
        this.childList = childList;
    }
}
