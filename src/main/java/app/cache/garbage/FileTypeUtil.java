package app.cache.garbage;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tells a file's kind from its name: its extension, the MIME type of that extension and the
 * app's file type code (8 image, 9 video, 10 audio, 12 document, 6 other).
 */
public final class FileTypeUtil {

    public static final int TYPE_OTHER = 6;
    public static final int TYPE_IMAGE = 8;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_AUDIO = 10;
    public static final int TYPE_DOC = 12;

    /** Lower-case extension (without dot) to MIME type. */
    public static final Map<String, String> mimeTypes = new HashMap<>();

    static {
        String[][] table = {
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"}, {"heic", "image/heic"}, {"heif", "image/heif"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"3gpp", "video/3gpp"}, {"mkv", "video/x-matroska"},
                {"avi", "video/x-msvideo"}, {"mov", "video/quicktime"}, {"wmv", "video/x-ms-wmv"},
                {"flv", "video/x-flv"}, {"webm", "video/webm"}, {"m4v", "video/x-m4v"}, {"ts", "video/mp2t"},
                {"mpg", "video/mpeg"}, {"mpeg", "video/mpeg"}, {"rmvb", "video/vnd.rn-realvideo"},
                {"mp3", "audio/mpeg"}, {"aac", "audio/aac"}, {"m4a", "audio/mp4"}, {"wav", "audio/x-wav"},
                {"amr", "audio/amr"}, {"ogg", "audio/ogg"}, {"opus", "audio/opus"}, {"flac", "audio/flac"},
                {"wma", "audio/x-ms-wma"}, {"mid", "audio/midi"}, {"midi", "audio/midi"}, {"awb", "audio/amr-wb"},
                {"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"txt", "text/plain"}, {"apk", "application/vnd.android.package-archive"},
                {"zip", "application/zip"},
        };
        for (String[] row : table) {
            mimeTypes.put(row[0], row[1]);
        }
    }

    private FileTypeUtil() {
    }

    /** The lower-case extension of path without the dot, or null when it has none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** True when the mp4 file at path holds sound and no picture track. */
    public static boolean isAudioMp4(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            return !"yes".equals(hasVideo) && "yes".equals(hasAudio);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /** The file type code of path: an audio-only mp4 is audio, else its MIME type decides. */
    public static int getFileType(String path) {
        String extension = getExtension(path);
        if (extension == null) {
            return TYPE_OTHER;
        }
        if ("mp4".equals(extension) && isAudioMp4(path)) {
            return TYPE_AUDIO;
        }
        String mimeType = mimeTypes.get(extension);
        if (TextUtils.isEmpty(mimeType)) {
            return TYPE_OTHER;
        }
        if (mimeType.contains("video")) {
            return TYPE_VIDEO;
        } else if (mimeType.contains("image")) {
            return TYPE_IMAGE;
        } else if (mimeType.contains("audio")) {
            return TYPE_AUDIO;
        } else if (mimeType.contains("doc") || mimeType.contains("pdf") || mimeType.contains("msword")
                || mimeType.contains("ms-excel") || mimeType.contains("ms-powerpoint")
                || mimeType.equals("text/plain")) {
            return TYPE_DOC;
        }
        return TYPE_OTHER;
    }
}
