package com.ralvanix.assist.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Folders left behind by uninstalled apps; cleaning deletes them. */
public class UninstallResidual extends BaseTrash {
    public List<TrashFile> fileList = new ArrayList<>();

    @Override
    public List<TrashFile> getFileList() {
        return fileList;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        if (fileList != null) {
            for (TrashFile file : fileList) {
                size += file.size;
            }
        }
        return size;
    }

    @Override
    public void remove(List<String> paths) {
        if (fileList == null || paths == null || paths.isEmpty()) {
            return;
        }
        Iterator<TrashFile> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            if (paths.contains(iterator.next().path)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void cleanAll() {
        super.cleanAll();
        // A new list: the base class deletes the old one's files after this returns.
        fileList = new ArrayList<>();
    }
}
