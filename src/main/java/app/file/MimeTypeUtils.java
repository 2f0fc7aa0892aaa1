package app.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of files, from their extension.
 */
public final class MimeTypeUtils {

    private MimeTypeUtils() {
    }

    /** The MIME type for the extension of fileName; the any-type wildcard when it is missing or unknown. */
    public static String getMimeType(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && dot < fileName.length() - 1) {
                String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type != null) {
                    return type;
                }
            }
        }
        return "*/*";
    }
}
