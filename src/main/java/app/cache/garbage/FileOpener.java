package app.cache.garbage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralvanix.assist.base.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Classifies files by extension (image, video, audio, animated image) and opens a file in
 * another app.
 */
public final class FileOpener {

    private static final String TAG = "FileOpener";

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "dng", "raw"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "ts", "mpg", "mpeg", "rmvb"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "aac", "m4a", "wav", "amr", "ogg", "opus", "flac", "wma", "mid", "midi", "awb"));
    private static final Set<String> ANIMATED = new HashSet<>(Arrays.asList("gif"));

    private FileOpener() {
    }

    /** The lower-case extension of path without the dot, or "" when it has none. */
    private static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    /** Whether the file is an animated image format (GIF). */
    public static boolean isAnimated(String path) {
        return ANIMATED.contains(extension(path));
    }

    /**
     * Opens the file in a viewer chosen by its MIME type, sharing it through this app's
     * FileProvider ("&lt;package&gt;.fileprovider"). With no matching app the system chooser shows
     * its own "no apps" message. Failures are logged, never thrown.
     */
    public static void openFile(Context context, String path) {
        Context c = context != null ? context : Utils.getApp();
        if (c == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Log.w(TAG, "openFile: missing " + path);
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        if (mime == null) {
            mime = "*/*";
        }
        try {
            Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent launch = intent.resolveActivity(c.getPackageManager()) != null
                    ? intent : Intent.createChooser(intent, null);
            if (!(c instanceof Activity)) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(launch);
        } catch (IllegalArgumentException | ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "openFile failed for " + path, e);
        }
    }
}
