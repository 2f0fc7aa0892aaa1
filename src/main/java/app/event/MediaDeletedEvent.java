package app.event;

import com.ralvanix.assist.bean.Media;

import java.util.List;

/**
 * Posted on the event bus after media files were deleted: either one media (deleted tells whether
 * its file is gone) or a list of media with the delete mode (type) that processed them.
 */
public final class MediaDeletedEvent {
    public Media media;
    public List<Media> mediaList;
    public int type;
    public boolean deleted;

    public MediaDeletedEvent(Media media, boolean deleted) {
        this.media = media;
        this.deleted = deleted;
    }

    public MediaDeletedEvent(List<Media> mediaList, int type, boolean deleted) {
        this.mediaList = mediaList;
        this.type = type;
        this.deleted = deleted;
    }
}
