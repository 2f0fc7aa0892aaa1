/*
 * Receives Firebase Cloud Messaging messages and routes them by the "function_module" data field.
 * A "NORMAL_PUSH" with msg_type "1" passes its title, content, redirect and tracking fields to
 * PushManager. A "FEEDBACK_NOTIFICATION" with visible "1" posts a local notification that opens
 * NotifySplashActivity; any other visible value adds to a stored feedback badge count instead.
 * Token refreshes go to PushManager and to AppsFlyer uninstall tracking.
 */
package com.ralvanix.assist.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvanix.assist.base.utils.PermissionsHelper;
import com.ralvanix.assist.notification.ui.NotifySplashActivity;
import com.ralvanix.news.weather.heart.eraser.R;

import app.cache.garbage.AnalyticsReporter;
import app.activity.AppRuntime;
import app.util.PreferenceStore;
import app.util.AppUtils;
import app.cache.garbage.AppSettings;
import app.shared.core.push.PushManager;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    PushManager pushManager = PushManager.getInstance();
    if (remoteMessage != null) {
      Map<String, String> data = null;
      // If reading the data throws, data stays null and the message is dropped.
      try {
        data = remoteMessage.getData();
        remoteMessage.getData().toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (data != null) {
        String functionModule = data.get("function_module");
        // Messages without a function_module, or with an unknown one, are ignored.
        if (AppUtils.isNotEmpty((CharSequence) functionModule)) {
          int badgeIncrement = 1;
          switch (functionModule) {
            case "NORMAL_PUSH":
              if (!data.isEmpty()) {
                String msgType = data.get("msg_type");
                if (!TextUtils.isEmpty(msgType) && msgType.equals("1")) {
                  // Keys missing from the payload are passed on as null.
                  pushManager.showPushNotification(this, data.get("title"), data.get("content"),
                      data.get("function_module"), data.get("redirect_type"), data.get("redirect_page"),
                      data.get("redirect_url"), data.get("task_id"), data.get("runlog_id"),
                      data.get("copywriter_id"));
                }
              } else {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if (notification != null) {
                  String title = notification.getTitle();
                  String body = notification.getBody();
                  if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                    pushManager.showPushNotification(this, title, body, null, null, null, null, null, null, null);
                  }
                }
              }
              break;
            case "FEEDBACK_NOTIFICATION":
              if (!data.isEmpty()) {
                String visible = data.get("visible");
                String module = data.get("function_module");
                // Only the exact string "1" posts a notification; an absent or different value
                // goes to the badge branch.
                if ("1".equals(visible)) {
                  String title = data.get("title");
                  String content = data.get("content");
                  String questionId = data.get("question_id");
                  try {
                    // Posts only when notifications are enabled for the app; the outer catch turns
                    // any failure into a printed stack trace.
                    if (PermissionsHelper.isNotificationEnabled(AppRuntime.getInstance().context)) {
                      NotificationManagerCompat compat = NotificationManagerCompat.from(this);
                      Intent intent = new Intent(this, NotifySplashActivity.class);
                      intent.putExtra("type", 22);
                      // The notification id and the PendingIntent request code are both 1000000,
                      // so each feedback notification replaces the one before it.
                      intent.putExtra("notifyId", 1000000);
                      intent.putExtra("function_module", module);
                      intent.putExtra("extra_question_id", questionId);
                      // setPackage limits delivery of the intent to this app.
                      intent.setAction("com.ralvanix.assist.action.PushNotificationClick");
                      intent.setPackage(getPackageName());
                      // FLAG_UPDATE_CURRENT overwrites the extras of the existing PendingIntent
                      // with the same request code, so a tap opens the latest question_id; Android
                      // 12 and later require a mutability flag such as FLAG_IMMUTABLE.
                      PendingIntent contentIntent = PendingIntent.getActivity(this, 1000000, intent,
                          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                      NotificationCompat.Builder builder = AppSettings.instance.createBuilder(this, null)
                          .setSmallIcon(R.drawable.yd).setContentTitle(title).setAutoCancel(true)
                          .setContentText(content).setTicker(content).setContentIntent(contentIntent);
                      if (compat != null) {
                        try {
                          compat.notify(1000000, builder.build());
                        } catch (Throwable e) {
                          e.printStackTrace();
                        }
                      }
                      // Runs even when notify threw, because the inner catch absorbs that error.
                      AnalyticsReporter.logEvent("Notificationbar_Push_Show");
                    }
                  } catch (Throwable e) {
                    e.printStackTrace();
                  }
                } else {
                  String badge = data.get("badge");
                  String badgeValue = data.get("badge");
                  if (badgeValue != null) {
                    try {
                      // A non-numeric value leaves the increment at its default of 1.
                      badgeIncrement = Integer.parseInt(badgeValue);
                    } catch (NumberFormatException e) {
                      e.printStackTrace();
                    }
                  }
                  int currentBadge = PreferenceStore.getInstance().getInt("feedback_notification_badge", 0);
                  // Adds the increment to the stored total; for example, a stored 2 and a badge of
                  // "3" give 5.
                  PreferenceStore.getInstance().putInt("feedback_notification_badge", currentBadge + badgeIncrement);
                }
              }
              break;
            default:
              break;
          }
        }
      }
    }
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    // Passes the refreshed token to PushManager and registers the same token with AppsFlyer for
    // uninstall tracking.
    PushManager.getInstance().updateToken(token);
    AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
  }
}
