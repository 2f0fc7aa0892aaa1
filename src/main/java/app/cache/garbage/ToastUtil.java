package app.cache.garbage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvanix.assist.base.utils.Utils;

/**
 * Short toasts shown through the Application from any thread. A new toast replaces the one still
 * on screen, and every toast shown is counted in {@link #shownCount}.
 */
public final class ToastUtil {

    /** Toasts shown since a caller last reset it to 0. */
    public static int shownCount;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtil() {
    }

    /** Shows text; empty text is ignored. */
    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    /** Shows a string resource, resolved through the Application. */
    public static void show(int resId) {
        Context app = Utils.getApp();
        if (app == null || resId == 0) {
            return;
        }
        try {
            show(app.getText(resId));
        } catch (Exception ignored) {
            // unknown id: nothing to show
        }
    }

    /** The toast shown when sending the rating feedback failed. */
    public static void showFailureToast(Context context) {
        show("Submission failed. Please check your network and try again.");
    }

    /** The toast shown when the rating feedback was sent (the callback's onCancel). */
    public static void showCancelToast(Context context) {
        show("Thanks for your feedback!");
    }

    private static void showNow(CharSequence text) {
        Context app = Utils.getApp();
        if (app == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        current.show();
        shownCount++;
    }
}
