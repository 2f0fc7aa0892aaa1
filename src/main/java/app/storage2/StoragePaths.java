package app.storage2;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Fixed locations on shared storage used by the image cleaner, the recycle bin and the media
 * export, plus the recycle-bin retention. Paths have no trailing separator.
 */
public final class StoragePaths {

    /** Root of the primary shared storage, e.g. /storage/emulated/0. */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** The camera folder, DCIM/Camera. */
    public static final String CAMERA_DIR = rootPath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";

    /** Where non-camera media are copied when the user saves them. */
    public static final String BACKUP_DIR = rootPath + File.separator + Environment.DIRECTORY_DOWNLOADS;

    /** The shared Download folder. */
    public static final String downloadDir = rootPath + File.separator + Environment.DIRECTORY_DOWNLOADS;

    /** The folder Bluetooth transfers are received into. */
    public static final String bluetoothDir = rootPath + File.separator + "bluetooth";

    /**
     * The recycle bin: deleted images are copied here (named "&lt;category&gt;_____&lt;encoded
     * path&gt;") so they can be restored. Hidden from the gallery by a .nomedia file.
     */
    public static final String trashDir = rootPath + File.separator + ".recycle_bin";

    /** Days an entry stays in the recycle bin before it is purged. */
    public static final int keepDays = 30;

    /** Target size in pixels for decoded app icons. */
    public static final int ICON = 144;

    /** Lock held while the network key pair is created, so only one pair is generated. */
    public static final Object INIT_NETKEY_LOCK = new Object();

    private StoragePaths() {
    }

    /**
     * Creates the recycle bin if needed and puts a .nomedia file in it, so media scanners skip
     * the copies. Failures are ignored; the next call tries again.
     */
    public static void createNoMediaFile() {
        File dir = new File(trashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException ignored) {
                // no write access yet
            }
        }
    }
}
