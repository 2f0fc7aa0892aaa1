/*
 * Groups ad-related trash entries (BaseAdModel) under one BaseTrash and creates the entry list on
 * the first add. File lists and byte sizes are gathered from every entry. Path removal is passed
 * to each entry. cleanAll hands the combined file list to the base deletion, then drops the
 * entries.
 */
package com.ralvanix.assist.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdTotalTrash extends BaseTrash implements Serializable {
    public List<BaseAdModel> adList;

    public void addAdTrash(BaseAdModel baseAdModel) {
        if (baseAdModel == null) {
            return;
        }
        if (adList == null) {
            adList = new ArrayList<>();
        }
        adList.add(baseAdModel);
    }

    @Override
    public void cleanAll() {
        // Runs first so that the base class still sees the entries through getFileList. That
        // method builds a fresh list, so clearing adList afterwards does not empty the list being
        // deleted.
        super.cleanAll();
        if (adList != null) {
            adList.clear();
            adList = null;
        }
    }

    public List<BaseAdModel> getAdList() {
        return adList;
    }

    @Override
    public List<TrashFile> getFileList() {
        // Returns null, not an empty list, when there are no entries; the base cleanAll treats
        // both as nothing to delete.
        List<TrashFile> files = null;
        if (adList != null && !adList.isEmpty()) {
            files = new ArrayList<>();
            for (BaseAdModel adModel : adList) {
                if (adModel.getFileList() != null) {
                    files.addAll(adModel.getFileList());
                }
            }
        }
        return files;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        if (adList != null) {
            for (BaseAdModel adModel : adList) {
                size += adModel.getTotalSize();
            }
        }
        return size;
    }

    @Override
    public void remove(List<String> paths) {
        if (adList == null || adList.isEmpty() || paths == null || paths.isEmpty()) {
            return;
        }
        // Each path is offered to every entry, and each entry removes at most its first file with
        // that path.
        for (String path : paths) {
            for (BaseAdModel adModel : adList) {
                adModel.remove(path);
            }
        }
    }
}
