package app.shared.core.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralvanix.assist.base.utils.PermissionsHelper;
import com.ralvanix.assist.notification.ui.NotifySplashActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import app.cache.garbage.AnalyticsReporter;
import app.cache.garbage.AppSettings;
import app.core.main.notify.gate.CheckLogger;
import app.util.PreferenceStore;
import lib.app.core.push.PushTokenManager;

/**
 * The server's pushes: posts a pushed message as a notification that opens the app
 * (NotifySplashActivity, with the push's routing fields), and hands a new push token on to the
 * server through PushTokenManager.
 */
public final class PushManager {
    /** One id for every pushed message, so a new one replaces the last. */
    static final int NOTIFY_ID = 1000002;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void showPushNotification(Context context, String title, String content, String functionModule,
                                     String redirectType, String redirectPage, String redirectUrl,
                                     String taskId, String runlogId, String copywriterId) {
        if (!PermissionsHelper.isNotificationEnabled(context)) {
            CheckLogger.onPermissionMissing();
            return;
        }
        Intent intent = new Intent(context, NotifySplashActivity.class)
                .putExtra("notifyId", NOTIFY_ID)
                .putExtra("function_module", functionModule)
                .putExtra("redirect_type", redirectType)
                .putExtra("redirect_page", redirectPage)
                .putExtra("redirect_url", redirectUrl)
                .putExtra("task_id", taskId)
                .putExtra("runlog_id", runlogId)
                .putExtra("copywriter_id", copywriterId)
                .setAction("com.ralvanix.assist.action.PushNotificationClick")
                .setPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = AppSettings.instance.createBuilder(context, null)
                .setSmallIcon(R.drawable.yd).setContentTitle(title).setContentText(content)
                .setAutoCancel(true).setContentIntent(contentIntent);
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build());
        AnalyticsReporter.logEvent("Notificationbar_Push_Show");
    }

    /** Keeps the token for the next start (NetDataUtilOnEventSnidClosure) and reports it now. */
    public void updateToken(String token) {
        PreferenceStore.getInstance().putString("push_token", token);
        PushTokenManager.getInstance().setToken(token);
    }
}
