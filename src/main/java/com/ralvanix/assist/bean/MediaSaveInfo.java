/*
 * A record of a saved copy of a media item: where it came from, where it now lives, plus its time
 * and name. Identity rests on currPath alone, and convertMedia builds a record from a Media and a
 * destination path.
 */
package com.ralvanix.assist.bean;

import java.io.Serializable;

public class MediaSaveInfo implements Serializable {
    public static final long serialVersionUID = 3252908577276258910L;
    public String originPath;
    public String currPath;
    public long time;
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof MediaSaveInfo) {
            MediaSaveInfo other = (MediaSaveInfo) obj;
            // currPath of this object must be non-null. originPath, time and name play no part in
            // equality.
            return currPath.equals(other.currPath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return currPath == null ? 0 : currPath.hashCode();
    }

    /**
     * path becomes originPath and savePath becomes currPath. Size and mimeType are not carried
     * over.
     */
    public static MediaSaveInfo convertMedia(Media m, String savePath) {
        MediaSaveInfo info = new MediaSaveInfo();
        info.originPath = m.path;
        info.currPath = savePath;
        info.time = m.time;
        info.name = m.name;
        return info;
    }
}
