package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

/**
 * Click debouncing and small drawable lookups for click targets.
 * isFastClick and isFastDoubleClick keep separate clocks, so a guard of one kind inside a handler
 * guarded by the other does not swallow the click.
 */
public final class ClickUtils {

    /** A click within this many milliseconds of the last accepted one is fast. */
    private static final long FAST_CLICK_INTERVAL_MS = 500L;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    private ClickUtils() {
    }

    /** True when the previous accepted click was under 500 ms ago; otherwise records this click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Same rule as isFastClick, on its own clock. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleClickTime != 0L && now - lastDoubleClickTime < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /** The drawable for resId, or null for a null context or a 0 id. */
    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** Like getDrawable, with bounds set to the intrinsic size, as setCompoundDrawables needs. */
    public static Drawable getIconDrawable(Context context, int resId) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
