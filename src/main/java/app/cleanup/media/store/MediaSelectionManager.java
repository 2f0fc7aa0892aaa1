package app.cleanup.media.store;

import android.content.Context;
import android.text.TextUtils;

import com.ralvanix.assist.bean.Media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The media ticked in one list (byType). A section is the media of one age (timeType) or, with
 * timeType -1, of one app (pkgName).
 */
public class MediaSelectionManager {
    public final Context context;
    public final int byType;
    public final List<Media> selectedList = new ArrayList<>();

    public MediaSelectionManager(Context context, int byType) {
        this.context = context;
        this.byType = byType;
    }

    private static boolean inSection(Media media, int timeType, String pkgName) {
        return timeType == -1 ? TextUtils.equals(media.pkgName, pkgName) : media.timeType == timeType;
    }

    public boolean isSelected(Media media) {
        return selectedList.contains(media);
    }

    /** Ticks the media; true when its section (sectionSize media) is then all ticked. */
    public boolean select(Media media, int sectionSize) {
        if (!selectedList.contains(media)) {
            selectedList.add(media);
        }
        int selected = 0;
        for (Media m : selectedList) {
            if (inSection(m, media.timeType, media.pkgName)) {
                selected++;
            }
        }
        return selected >= sectionSize;
    }

    public void unselect(Media media, int sectionSize) {
        selectedList.remove(media);
    }

    public void selectAll(List<Media> list, int timeType) {
        for (Media media : list) {
            media.isSelect = true;
            if (!selectedList.contains(media)) {
                selectedList.add(media);
            }
        }
    }

    public void unselectAll(int timeType, String pkgName) {
        Iterator<Media> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            Media media = iterator.next();
            if (inSection(media, timeType, pkgName)) {
                media.isSelect = false;
                iterator.remove();
            }
        }
    }

    public void removeMedia(Media media) {
        selectedList.remove(media);
    }

    public void clear() {
        selectedList.clear();
    }

    public List<Media> getSelectedList() {
        return selectedList;
    }

    /** The bytes ticked in the list. */
    public long getSelectedSize() {
        long size = 0;
        for (Media media : selectedList) {
            size += media.size;
        }
        return size;
    }

    /** The bytes ticked in one section. */
    public long getSelectedSize(int timeType, String pkgName) {
        long size = 0;
        for (Media media : selectedList) {
            if (inSection(media, timeType, pkgName)) {
                size += media.size;
            }
        }
        return size;
    }
}
