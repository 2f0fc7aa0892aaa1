package app.storage2;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Paths and limits used by the junk scanners: the shared-storage root, the app-data folder
 * scanned for leftovers, the export folders, WhatsApp junk folders and the re-check interval.
 *
 * <p>{@link #storageRoot} has no trailing separator, so callers append "/relative/path". The
 * export folders end with a separator, so callers append a file name.
 */
public final class CacheConstants {

    /** Tag for log output of the cache scanners. */
    public static final String TAG = "CleanCache";

    /** Root of the primary shared storage, e.g. /storage/emulated/0. */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Per-app data folders (Android/data); entries named after uninstalled packages are leftovers. */
    public static final String cacheDir = storageRoot + "/Android/data";

    /** Parent of the export folders, inside Download. */
    public static final String EXPORT_DIR = storageRoot + File.separator + Environment.DIRECTORY_DOWNLOADS
            + File.separator + "CleanerExport" + File.separator;
    public static final String IMAGE_DIR = EXPORT_DIR + "Images" + File.separator;
    public static final String VIDEO_DIR = EXPORT_DIR + "Videos" + File.separator;
    public static final String AUDIO_DIR = EXPORT_DIR + "Audio" + File.separator;
    public static final String OTHER_DIR = EXPORT_DIR + "Others" + File.separator;

    /** How long after a clean, boost or battery check the home screen suggests it again. */
    public static final long CHECK_INTERVAL = TimeUnit.HOURS.toMillis(1);

    // WhatsApp junk folders in the scoped-storage location (Android/media) and the legacy one.
    private static final String WHATSAPP_MEDIA = storageRoot + "/Android/media/com.whatsapp/WhatsApp";
    public static final String whatsappDirF = WHATSAPP_MEDIA + "/.Shared";
    public static final String whatsappDirG = WHATSAPP_MEDIA + "/.trash";
    public static final String whatsappDirH = WHATSAPP_MEDIA + "/.Thumbs";
    public static final String whatsappDirI = WHATSAPP_MEDIA + "/Media/.Statuses";
    public static final String whatsappDirJ = WHATSAPP_MEDIA + "/logs";
    public static final String whatsappDirK = WHATSAPP_MEDIA + "/.StickerThumbs";
    public static final String whatsappDirL = storageRoot + "/WhatsApp/.Shared";

    private CacheConstants() {
    }
}
