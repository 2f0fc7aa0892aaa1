/*
 * Trash group holding at most one file, which it exposes as a one-item list. remove clears the
 * file when any given path matches it. cleanAll deletes the file, then drops the reference.
 */
package com.ralvanix.assist.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DCIMThumbnails extends BaseTrash {
    public TrashFile trashFile;

    @Override
    public void cleanAll() {
        // The base deletion runs first because it needs getFileList to still return the file.
        super.cleanAll();
        this.trashFile = null;
    }

    public TrashFile getFile() {
        return trashFile;
    }

    @Override
    public List<TrashFile> getFileList() {
        if (trashFile == null) {
            return null;
        }
        List<TrashFile> fileList = new ArrayList<>();
        fileList.add(trashFile);

        return fileList;
    }

    @Override
    public long getTotalSize() {
        // Returns zero when no file is held.
        return trashFile != null ? trashFile.size : 0;
    }

    @Override
    public void remove(List<String> paths) {
        if (trashFile == null || paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            if (trashFile != null && TextUtils.equals(path, trashFile.path)) {
                trashFile = null;
                break;
            }
        }
    }

    public void setFile(TrashFile trashFile) {
        this.trashFile = trashFile;
    }
}
