/*
 * One named, typed group of trash files with a running byte total. add appends a file and adds its
 * size, and remove drops the first file with a given path and subtracts its size. countTotalSize
 * adds to the total without adding a file, so totalSize can exceed the sum of the listed files.
 */
package com.ralvanix.assist.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseAdModel implements Serializable {
    public int type;
    public String name;
    public List<TrashFile> fileList;
    public long totalSize;

    public void add(TrashFile file) {
        if (file == null) {
            return;
        }
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        fileList.add(file);
        this.totalSize += file.size;

    }

    public void countTotalSize(long totalSize) {
        this.totalSize += totalSize;
    }

    /**
     * Creates and stores an empty list when none exists, so callers never receive null.
     */
    public List<TrashFile> getFileList() {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        return fileList;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the first file matching path is removed. A path with no match leaves both the list and
     * the total unchanged.
     */
    public void remove(String path) {
        if (fileList == null) {
            return;
        }

        Iterator<TrashFile> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            TrashFile trashFile = iterator.next();
            if (TextUtils.equals(path, trashFile.path)) {
                this.totalSize -= trashFile.size;
                iterator.remove();
                break;
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
