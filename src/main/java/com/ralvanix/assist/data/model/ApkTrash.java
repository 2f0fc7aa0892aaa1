/*
 * Holds a list of ApkInfo and a byte size. The size is set on its own and is not computed from the
 * list.
 */
package com.ralvanix.assist.data.model;

import java.util.List;

public class ApkTrash {
    public long size;
    public List<ApkInfo> fileList;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<ApkInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<ApkInfo> fileList) {
        this.fileList = fileList;
    }
}
