package app.event;

import com.ralvanix.assist.bean.Media;

import java.util.List;

/** Posted when media leave a list of type (byType) other than by deleting, e.g. kept in the collect folders. */
public class MediaRemovedEvent {
    public final List<Media> mediaList;
    public final int type;

    public MediaRemovedEvent(List<Media> mediaList, int type) {
        this.mediaList = mediaList;
        this.type = type;
    }
}
