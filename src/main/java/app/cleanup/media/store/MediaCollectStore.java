package app.cleanup.media.store;

import com.ralvanix.assist.bean.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.activity.EventBus;
import app.cache.garbage.TrashScanner;
import app.event.MediaEvent;
import app.storage2.CacheConstants;

/**
 * The media the user kept ("collected"): copies in the app's image, video, audio and other
 * folders, each ending with the source tag TrashScanner.copyFile writes. Scans ask isCollected so
 * kept files are not offered for cleaning again. Lists are kept per media type code (1 image,
 * 2 video, 4 audio, other).
 */
public class MediaCollectStore {
    private static final MediaCollectStore INSTANCE = new MediaCollectStore();

    private final Map<Integer, List<Media>> collected = new ConcurrentHashMap<>();
    private final Set<String> sourcePaths = ConcurrentHashMap.newKeySet();
    private volatile boolean loaded;

    public static MediaCollectStore getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the collect folders once (later calls read nothing until reset), then posts MediaEvent
     * on every call, so the scans waiting for it begin.
     */
    public synchronized void start() {
        if (!loaded) {
            load(CacheConstants.IMAGE_DIR, 1);
            load(CacheConstants.VIDEO_DIR, 2);
            load(CacheConstants.AUDIO_DIR, 4);
            load(CacheConstants.OTHER_DIR, 0);
            loaded = true;
        }
        EventBus.INSTANCE.post(new MediaEvent());
    }

    private void load(String folder, int mimeType) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        List<Media> list = getCollected(mimeType);
        for (File file : files) {
            if (file.isDirectory()) {
                continue;
            }
            Media media = new Media();
            media.path = file.getAbsolutePath();
            media.name = file.getName();
            media.size = file.length();
            media.time = file.lastModified();
            media.mimeType = mimeType;
            media.isCollect = true;
            try {
                String[] tag = TrashScanner.readSourceTag(file);
                media.originPath = tag[0];
                if (tag[0] != null && !tag[0].isEmpty()) {
                    sourcePaths.add(tag[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(media);
        }
    }

    /** The kept media of one type code; callers may add to it. */
    public List<Media> getCollected(int mimeType) {
        return collected.computeIfAbsent(mimeType, type -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** True when this file, or the file it was copied from, is among the kept media. */
    public boolean isCollected(Media media) {
        if (media == null) {
            return false;
        }
        if (!loaded) {
            start();
        }
        if (contains(media.path) || contains(media.originPath)) {
            return true;
        }
        for (List<Media> list : collected.values()) {
            synchronized (list) {
                for (Media kept : list) {
                    if (media.path != null && (media.path.equals(kept.path) || media.path.equals(kept.originPath))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean contains(String path) {
        return path != null && sourcePaths.contains(path);
    }

    /** Forgets what was read, so the next start reads the folders again. */
    public synchronized void reset() {
        collected.clear();
        sourcePaths.clear();
        loaded = false;
    }
}
