/*
 * Stands in for APNS of the com.torteren.tool notification library, which is not available in
 * this build. It posts the app's push notifications on their channel, keeps at most the given
 * number of them showing at once (the oldest goes first) and cancels one by id.
 */
package com.torteren.tool;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

public final class APNS {

    /** The id of the notification the app is handling now; 0 for none. */
    public static int currentNotificationId;

    private static final List<Integer> shownIds = new ArrayList<>();
    private static Context appContext;

    private APNS() {
    }

    /**
     * Posts the notification under this id on the channel; with maxShown above 0, older ones
     * posted here are cancelled until at most maxShown remain. The property id travels in the
     * notification's extras as "propertyId".
     */
    public static synchronized void showNotification(NotificationCompat.Builder builder, int id,
            String propertyId, int maxShown, String channelId) {
        Context context = builder.mContext;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        builder.setChannelId(channelId);
        builder.getExtras().putString("propertyId", propertyId);
        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        manager.notify(id, builder.build());
        currentNotificationId = id;
        shownIds.remove(Integer.valueOf(id));
        shownIds.add(id);
        while (maxShown > 0 && shownIds.size() > maxShown) {
            manager.cancel(shownIds.remove(0));
        }
    }

    /** Cancels the notification with this id. */
    public static synchronized void cancelNotification(int id) {
        shownIds.remove(Integer.valueOf(id));
        if (appContext != null) {
            NotificationManagerCompat.from(appContext).cancel(id);
        }
    }
}
