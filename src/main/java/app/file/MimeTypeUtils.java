package app.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of files, from their extension; opening an installed app.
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

    /** Starts the launcher screen of the installed app packageName; nothing happens when it has none. */
    public static void launch(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
