/*
 * Holds the media list for one file-cleaning screen, groups it into expandable sections, and
 * handles selection, opening and audio preview for its items. The view is reached through the soft
 * reference ref, and every UI update goes through FileListView. The constructor subscribes to
 * deletion, removal and clean-state events so that the list, the selection and the two shared
 * scanners in DownloadCache stay in step with deleted or collected files. buildSections must run
 * after mediaList is set and before getMediaList or selectAllSections, because it fills the bucket
 * lists, mediaByPackage and sections that those methods read.
 */
package app.cleanup.rx.files;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.AppRuntime;
import app.activity.EventBus;
import app.activity.SoftRefHolder;
import app.util.AppUtils;
import app.util.SizeFormatter;
import app.cleanup.media.store.MediaCollectStore;
import app.cleanup.media.store.MediaSelectionManager;
import app.event.CleanResult;
import app.event.CleanStateEvent;
import app.event.MediaDeletedEvent;
import app.event.MediaRemovedEvent;
import app.event.MediaSelectionEvent;
import app.cache.garbage.ActivityNavigator;
import app.cache.garbage.FileOpener;
import app.model.MediaGroup;
import app.model.sort.MediaComparator;
import app.clean.image.DownloadCache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileCleanPresenter extends SoftRefHolder<FileListView> implements FileSectionItem {
    /**
     * Age buckets filled by buildSections in sortMode 0; each is replaced by a new list on every
     * non-empty build.
     */
    public ArrayList<Media> halfYearMedia;
    public ArrayList<Media> lastQuarterMedia;
    public ArrayList<Media> lastWeekMedia;
    /**
     * Source list of every shown item; in sortMode 0, buildSections swaps it for a sorted copy,
     * and the event handlers remove from whichever list is current.
     */
    public List<Media> mediaList;

    /**
     * The subscriptions call ref.get() immediately, so the view must be alive when the presenter
     * is built; each stream is composed with the view's observe() transformer.
     */
    public FileCleanPresenter(Context context, int sortMode, FileListView fileListView, boolean detailMode, int fileCount, int viewType, int fromPage) {
        super(fileListView);
        this.sortMode = sortMode;
        this.detailMode = detailMode;
        this.fileCount = fileCount;
        this.viewType = viewType;
        this.fromPage = fromPage;
        EventBus.Holder.INSTANCE.bus.ofType(MediaDeletedEvent.class).compose(this.ref.get().observe()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(mediaDeletedEvent -> {
            List<Media> list = mediaDeletedEvent.mediaList;
            Media media = mediaDeletedEvent.media;
            // A single deletion updates only that item's selection and posts the new selected size
            // for its bucket or package, with the all-selected flag false.
            if (media != null && mediaDeletedEvent.deleted) {
                this.mediaList.remove(media);
                this.selectionManager.removeMedia(mediaDeletedEvent.media);
                Media deleted = mediaDeletedEvent.media;
                int timeType = deleted.timeType;
                EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(this.sortMode, timeType, false, this.selectionManager.getSelectedSize(timeType, deleted.pkgName), mediaDeletedEvent.media.pkgName, this.fromPage));
            }
            // A batch deletion also drops each item from both DownloadCache scanners when they
            // exist, then clears every section's selection and posts one CleanResult with the
            // summed size; for example, files of 1, 2 and 4 MB post 7 MB.
            if (!AppUtils.isEmpty3(list)) {
                long totalSize = 0;
                for (Media removed : list) {
                    totalSize += removed.size;
                    this.mediaList.remove(removed);
                    MediaFileScanner secondaryScanner = DownloadCache.bluetoothScanner;
                    if (secondaryScanner != null) {
                        secondaryScanner.getAllMedia();
                        secondaryScanner.removeMedia(removed);
                    }
                    MediaFileScanner primaryScanner = DownloadCache.downloadScanner;
                    if (primaryScanner != null) {
                        primaryScanner.getAllMedia();
                        primaryScanner.removeMedia(removed);
                    }
                }
                // Replays the Boolean false branch of onItemClick for each section, so one
                // unselect event per section is posted before the CleanResult.
                selectAllSections(false);
                EventBus.Holder.INSTANCE.post(new CleanResult(4, totalSize, 0));
            }
            // Runs for every event, even when neither branch above matched.
            this.ref.get().refreshList();
        }, FileLoadErrorConsumer.INSTANCE);
        EventBus.Holder.INSTANCE.bus.ofType(MediaRemovedEvent.class).compose(this.ref.get().observe()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(mediaRemovedEvent -> {
            List<Media> list = mediaRemovedEvent.mediaList;
            // A null or empty list skips straight to the refresh.
            if (list != null && list.size() != 0) {
                // Items go into the collected store only when the event type equals this screen's
                // sortMode, and all of them are filed under the first item's mime type.
                if (mediaRemovedEvent.type == this.sortMode) {
                    MediaCollectStore store = MediaCollectStore.getInstance();
                    if (store == null) {
                        throw null;
                    }
                    store.getCollected(list.get(0).mimeType).addAll(list);
                }
                // The selection is cleared using equals on the removed objects, while the list
                // below is matched by path, so a different Media instance for the same file still
                // leaves the list.
                this.selectionManager.selectedList.removeAll(list);
                for (Media removed : list) {
                    // find the first list entry with the same path
                    Media match = null;
                    Iterator<Media> iterator = this.mediaList.iterator();
                    while (iterator.hasNext()) {
                        Media candidate = iterator.next();
                        if (AppUtils.notEmpty((CharSequence) candidate.path) && candidate.path.equals(removed.path)) {
                            match = candidate;
                            break;
                        }
                    }
                    // Only the first path match for each removed item is flagged as collected and
                    // removed; entries with empty paths never match.
                    if (match != null) {
                        match.isCollect = true;
                        this.mediaList.remove(match);
                    }
                }
            }
            this.ref.get().refreshList();
        }, FileDeleteErrorConsumer.INSTANCE);
        // Tracks whether a clean is running; the empty view is shown each time the event reports
        // it stopped.
        EventBus.Holder.INSTANCE.bus.ofType(CleanStateEvent.class).compose(this.ref.get().observe()).subscribe(cleanStateEvent -> {
            this.scanning = cleanStateEvent.running;
            if (!this.scanning) {
                this.ref.get().showEmptyView();
            }
        }, FileScanErrorConsumer.INSTANCE);
    }

    /**
     * Single entry point for clicks. A Media clicked on a view tagged "TAG_VIEW" is opened or
     * played; any other Media toggles its selection; a Boolean selects or clears a whole section,
     * where position is the section's time type in sortMode 0 and the view tag carries the package
     * name otherwise. After any path except the open/play one, the progress state is recomputed
     * from the manager's totals.
     */
    public void onItemClick(View view, Object obj, int position) {
        // 0: nothing selected, 1: selection available, 2: selection only outside the selected list
        int state = 2;
        if (view == null || !"TAG_VIEW".equals(view.getTag()) || !(obj instanceof Media)) {
            if (obj instanceof Media) {
                Media media = (Media) obj;
                int timeType = media.timeType;
                // Both calls receive the size of the item's own bucket or package list; select
                // returns the all-selected flag that is posted, while unselect always posts false.
                if (this.selectionManager.isSelected(media)) {
                    this.selectionManager.unselect(media, getMediaList(timeType, media.pkgName).size());
                    media.isSelect = false;
                    EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(this.sortMode, timeType, false, this.selectionManager.getSelectedSize(timeType, media.pkgName), media.pkgName, this.fromPage));
                } else {
                    boolean allSelected = this.selectionManager.select(media, getMediaList(timeType, media.pkgName).size());
                    media.isSelect = true;
                    EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(this.sortMode, timeType, allSelected, this.selectionManager.getSelectedSize(timeType, media.pkgName), media.pkgName, this.fromPage));
                }
                this.ref.get().showSelectedCount(position);
            } else if (obj instanceof Boolean) {
                try {
                    boolean booleanValue = (Boolean) obj;
                    List<Media> list = null;
                    String pkgName;
                    // In sortMode 0, position is the section time type 1 to 4; for example,
                    // position 2 selects all of lastQuarterMedia.
                    if (this.sortMode == 0) {
                        list = getMediaList(position, null);
                        pkgName = null;
                    } else {
                        // In package mode the view tag must hold the package name; a null view or
                        // tag leaves nothing usable, the resulting exception lands in the catch
                        // below, and nothing is selected or posted.
                        pkgName = (String) view.getTag();
                        if (pkgName != null) {
                            list = this.mediaByPackage.get(pkgName);
                        }
                        // Position becomes -1 so the manager and the posted event address the
                        // package group rather than a time bucket.
                        position = -1;
                    }
                    Iterator<Media> iterator = list.iterator();
                    long totalSize = 0;
                    while (iterator.hasNext()) {
                        totalSize += iterator.next().size;
                    }
                    // Selecting posts the full group size; for example, files of 100, 200 and 300
                    // KB post 600 KB. Clearing always posts 0.
                    if (booleanValue) {
                        this.selectionManager.selectAll(list, position);
                        EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(this.sortMode, position, true, totalSize, pkgName, this.fromPage));
                    } else {
                        this.selectionManager.unselectAll(position, pkgName);
                        EventBus.Holder.INSTANCE.post(new MediaSelectionEvent(this.sortMode, position, false, 0L, pkgName, this.fromPage));
                    }
                    this.selectionManager.getSelectedList().size();
                    this.ref.get().showSelectedCount(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Worked states: 5 MB selected across 2 items gives 1, a positive size with an empty
            // selectedList gives 2, and a zero size gives 0.
            long selectedSize = this.selectionManager.getSelectedSize();
            int size = this.selectionManager.selectedList.size();
            if (selectedSize > 0) {
                if (size > 0) {
                    state = 1;
                }
            } else {
                state = 0;
            }
            // Also reached for objects that are neither Media nor Boolean, which only refresh this
            // state.
            this.ref.get().showLoadingProgress(state);
            return;
        }
        Media media = (Media) obj;
        // The path type decides the action: images and videos open the viewer, audio drives the
        // shared player, and anything else is handed to FileOpener.
        if (FileOpener.isImage(media.path) || FileOpener.isVideo(media.path)) {
            ActivityNavigator.openMediaView(this.ref.get().getMediaAdapter(), this.viewType, media, Boolean.valueOf(this.detailMode), Integer.valueOf(this.sortMode), 0);
        } else if (FileOpener.isAudio(media.path)) {
            // audio play state: 0 stopped, 1 paused, 2 playing
            int audioPlayState = media.audioPlayState;
            if (audioPlayState == 0) {
                // One MediaPlayer is created lazily and reused; reset returns it to the idle
                // state, which setDataSource requires after a previous track.
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                }
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                try {
                    // Every audio item in every section is first set to stopped, so only the newly
                    // started item shows as playing.
                    for (int i = 0; i < this.sections.size(); i++) {
                        if (this.sections.get(i) instanceof MediaGroup) {
                            Iterator<Media> iterator = this.sections.get(i).mediaList.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().audioPlayState = 0;
                            }
                        }
                    }
                    media.audioPlayState = 2;
                    mediaPlayer.setDataSource(media.path);
                    // prepare is synchronous on the calling thread; an unreadable or unsupported
                    // file throws into the catch, and start is not reached.
                    mediaPlayer.prepare();
                    // On completion the item returns to stopped, and the view refreshes only if
                    // the soft reference still holds it.
                    mediaPlayer.setOnCompletionListener(player -> {
                        media.audioPlayState = 0;
                        SoftReference softReference = this.ref;
                        if (softReference != null && softReference.get() != null) {
                            this.ref.get().showSelectedCount(-1);
                        }
                    });
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (audioPlayState == 2) {
                // Pause and resume reuse the existing player without a reset; if no player exists
                // yet, only the item's state changes.
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                media.audioPlayState = 1;
            } else if (audioPlayState == 1) {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                media.audioPlayState = 2;
            }
            // Refreshes the view with position -1 after any audio state change, so the new play
            // state is redrawn.
            this.ref.get().showSelectedCount(-1);
        } else {
            FileOpener.openFile(this.ref.get().getMediaAdapter(), media.path);
        }
    }

    /**
     * Maps a section type to its list: -1 looks up mediaByPackage by package name, 1 to 3 are the
     * week, quarter and half-year buckets, and any other value, such as 4, falls through to
     * olderMedia. The result is null for a bucket or package that buildSections has not filled.
     */
    public final List<Media> getMediaList(int type, String pkgName) {
        if (type == -1) {
            return this.mediaByPackage.get(pkgName);
        }
        return type != 1 ? type != 2 ? type != 3 ? this.olderMedia : this.halfYearMedia : this.lastQuarterMedia : this.lastWeekMedia;
    }

    /**
     * Selects or clears every section by replaying the Boolean branch of onItemClick once per
     * group.
     */
    public final void selectAllSections(boolean select) {
        for (Object obj : this.sections) {
            if (obj instanceof MediaGroup) {
                MediaGroup group = (MediaGroup) obj;
                View tagView = null;
                // In package mode, a throwaway View carries the package name as its tag because
                // onItemClick reads the package from view.getTag(); in sortMode 0 the group type
                // serves as position and no view is needed.
                if (this.sortMode != 0) {
                    tagView = new View(AppRuntime.getInstance().application);
                    tagView.setTag(group.pkgName);
                }
                onItemClick(tagView, Boolean.valueOf(select), group.type);
            }
        }
    }

    /**
     * Copied into every posted MediaSelectionEvent.
     */
    public int fromPage;
    /**
     * Handed to the delete progress dialog as its mediaType.
     */
    public int fileCount;
    /**
     * 0 groups items into age buckets; any other value groups them by package. It also decides how
     * onItemClick interprets a section click.
     */
    public int sortMode;
    /**
     * Mirrors CleanStateEvent.running.
     */
    public boolean scanning = false;
    public boolean detailMode;
    /**
     * Groups from the latest buildSections; previousSections keeps the build before it so
     * createSection can carry over each group's expanded flag.
     */
    public List<MediaGroup> sections;
    /**
     * Set by markDirty when the delete progress dialog completes.
     */
    public boolean dirty = false;
    public List<MediaGroup> previousSections;
    /**
     * Passed to the media viewer when an image or video is opened.
     */
    public int viewType = 0;
    public ArrayList<Media> olderMedia;
    public MediaSelectionManager selectionManager;
    /**
     * Package name mapped to its items, in first-seen order; rebuilt on each package-mode build.
     */
    public LinkedHashMap<String, List<Media>> mediaByPackage;
    public AppSpecialFileCalculateProgressDialog progressDialog;
    /**
     * Ensures the first section is auto-expanded only on the first non-empty build in sortMode 0.
     */
    public boolean firstSection = true;
    /**
     * Shared audio preview player, created on the first play.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Rebuilds sections from mediaList and returns them. In sortMode 0 it sorts a copy with
     * MediaComparator, files each item into exactly one age bucket, and adds a section for each
     * non-empty bucket, newest first. Otherwise it groups items by package in first-seen order and
     * sorts each package list. Each item's timeType is rewritten to match its section.
     */
    public List<MediaGroup> buildSections() {
        this.previousSections = this.sections;
        if (this.sortMode == 0) {
            this.sections = new ArrayList();
            ArrayList arrayList = new ArrayList(this.mediaList);
            Collections.sort(arrayList, new MediaComparator());
            // mediaList now refers to the sorted copy, so later removals in the event handlers
            // edit this copy.
            this.mediaList = arrayList;
            if (AppUtils.isEmpty3(arrayList)) {
                return this.sections;
            }
            this.lastWeekMedia = new ArrayList();
            this.lastQuarterMedia = new ArrayList();
            this.halfYearMedia = new ArrayList();
            this.olderMedia = new ArrayList();
            for (Media media : this.mediaList) {
                // age in seconds: under 7, 90 and 180 days
                long age = (System.currentTimeMillis() - media.time) / 1000;
                // Worked case: a file modified 10 days ago has age 864000, which is not under
                // 604800 but is under 7776000, so it gets timeType 2. media.time is treated as
                // milliseconds.
                if (age < 604800) {
                    media.timeType = 1;
                    this.lastWeekMedia.add(media);
                } else if (age < 7776000) {
                    media.timeType = 2;
                    this.lastQuarterMedia.add(media);
                } else if (age < 15552000) {
                    media.timeType = 3;
                    this.halfYearMedia.add(media);
                } else {
                    media.timeType = 4;
                    this.olderMedia.add(media);
                }
            }
            if (!AppUtils.isEmpty3(this.lastWeekMedia)) {
                this.sections.add(createSection(this.lastWeekMedia, 1));
            }
            if (!AppUtils.isEmpty3(this.lastQuarterMedia)) {
                this.sections.add(createSection(this.lastQuarterMedia, 2));
            }
            if (!AppUtils.isEmpty3(this.halfYearMedia)) {
                this.sections.add(createSection(this.halfYearMedia, 3));
            }
            if (!AppUtils.isEmpty3(this.olderMedia)) {
                this.sections.add(createSection(this.olderMedia, 4));
            }
            // The first section is expanded only once per presenter; later builds rely on
            // createSection copying the previous expanded flag.
            if (this.sections.size() > 0 && this.firstSection) {
                this.firstSection = false;
                this.sections.get(0).expanded = true;
            }
            return this.sections;
        }
        this.sections = new ArrayList();
        List<Media> list = this.mediaList;
        if (list == null || list.isEmpty()) {
            return this.sections;
        }
        // LinkedHashMap keeps packages in the order their first item appears, which becomes the
        // section order; items with a null package name share the null key.
        this.mediaByPackage = new LinkedHashMap<>();
        for (Media media : this.mediaList) {
            media.timeType = -1;
            List<Media> packageList = this.mediaByPackage.get(media.pkgName);
            if (packageList == null) {
                packageList = new ArrayList<>();
                this.mediaByPackage.put(media.pkgName, packageList);
            }
            packageList.add(media);
        }
        for (Map.Entry<String, List<Media>> entry : this.mediaByPackage.entrySet()) {
            List<Media> value = entry.getValue();
            Collections.sort(value, new MediaComparator());
            this.sections.add(createSection(value, -1));
        }
        return this.sections;
    }

    /**
     * Builds one group from a non-empty list: total size and its formatted text, a title, the
     * type, and an expanded flag carried over from the previous build. Package groups (type -1)
     * take the first item's app name as title and keep its package name; time groups use a string
     * resource for types 1 to 4, and get an empty title for any other type or if the lookup
     * throws.
     */
    public final MediaGroup createSection(List<Media> list, int type) {
        MediaGroup group = new MediaGroup();
        long totalSize = 0;
        boolean expanded = false;
        for (Media media : list) {
            totalSize += media.size;
        }
        group.sizeText = SizeFormatter.format(totalSize);
        group.totalSize = totalSize;
        group.mediaList = list;
        String str;
        if (type == -1) {
            str = list.get(0).appName;
        } else {
            try {
                if (type == 1) {
                    str = AppRuntime.getInstance().application.getString(R.string.b4m);
                } else if (type == 2) {
                    str = AppRuntime.getInstance().application.getString(R.string.b4i);
                } else if (type == 3) {
                    str = AppRuntime.getInstance().application.getString(R.string.b4n);
                } else {
                    str = type == 4 ? AppRuntime.getInstance().application.getString(R.string.b4l) : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        group.title = str;
        if (type == -1) {
            group.pkgName = list.get(0).pkgName;
        }
        // Read for every type, so even time groups need a non-empty list; both callers pass only
        // non-empty lists.
        String pkgName = list.get(0).pkgName;
        List<MediaGroup> previous = this.previousSections;
        // In sortMode 0, the first previous group with the same type wins; in package mode a group
        // matches on an equal, non-empty package name. Time groups carry no package name, so they
        // never match on the second test. With no match, the group starts collapsed.
        if (previous != null && !previous.isEmpty()) {
            // keep the expanded state of the matching section from the last build
            for (Object obj : this.previousSections) {
                if (!(obj instanceof MediaGroup)) {
                    continue;
                }
                MediaGroup previousGroup = (MediaGroup) obj;
                if (this.sortMode == 0 && previousGroup.type == type) {
                    expanded = previousGroup.expanded;
                    break;
                }
                if (!TextUtils.isEmpty(previousGroup.pkgName) && previousGroup.pkgName.equals(pkgName)) {
                    expanded = previousGroup.expanded;
                    break;
                }
            }
        }
        group.expanded = expanded;
        group.type = type;
        return group;
    }

    /**
     * Called from the progress dialog's completion listener set up in FileDeleteConfirmListener.
     */
    public void markDirty() {
        this.dirty = true;
    }
}
