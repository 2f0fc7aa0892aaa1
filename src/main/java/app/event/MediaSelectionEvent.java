package app.event;

/**
 * Posted when the selection of a media list changes: byType is the list, timeType the section
 * (-2 after a delete), size the section's selected bytes.
 */
public class MediaSelectionEvent {
    public final int byType;
    public final int timeType;
    public final boolean allSelected;
    public final Long size;
    public final String pkgName;
    public final int fromPage;

    public MediaSelectionEvent(int byType, int timeType, boolean allSelected, Long size, String pkgName, int fromPage) {
        this.byType = byType;
        this.timeType = timeType;
        this.allSelected = allSelected;
        this.size = size;
        this.pkgName = pkgName;
        this.fromPage = fromPage;
    }

    public MediaSelectionEvent(int byType, int timeType, boolean allSelected, Long size, String pkgName) {
        this(byType, timeType, allSelected, size, pkgName, 0);
    }

    public MediaSelectionEvent(int byType, int timeType, boolean allSelected, Long size, int fromPage) {
        this(byType, timeType, allSelected, size, null, fromPage);
    }
}
