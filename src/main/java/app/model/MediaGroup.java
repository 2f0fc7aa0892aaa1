package app.model;

import com.ralvanix.assist.bean.Media;

import java.util.List;

import app.util.size.SizeInfo;

/**
 * A section of a media list: the media of one age (type 1 to 4) or, with type -1, of one app
 * (pkgName).
 */
public class MediaGroup {
    public String title;
    public String pkgName;
    public int type;
    public long totalSize;
    public SizeInfo sizeText;
    public boolean expanded;
    public List<Media> mediaList;
}
