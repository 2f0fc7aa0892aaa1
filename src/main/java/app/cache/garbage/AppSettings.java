package app.cache.garbage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.activity.AppRuntime;
import app.util.PreferenceStore;

/**
 * The app's notification settings and helpers: builders on the app's channel, a per-notification
 * rate limit, dismissal, and the flags screens set when a result was reached.
 */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();
    public static final String DEFAULT_CHANNEL_ID = "default_channel";
    /** A notification id is posted at most once within this time while the screen is off. */
    static final long LIMIT_MS = 60L * 60L * 1000L;

    private static volatile boolean cleanFinished;
    private static volatile boolean resultShown;
    private static volatile boolean notified;

    /** A builder on channelId (the app's default channel when null), made if missing. */
    public NotificationCompat.Builder createBuilder(Context context, String channelId) {
        String id = TextUtils.isEmpty(channelId) ? DEFAULT_CHANNEL_ID : channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(new NotificationChannel(id,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return new NotificationCompat.Builder(context, id);
    }

    /**
     * True when notifyId was let through less than {@link #LIMIT_MS} ago; otherwise the call
     * counts as letting it through now.
     */
    public synchronized boolean isLimited(int notifyId) {
        String key = "notify_limit_time_" + notifyId;
        long now = System.currentTimeMillis();
        long last = PreferenceStore.getInstance().getLong(key, 0L);
        if (last > 0L && now - last < LIMIT_MS) {
            return true;
        }
        PreferenceStore.getInstance().putLong(key, now);
        return false;
    }

    public static void dismiss(int notifyId) {
        Context context = AppRuntime.getInstance().application;
        if (context != null) {
            NotificationManagerCompat.from(context).cancel(notifyId);
        }
    }

    public static void setCleanFinished(boolean finished) {
        cleanFinished = finished;
    }

    public static void setResultShown(boolean shown) {
        resultShown = shown;
    }

    public static void setNotified(boolean value) {
        notified = value;
    }
}
