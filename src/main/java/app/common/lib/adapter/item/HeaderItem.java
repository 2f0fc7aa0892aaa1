package app.common.lib.adapter.item;

import app.model.MediaGroup;

/** The row that heads a section of a media list. */
public class HeaderItem {
    public final MediaGroup group;

    public HeaderItem(MediaGroup group) {
        this.group = group;
    }
}
