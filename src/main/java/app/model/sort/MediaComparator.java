package app.model.sort;

import com.ralvanix.assist.bean.Media;

import java.util.Comparator;

/** Newest media first. */
public class MediaComparator implements Comparator<Media> {
    @Override
    public int compare(Media o1, Media o2) {
        return Long.compare(o2.time, o1.time);
    }
}
