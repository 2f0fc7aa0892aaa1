/*
 * Serializable description of one trash file: path, size, MIME type, display title, image resource
 * id and trash type fields. GlobalTrash reads its path when building the trash path list.
 */
package com.ralvanix.assist.data.model;

import java.io.Serializable;

public class TrashFile implements Serializable {
    public String mimeType;
    public long size;
    public int imageId;
    public String title;
    public String path;
    public String trashType;
    public String trashTypeName;

    public int getImageId() {
        return imageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Debug text covering mimeType, size, imageId, title and path; the two trash type fields are
     * left out.
     */
    @Override
    public String toString() {
        return "LOG FILE {" +
                "mimeType='" + mimeType + '\'' +
                ", size='" + size + '\'' +
                ", imageId=" + imageId +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * Sets only the image id, title and path; size stays 0 and the other string fields stay null
     * until set.
     */
    public TrashFile(int imageId, String title, String path) {
        this.imageId = imageId;
        this.title = title;
        this.path = path;
    }

    public TrashFile() {
    }
}
