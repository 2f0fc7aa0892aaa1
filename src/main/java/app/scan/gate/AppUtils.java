/*
 * Static helpers shared across the app: preference-backed timestamps and switches, a metadata JSON
 * built from device and user data, analytics fan-out, feedback upload, snid retrieval, number and
 * size formatting, an update notification and title-bar animations. Most state lives in the
 * PreferenceStore singleton, and AppRuntime supplies the Application context used when no caller
 * context is given. The two network calls, submitFeedback and fetchSnid, run on the RxJava io
 * scheduler and hand their results to onFeedbackSuccess/onFeedbackError and
 * onSnidFetched/onSnidError on the main thread. Event helpers chain: logKeyValues builds a sub id
 * with buildKeyValueString and passes it to logBehaviorEvent, which reports it to EventTracker,
 * AppEventsLogger and logFirebaseEventWithBundle.
 */
package app.scan.gate;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvanix.assist.base.common.UserModel;
import com.ralvanix.assist.base.coustom.view.PTitleBarView;
import com.ralvanix.assist.base.net.model.ResponseModel;
import com.ralvanix.assist.base.utils.PermissionsHelper;
import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.baseui.BaseActivity;
import com.ralvanix.assist.data.net.model.BaseRequestModelSecurity;
import com.ralvanix.assist.data.net.model.FeedbackModel;
import com.ralvanix.assist.data.net.model.MetaData;
import com.ralvanix.assist.data.net.model.RequestModelSecurity;
import com.ralvanix.assist.notification.ui.NotifySplashActivity;
import com.ralvanix.assist.receiver.AlarmReceiver;
import com.ralvanix.assist.ui.permission.GuideUsageActivity;
import com.ralvanix.assist.util.NetDataUtilOnEventSnidClosure;
import com.ralvanix.news.weather.heart.eraser.R;

import lib.support.app.page.user.UserStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.activity.AppRuntime;
import app.cache.garbage.ActionCallback;
import app.core.main.notify.gate.CheckLogger;
import app.cache.garbage.AppSettings;
import app.cache.garbage.Callback;
import app.cache.garbage.PermissionCallback;
import app.cache.garbage.PermissionUtils;
import app.cache.garbage.SnidEventReporter;
import app.cleanup.rx.AppBarAnimationListener;
import app.net.ApiManager;
import app.stats.event.LaunchEvent;
import app.stats.event.PageEvent;
import app.storage.DeviceId;
import app.tracking.EventTracker;
import app.tracking.upload.EventUploader;
import app.util.AppInstallUtils;
import app.util.DelayedAction;
import app.util.PreferenceStore;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppUtils {
    /**
     * Disposes only when the disposable is not already disposed, and swallows anything dispose
     * throws so teardown code never fails here. A null disposable fails the Intrinsics check
     * before the try block.
     */
    public static final void disposeSafely(@NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        try {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * An empty packageName returns false before startsWith is reached, so a null package never
     * throws; a null item still makes String.startsWith throw.
     */
    public static boolean hasPrefix(String packageName, String item) {
        if (app.util.AppUtils.isEmpty(packageName)) {
            return false;
        }
        return packageName.startsWith(item);
    }

    /**
     * Seconds since the epoch, as written by throttleHomeNotify; 0 when the key was never written.
     */
    public static long getLastHomeNotifyTime() {
        return PreferenceStore.getInstance().getLong("last_home_notify_cd_time", 0L);
    }

    /**
     * Returns 0 when unset; nothing in this class writes this key.
     */
    public static long getLastCheckPushTime() {
        return PreferenceStore.getInstance().getLong("last_check_push_time", 0L);
    }

    /**
     * The primitive long read from the store is autoboxed into the returned Long.
     */
    public static Long getSecurityScanNotifyTime() {
        return PreferenceStore.getInstance().getLong("timestamp_Security_Scan_Notification", 0L);
    }

    /**
     * Assembles a MetaData object from the cached device id, the stored user, build and locale
     * data and the time zone, then serializes it with Gson; the result is null if serialization
     * throws.
     */
    public static String buildMetaDataJson() {
        MetaData metaData = new MetaData();
        PreferenceStore instance = PreferenceStore.getInstance();
        String did = instance.getString("device_id_key", "");
        // The id is generated only while the cache is empty and is written back at once, so later
        // calls reuse the same value and the device id stays stable across requests.
        if (TextUtils.isEmpty(did)) {
            Application application = AppRuntime.getInstance().application;
            // Falls back to the Holder's application when the runtime instance has none yet.
            if (application == null) {
                did = DeviceId.getDuid(AppRuntime.Holder.INSTANCE.application);
            } else {
                did = DeviceId.getDuid(application);
            }
            PreferenceStore.getInstance().putString("device_id_key", did);
        }
        UserModel userModel = UserStore.getUser();
        // With no stored user a fresh UserModel stands in, so userid, token and snId below take
        // its default values instead of throwing.
        if (userModel == null) {
            userModel = new UserModel();
        }
        metaData.deviceId = did;
        // The model string is the brand, a slash and the trimmed model; a null Build.MODEL leaves
        // only the brand and slash.
        String deviceModel = Build.MODEL;
        if (deviceModel == null) {
            metaData.deviceModel = app.util.AppUtils.getBrand() + "/" + "";
        } else {
            metaData.deviceModel = app.util.AppUtils.getBrand() + "/" + deviceModel.trim().replaceAll("", "");
        }
        metaData.appVersion = AppInstallUtils.getAppVersion(AppRuntime.getInstance().application);
        metaData.outerVersion = AppInstallUtils.getOuterVersion(AppRuntime.Holder.INSTANCE.application);
        metaData.sysVersion = String.valueOf(Build.VERSION.SDK_INT);
        // A failure resolving the download source leaves down unset but the rest of the metadata
        // is still produced.
        try {
            metaData.down = AppInstallUtils.getDownSource();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        metaData.sysLang = RomUtils.getCurrentLocale().getLanguage();
        metaData.lang = RomUtils.getLanguageCode(AppRuntime.Holder.INSTANCE.application);
        metaData.guid = DeviceId.getGaid(AppRuntime.Holder.INSTANCE.application);
        metaData.userid = userModel.userid;
        metaData.token = userModel.token;
        metaData.snId = userModel.snid;
        // ZONE_OFFSET is in milliseconds and integer division truncates it to whole hours toward
        // zero: 19800000 ms (UTC+5:30) gives 5 and "+5", while UTC-3:30 gives -3 and "-3". With
        // zone > 0, UTC itself becomes "0" without a sign.
        StringBuilder sb = new StringBuilder("");
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        int zone = zoneOffset / (1000 * 60 * 60);
        int dst = dstOffset / (1000 * 60 * 60);
        if (zone > 0) {
            sb.append("+" + zone);
        } else {
            sb.append(zone);
        }
        metaData.timezone = sb.toString();
        String header = null;
        try {
            Gson gson = new Gson();
            header = gson.toJson(metaData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return header;
    }

    /**
     * Same whole-hour truncation as buildMetaDataJson, but the >= test signs zero, so UTC gives
     * "+0" and UTC-8 gives "-8". Daylight saving is not added.
     */
    public static String getTimezoneOffset() {
        StringBuilder sb = new StringBuilder("");
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int zone = zoneOffset / (1000 * 60 * 60);
        if (zone >= 0) {
            sb.append("+" + zone);
        } else {
            sb.append(zone);
        }
        return sb.toString();
    }

    /**
     * All three switches read true until a value has been stored for their key.
     */
    public static boolean isBoostSwitchOn() {
        return PreferenceStore.getInstance().getBoolean("boost_switch", true);
    }

    public static boolean isCleanSwitchOn() {
        return PreferenceStore.getInstance().getBoolean("clean_switch", true);
    }

    public static boolean isSecuritySwitchOn() {
        return PreferenceStore.getInstance().getBoolean("security_switch", true);
    }

    /**
     * Keeps the largest trash size seen so far: the stored value is replaced only when the current
     * size is larger, so stored 500 and current 300 leaves 500.
     */
    public static final void saveDefaultTrash() {
        long savedTrash = PreferenceStore.getInstance().getLong("sp_key_default_trash", 0L);
        SizeInfo sizeObj = SizeFormatter.getTrashSize();
        if (sizeObj.bytes > savedTrash) {
            PreferenceStore.getInstance().putLong("sp_key_default_trash", sizeObj.bytes);
        }
    }

    /**
     * With no stored user or snid a new one is requested from the server, reported through
     * SnidEventReporter; otherwise the stored snid is handed to NetDataUtilOnEventSnidClosure via
     * DelayedAction.runSafely, and any throwable from that is ignored.
     */
    public static final void syncSnid() {
        UserModel userModel = UserStore.getUser();
        if (userModel == null || TextUtils.isEmpty(userModel.snid)) {
            fetchSnid(new SnidEventReporter());
        } else {
            String snid = userModel.snid;
            try {
                DelayedAction.runSafely(new NetDataUtilOnEventSnidClosure(snid));
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Stores seconds, not milliseconds, to match getLastHomeNotifyTime; comparisons against it
     * must use the same unit.
     */
    public static void throttleHomeNotify() {
        PreferenceStore.getInstance().putLong("last_home_notify_cd_time", System.currentTimeMillis() / 1000L);
    }


    public static void sendStartEvent() {
        LaunchEvent event = new LaunchEvent();
        event.name = "start";
        EventTracker.instance.postEvent(event);
    }

    /**
     * Empty names are dropped so no nameless page event is posted.
     */
    public static void sendPageEvent(String name) {
        if (!app.util.AppUtils.isEmpty(name)) {
            EventTracker tracker = EventTracker.instance;
            PageEvent event = new PageEvent();
            event.name = name;
            tracker.postEvent(event);
        }
    }


    /**
     * A zero divisor returns 0.0 instead of reaching BigDecimal.divide, which would throw
     * ArithmeticException; otherwise the result is rounded to 10 places, so 1 / 3 gives
     * 0.3333333333.
     */
    public static double divideDefault(double p1, double p2) {
        return p2 == 0 ? 0.0D : divideWithScale(p1, p2, 10);
    }

    public static long getActiveDayTime() {
        return PreferenceStore.getInstance().getLong("active_day_time", 0L);
    }


    /**
     * Builds a FeedbackModel from the non-empty inputs plus CPU, screen, density and memory data,
     * wraps its JSON as the data of a RequestModelSecurity and sends it as multipart form data
     * together with any attached files. The request is bound to the activity lifecycle, and its
     * outcome reaches the listener through onFeedbackSuccess or onFeedbackError.
     */
    public static final void submitFeedback(@NotNull BaseActivity activity, @Nullable String content, @Nullable String contactInfo,
                                            @Nullable String module, @Nullable ArrayList<String> questions,
                                            @Nullable ArrayList<File> files, @NotNull Callback onFeedbackListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onFeedbackListener, "onFeedbackListener");
        BaseRequestModelSecurity requestModel = new RequestModelSecurity();
        FeedbackModel data = new FeedbackModel();
        if (app.util.AppUtils.notEmpty(content)) {
            data.content = content;
        }
        if (app.util.AppUtils.notEmpty(questions)) {
            data.questions = questions;
        }
        if (app.util.AppUtils.notEmpty(contactInfo)) {
            data.contactInfo = contactInfo;
        }
        if (app.util.AppUtils.notEmpty(module)) {
            data.module = module;
        }
        // Reads only the first line of /proc/cpuinfo and keeps the second element of a two-way
        // split of it; a missing file or read error leaves cpuModel as initialized.
        String cpuModel = "";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split("", 2);
            for (String entry : array) {
            }
            cpuModel = array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        data.cpuModel = cpuModel;
        // Produces width*height in pixels, for example "1080*2400"; any throwable keeps the
        // initial value.
        String screen = "";
        try {
            screen = Resources.getSystem().getDisplayMetrics().widthPixels + "*" + Resources.getSystem().getDisplayMetrics().heightPixels;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        data.screen = screen;
        data.dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        data.ram = String.valueOf(app.util.AppUtils.getTotalMemory());
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Throws if Gson returned null, so a request is never sent with null data.
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(model)");
        requestModel.setData(json);
        Gson gsonModel = new Gson();
        // The serialized request model is sent as a part with no media type, under form field
        // "content" and without a filename.
        RequestBody requestBody = RequestBody.create(null, gsonModel.toJson(requestModel));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(MultipartBody.Part.createFormData("content", null, requestBody));
        if (app.util.AppUtils.notEmpty(files)) {
            Intrinsics.checkNotNull(files);
            int i = 0;
            for (int size = files.size(); i < size; i++) {
                String key = "file_" + i;
                String filename = files.get(i).getName();
                MediaType mediaType = MediaType.parse("image/*");
                File file = files.get(i);
                if (file == null) {
                    throw new NullPointerException("file == null");
                }
                RequestBody body = RequestBody.create(mediaType, file);
                builder.addPart(MultipartBody.Part.createFormData(key, filename, body));
            }
        }
        MultipartBody multipartBody = builder.build();
        // onSuccess fires as soon as the body is built, independent of the network result; the
        // server response later calls onCancel and an error calls onFailure.
        onFeedbackListener.onSuccess();
        // bindToLifecycle disposes the subscription with the activity; the request runs on the io
        // scheduler and its callbacks on the main thread.
        ApiManager.Holder.instance.service.sendFeedback(multipartBody)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFeedbackSuccess(onFeedbackListener, (ResponseModel) response),
                        error -> onFeedbackError(onFeedbackListener, error));
    }

    /**
     * Non-positive numbers use the integer pattern, so -1.6 becomes "-2". For positive numbers the
     * decimalPrecision comparison selects one decimal ("0.0", 3.14 gives "3.1") or none. English
     * symbols keep the decimal separator a period in every locale, and a null decimalPrecision
     * throws for positive input.
     */
    public static String formatNumber(double number, String decimalPrecision) {
        DecimalFormat formatter;
        if (number <= 0.0d) {
            formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
        } else if (decimalPrecision.equals("")) {
            formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        return formatter.format(number);
    }

    /**
     * Null activities are ignored; the guide is started with 0 as its second argument.
     */
    public static final void openUsageGuide(FragmentActivity activity) {
        if (activity != null) {
            GuideUsageActivity.start(activity, 0);
        }
    }

    /**
     * Nested comparisons on the unit choose between an integer pattern and a one-decimal pattern
     * before the value is formatted with English symbols. A null sizeInfo or unit throws.
     */
    public static String formatSizeInfo(SizeInfo sizeInfo) {
        DecimalFormat formatter;
        if (!sizeInfo.unit.equals("")
                && !sizeInfo.unit.equals("")) {
            if (!sizeInfo.unit.equals("")
                    && !sizeInfo.unit.equals("")) {
                if (!sizeInfo.unit.equals("")
                        && !sizeInfo.unit.equals("")) {
                    formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
                } else {
                    formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                }
            } else {
                formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            }
        } else {
            formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        return formatter.format(sizeInfo.value);
    }

    /**
     * Converts bytes to a value and unit via SizeFormatter, then formats the value with
     * formatSizeInfoSafe, which allows up to two decimals, and appends the unit.
     */
    public static String formatSizeBytes(long bytes) {
        SizeInfo sizeInfo = SizeFormatter.toSizeInfo(bytes);
        return formatSizeInfoSafe(sizeInfo) + sizeInfo.unit;
    }

    /**
     * Each AppsFlyer event carries the user id, device id, advertising id and app version as
     * parameters.
     */
    public static void logAppsFlyerEvent(String eventName) {
        HashMap<String, Object> logEventParams = new HashMap<>();
        logEventParams.put("userid", UserStore.getUserId());
        logEventParams.put("deviceid", DeviceId.getDuid(AppRuntime.getInstance().application));
        logEventParams.put("guid", DeviceId.getGaid(AppRuntime.Holder.INSTANCE.application));
        logEventParams.put("version", AppInstallUtils.getAppVersion(AppRuntime.Holder.INSTANCE.application));
        AppsFlyerLib.getInstance().logEvent(AppRuntime.Holder.INSTANCE.application, eventName, logEventParams);
    }

    /**
     * Sends an explicit broadcast to AlarmReceiver carrying the given action; a null context means
     * nothing is sent, and any throwable is swallowed.
     */
    public static final void sendAlarmBroadcast(@Nullable Context context, @NotNull String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(action);
            if (context != null) {
                context.sendBroadcast(intent);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Posts the update notification under id 1000001. It returns early, after
     * CheckLogger.onPermissionMissing, when notifications are disabled, and otherwise posts only
     * when the screen is on or AppSettings does not limit that id. Tapping it opens
     * NotifySplashActivity with the update type and redirect URL as extras.
     */
    public static void showUpdateNotification(int updateType, int ongoingFlag, String title, String redirectUrl) {
        try {
            if (!PermissionsHelper.isNotificationEnabled(AppRuntime.getInstance().application)) {
                CheckLogger.onPermissionMissing();
                return;
            }
            boolean unlocked = app.util.AppUtils.isScreenOn(AppRuntime.getInstance().application);
            if (unlocked || !AppSettings.instance.isLimited(1000001)) {
                Context context = AppRuntime.Holder.INSTANCE.application;
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                Intent notificationIntent = new Intent(context, NotifySplashActivity.class);
                notificationIntent.putExtra("type", 23);
                notificationIntent.putExtra("notifyId", 1000001);
                notificationIntent.putExtra("extra_update_type", updateType);
                notificationIntent.putExtra("extra_redirectUrl", redirectUrl);
                notificationIntent.putExtra("extra_notification_type", 7001);
                notificationIntent.setAction("com.ralvanix.assist.action.UpdateNotificationClick");
                notificationIntent.setPackage(context.getPackageName());
                // The notification id doubles as the PendingIntent request code, so a repost
                // replaces the same pending intent rather than adding another.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 1000001,
                        notificationIntent, 201326592);
                // A non-zero ongoingFlag makes the notification ongoing and not auto-cancelling;
                // zero makes it dismissible and removed when tapped.
                NotificationCompat.Builder builder = AppSettings.instance.createBuilder(context, null).setSmallIcon(R.drawable.yd)
                        .setOngoing(ongoingFlag == 0 ? false : true)
                        .setAutoCancel(ongoingFlag == 0)
                        .setContentIntent(contentIntent)
                        .setNumber(1)
                        .setBadgeIconType(1)
                        .setSound(null);
                // An empty title falls back to the string resource.
                if (TextUtils.isEmpty(title)) {
                    builder.setContentTitle(context.getString(R.string.bd_));
                } else {
                    builder.setContentTitle(title);
                }
                // If build() throws, notification stays null and the badge code below fails inside
                // its own catch, so the event is still logged.
                Notification notification = null;
                try {
                    notification = builder.build();
                    manager.notify(1000001, notification);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (app.util.AppUtils.isXiaomi()) {
                    // Sets the launcher badge count through the vendor's hidden notification field
                    try {
                        // Reflection on a field the platform class may not have;
                        // NoSuchFieldException or access errors land in the catch and only skip
                        // the badge count.
                        Field field = notification.getClass().getDeclaredField("extraNotification");
                        Object extraNotification = field.get(notification);
                        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", Integer.TYPE);
                        method.invoke(extraNotification, Integer.valueOf(1));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Logged whenever this branch runs, even if posting the notification failed.
                logEvent2("Notificationbar_Update_Show");
            }
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    /**
     * Does nothing while the runtime has no application; any exception from Firebase is printed
     * rather than thrown.
     */
    @SuppressLint("MissingPermission")
    public static void logFirebaseEventWithBundle(String eventName, Bundle data) {
        try {
            if (AppRuntime.getInstance().application == null) {
                return;
            }
            FirebaseAnalytics.getInstance(AppRuntime.Holder.INSTANCE.application).logEvent(eventName, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Rejects negative scales with IllegalArgumentException. Going through Double.toString keeps
     * the short decimal form, so 0.1 is exactly 0.1 rather than its binary expansion. Results
     * round half up: (10, 4, 1) gives 2.5 and (2, 3, 2) gives 0.67. A zero divisor throws
     * ArithmeticException, and NaN or infinite inputs throw NumberFormatException in the
     * BigDecimal constructor.
     */
    public static double divideWithScale(double p1, double p2, int p3) {
        if (p3 < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal numerator = new BigDecimal(Double.toString(p1));
            BigDecimal denomintor = new BigDecimal(Double.toString(p2));
            return numerator.divide(denomintor, p3, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Schedules an upload of the tracker's stored events through EventUploader; any failure is
     * printed and ignored.
     */
    public static void clearCache() {
        try {
            EventTracker logManager = EventTracker.instance;
            EventUploader.Companion.schedule(logManager.store, -1, 3);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null context falls back to the application; if that is also null the event is dropped.
     * Events are logged without parameters.
     */
    @SuppressLint("MissingPermission")
    public static void logFirebaseEventWithContext(Context context, String eventName) {
        try {
            if (context == null) {
                context = AppRuntime.getInstance().application;
            }
            if (context == null) {
                return;
            }
            FirebaseAnalytics.getInstance(context).logEvent(eventName, (Bundle) null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * With notifications enabled the callback continues at once. Otherwise showFrom selects a
     * preference key, and the remind is shown at most once per day per source. The first call on a
     * given date records that day and calls onShowRemind(2); later calls on the same date call
     * onContinue.
     */
    public static final void checkPermissionRemind(@Nullable Integer showFrom, @Nullable Context context,
                                                   @Nullable PermissionCallback callback) {
        if (PermissionsHelper.isNotificationEnabled(context)) {
            if (callback != null) {
                callback.onContinue();
            }
            return;
        }
        // Only showFrom values 1, 2 and 6 select a key; null or any other value leaves it
        // zero-length.
        String remindSpKey = "";
        if (showFrom == null || showFrom != 1) {
            if (showFrom == null || showFrom != 2) {
                if (showFrom == null || showFrom != 6) {
                    remindSpKey = "";
                } else {
                    remindSpKey = "day_show_permission_remind_key_exit";
                }
            } else {
                remindSpKey = "day_show_permission_remind_key_func_recommend";
            }
        } else {
            remindSpKey = "day_show_permission_remind_key_main_func";
        }
        // This key is the prefix of the per-day flag key built below.
        String remindLayoutKey = "";
        if (showFrom == null || showFrom != 1) {
            if (showFrom == null || showFrom != 2) {
                if (showFrom == null || showFrom != 6) {
                    remindLayoutKey = "";
                } else {
                    remindLayoutKey = "";
                }
            } else {
                remindLayoutKey = "";
            }
        } else {
            remindLayoutKey = "";
        }
        boolean emptyKey;
        // emptyKey ends up true when either key has zero length, which bypasses the daily
        // bookkeeping.
        if (remindSpKey.length() == 0) {
            emptyKey = true;
        } else {
            emptyKey = false;
        }
        if (!emptyKey && remindLayoutKey.length() != 0) {
            emptyKey = false;
        } else {
            emptyKey = true;
        }
        // The source key stores the last per-day key (prefix plus RomUtils.getCurrentDate()), and
        // a boolean under that per-day key marks that the remind was shown on that date.
        if (!emptyKey) {
            String presetKey = PreferenceStore.getInstance().getString(remindSpKey, "");
            StringBuilder sb = new StringBuilder(remindLayoutKey);
            sb.append(RomUtils.getCurrentDate());
            String currentKey = sb.toString();
            if (app.util.AppUtils.notEmpty(presetKey)) {
                // Same date as the stored one: the first call sets the flag and reminds, and later
                // calls continue.
                if (Intrinsics.areEqual((Object) currentKey, (Object) presetKey)) {
                    boolean shown = PreferenceStore.getInstance().getBoolean(currentKey, false);
                    if (shown) {
                        if (callback != null) {
                            callback.onContinue();
                        }
                    } else {
                        PreferenceStore.getInstance().putBoolean(currentKey, true);
                        if (callback != null) {
                            callback.onShowRemind(2);
                        }
                    }
                } else {
                    // A new date removes the previous day's flag so one boolean per day does not
                    // accumulate, then records today's key and flag and reminds.
                    String oldKey = presetKey;
                    PreferenceStore.getInstance().remove(oldKey);
                    PreferenceStore.getInstance().putString(remindSpKey, currentKey);
                    PreferenceStore.getInstance().putBoolean(currentKey, true);
                    if (callback != null) {
                        callback.onShowRemind(2);
                    }
                }
            } else {
                // Nothing stored yet for this source: records today and reminds.
                PreferenceStore.getInstance().putString(remindSpKey, currentKey);
                PreferenceStore.getInstance().putBoolean(currentKey, true);
                if (callback != null) {
                    callback.onShowRemind(2);
                }
            }
        } else {
            // Without usable keys nothing is persisted and the remind is shown on every call.
            if (callback != null) {
                callback.onShowRemind(2);
            }
        }
    }


    /**
     * Sends the request data both encoded and signed by ApiManager; results go to onSnidFetched or
     * onSnidError on the main thread. If building the request throws, the exception is swallowed
     * and the callback is never called.
     */
    public static final void fetchSnid(@Nullable ActionCallback callback) {
        try {
            ApiManager apiManager = ApiManager.Holder.instance;
            String requestData = apiManager.getRequestData();
            apiManager.service.getSnid(apiManager.encode(requestData), apiManager.sign(requestData))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> onSnidFetched(callback, model), error -> onSnidError(callback, error));
        } catch (Throwable unused) {
        }
    }

    /**
     * Any server response, whatever its content, ends in onCancel on the listener.
     */
    public static final void onFeedbackSuccess(Callback callback, ResponseModel model) {
        Intrinsics.checkNotNullParameter(callback, "$onFeedbackListener");
        callback.onCancel();
    }

    /**
     * Prints the error and reports onFailure to the listener.
     */
    public static final void onFeedbackError(Callback callback, Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$onFeedbackListener");
        error.printStackTrace();
        callback.onFailure();
    }

    /**
     * Uses 1024-based thresholds: at least 1 GiB, 1 MiB or 1 KiB divides by that power and formats
     * with one decimal, so 1536 gives "1.5" and 2.25 MiB gives "2.2" under DecimalFormat's
     * half-even rounding. Positive sizes below 1024 are printed as whole numbers.
     */
    public static String formatFileSize(long size) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.ENGLISH));
        if (size >= 1024 * 1024 * 1024) {
            double i = (double) size / (1024 * 1024 * 1024);
            sb.append(df.format(i));
            sb.append("");
        } else if (size >= 1024 * 1024) {
            double i = (double) size / (1024 * 1024);
            sb.append(df.format(i));
            sb.append("");
        } else if (size >= 1024) {
            double i = (double) size / (1024);
            sb.append(df.format(i));
            sb.append("");
        } else if (size < 1024) {
            if (size <= 0) {
                sb.append("");
            } else {
                sb.append((int) size);
                sb.append("");
            }
        }
        return sb.toString();
    }

    /**
     * Empty names are dropped. The EventTracker call sits outside the try, so its exceptions
     * propagate; the Facebook and Firebase calls are inside it, so their failures never undo the
     * tracker event.
     */
    public static void logEvent2(String e) {
        if (app.util.AppUtils.isEmpty(e)) {
            return;
        }
        EventTracker.instance.logEvent(e, (JsonObject) null);
        try {
            AppEventsLogger.newLogger(AppRuntime.getInstance().application).logEvent(e, null);
            logFirebaseEventWithContext((Context) null, e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Acts only when the response carries a UserModel with a non-empty snid: the whole model is
     * saved, the tracker's snid is updated and the callback receives the snid. Otherwise the
     * callback is not called. A null model throws.
     */
    public static final void onSnidFetched(ActionCallback callback, ResponseModel model) {
        if (model.data != null && !app.util.AppUtils.isEmpty(((UserModel) model.data).snid)) {
            UserStore.saveUser((UserModel) model.data);
            String snid = ((UserModel) model.data).snid;
            EventTracker.instance.updateSnid(snid);
            if (callback != null) {
                callback.onResultMessage(snid);
            }
        }
    }

    /**
     * The callback is notified through onResult whether or not an error object is present.
     */
    public static final void onSnidError(ActionCallback callback, Throwable error) {
        if (callback != null) {
            callback.onResult();
        }
        if (error != null) {
            String error2 = error.getMessage();
        }
    }


    /**
     * Tries the permission settings page, then the app's settings page, then the system Settings
     * screen, each only after the previous one throws. A null activity does nothing.
     */
    public static final void openSettings(boolean isGuide, @Nullable FragmentActivity activity) {
        if (activity != null) {
            try {
                PermissionUtils.openPermissionSettings(activity, 0);
            } catch (Exception e) {
                String error = e.getMessage();
                try {
                    PermissionUtils.openAppSettings(activity, 0);
                } catch (Exception ex) {
                    String error2 = ex.getMessage();
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch (Exception ex2) {
                        try {
                            ex2.printStackTrace();
                        } catch (Exception exception) {
                            String error3 = exception.getMessage();
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-positive numbers format without decimals and positive ones with one, for example 0.0
     * gives "0", 2.345 gives "2.3" and -2.7 gives "-3". A formatting exception falls back to
     * String.valueOf.
     */
    public static String formatDouble(double number) {
        try {
            DecimalFormat formatter;
            if (number <= 0.0d) {
                formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
            } else {
                formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            }
            return formatter.format(number);
        } catch (Exception exception) {
            exception.printStackTrace();
            return String.valueOf(number);
        }
    }

    /**
     * Opens notification-listener settings with request code 0, then 88 ms later opens the usage
     * guide on top. The delayed call also runs for a null activity, where openUsageGuide ignores
     * it.
     */
    public static final void openNotificationListenerSettings(@Nullable FragmentActivity activity) {
        if (activity != null) {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
        }
        AppRuntime.postDelayed(() -> openUsageGuide(activity), 88L);
    }

    /**
     * Chooses the pattern like formatNumber and then appends a suffix selected by the unit.
     * Because unit.equals is always evaluated, a null unit throws for every size.
     */
    public static String formatWithUnit(double size, String unit) {
        DecimalFormat formatter;
        if (size <= 0.0d) {
            formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
        } else if (unit.equals("")) {
            formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        String format = unit.equals("") ? "" : "";
        return formatter.format(size) + format;
    }

    /**
     * A null sizeInfo yields an empty string instead of throwing. Otherwise the unit picks an
     * integer, one-decimal or two-decimal pattern, so this allows more precision than
     * formatSizeInfo.
     */
    public static String formatSizeInfoSafe(SizeInfo sizeInfo) {
        if (sizeInfo == null) {
            return "";
        }
        DecimalFormat formatter;
        if (!sizeInfo.unit.equals("")
                && !sizeInfo.unit.equals("")) {
            if (!sizeInfo.unit.equals("")
                    && !sizeInfo.unit.equals("")) {
                if (!sizeInfo.unit.equals("")
                        && !sizeInfo.unit.equals("")) {
                    formatter = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
                } else {
                    formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                }
            } else {
                formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
            }
        } else {
            formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        return formatter.format(sizeInfo.value);
    }

    /**
     * Both ids must be non-empty. The tracker gets a JSON object with sub_behavior_id under
     * parentEventId, and Facebook and Firebase each get a separate Bundle with the same pair.
     */
    public static void logBehaviorEvent(String parentEventId, String subBehaviorId) {
        if (app.util.AppUtils.isEmpty(parentEventId)) {
            return;
        }
        if (app.util.AppUtils.isEmpty(subBehaviorId)) {
            return;
        }
        if (app.util.AppUtils.isEmpty(parentEventId)) {
            return;
        }
        if (app.util.AppUtils.isEmpty("sub_behavior_id")) {
            return;
        }
        if (app.util.AppUtils.isEmpty(subBehaviorId)) {
            return;
        }
        JsonObject logEvent = new JsonObject();
        logEvent.addProperty("sub_behavior_id", subBehaviorId);
        EventTracker.instance.logEvent(parentEventId, logEvent);

        Bundle params = new Bundle();
        params.putString("sub_behavior_id", subBehaviorId);
        // A Facebook logging failure is caught so the Firebase event below is still sent.
        try {
            AppEventsLogger.newLogger(AppRuntime.getInstance().application).logEvent(parentEventId, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sub_behavior_id", subBehaviorId);
        logFirebaseEventWithBundle(parentEventId, bundle);
    }

    /**
     * Each non-null view gets a 500 ms alpha animation from 0 to 1, and all are played together as
     * play(first).with(rest). The set is returned unstarted. If the first view is null, play(null)
     * yields no builder, so the later views are not added either.
     */
    @NotNull
    public static final AnimatorSet fadeInViews(@NotNull View... views) {
        Intrinsics.checkNotNullParameter(views, "views");
        AnimatorSet set = new AnimatorSet();
        int index = 0;
        AnimatorSet.Builder builder = null;
        int length = views.length;
        int i2 = 0;
        while (i2 < length) {
            View view = views[i2];
            i2++;

            ObjectAnimator objectAnimator = view != null ?
                    ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f) :
                    null;

            if (objectAnimator != null) {
                objectAnimator.setDuration(500L);
            }
            if (index == 0) {
                builder = set.play(objectAnimator);
            } else if (builder != null) {
                builder.with(objectAnimator);
            }
            index++;
        }
        return set;
    }

    /**
     * An odd number of arguments makes the sub id null; otherwise it is the "k=v;" string passed
     * to logBehaviorEvent.
     */
    public static void logKeyValues(String eventId, Object... kvs) {
        String subId = buildKeyValueString(kvs);
        logBehaviorEvent(eventId, subId);
    }

    /**
     * Joins alternating keys and values into "k=v;" pairs, so ("a", 1, "b", 2) gives "a=1;b=2;". A
     * key whose String.valueOf is empty also skips its value, so ("", 1, "b", 2) gives "b=2;",
     * while a null key prints as "null". No arguments give ";". An odd count prints a stack trace
     * and returns null.
     */
    public static String buildKeyValueString(Object... kvs) {
        StringBuilder sb = new StringBuilder();
        if ((kvs.length) % 2 == 1) {
            try {
                throw new NullPointerException("kvsToString() 子ID数组不能为奇数 length:" + kvs.length + "" + kvs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        boolean shouldSkip = false;
        for (int i = 0; i < kvs.length; i++) {
            if (shouldSkip) {
                shouldSkip = false;
                continue;
            }
            if (i % 2 == 0) {
                if (TextUtils.isEmpty(String.valueOf(kvs[i]))) {
                    shouldSkip = true;
                } else {
                    sb.append(kvs[i]).append("=");
                }
            } else {
                sb.append(kvs[i]).append(";");
            }
        }
        // Guarantees a trailing separator even when every pair was skipped.
        if (!sb.toString().endsWith(";")) {
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * Three colour states depend on maxScrollY. With reset or values up to the lower bound, the
     * title and status bars get colour gp, the app bar gets a drawable and null is returned. Above
     * the upper bound the bars get gr and the app bar animates from gp to gr; between the bounds
     * they get gt. On an exception the app bar falls back to a drawable unless the activity is
     * finishing.
     */
    @Nullable
    public static final ValueAnimator animateTitleBar(@NotNull BaseActivity activity, boolean reset, long maxScrollY) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        ObjectAnimator set = null;
        if (reset || maxScrollY <= 107374182L) {
            PTitleBarView titleBarView = activity.titleBarView;
            if (titleBarView != null) {
                titleBarView.setBackgroundColorResource(ContextCompat.getColor(activity, R.color.gp));
            }
            View statusBarView2 = activity.statusBarView;
            if (statusBarView2 != null) {
                statusBarView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.gp));
            }
            if ((AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar) != null) {
                ((AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar)).setBackgroundResource(R.drawable.sh);
            }
        } else {
            try {
                int startColor = ContextCompat.getColor(activity, R.color.gp);
                int endColor1 = ContextCompat.getColor(activity, R.color.gt);
                int endColor2 = ContextCompat.getColor(activity, R.color.gr);
                if (maxScrollY > 214748364L) {
                    PTitleBarView titleBarView = activity.titleBarView;
                    if (titleBarView != null) {
                        titleBarView.setBackgroundColorResource(ContextCompat.getColor(activity, R.color.gr));
                    }
                    View statusBarView2 = activity.statusBarView;
                    if (statusBarView2 != null) {
                        statusBarView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.gr));
                    }
                    set = ObjectAnimator.ofInt((AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar), "backgroundColor", startColor, endColor2);
                } else {
                    PTitleBarView titleBarView = activity.titleBarView;
                    if (titleBarView != null) {
                        titleBarView.setBackgroundColorResource(ContextCompat.getColor(activity, R.color.gt));
                    }
                    View statusBarView2 = activity.statusBarView;
                    if (statusBarView2 != null) {
                        statusBarView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.gt));
                    }
                    set = ObjectAnimator.ofInt((AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar), "backgroundColor", startColor, endColor1);
                }
                // ArgbEvaluator interpolates each colour channel separately; ofInt alone would
                // step the packed integer and pass through unrelated colours. The listener
                // receives the activity and maxScrollY.
                if (set != null) {
                    set.setDuration(500L);
                    set.setEvaluator(new ArgbEvaluator());
                    set.addListener(new AppBarAnimationListener(activity, maxScrollY));
                    set.start();
                }
            } catch (Exception unused) {
                // The animator may already exist when the exception occurred, so the value
                // returned here can be non-null.
                if (activity.isFinishing()) {
                    return set;
                }
                if (maxScrollY >= 214748364L) {
                    AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar);
                    if (appBarLayout != null) {
                        appBarLayout.setBackgroundResource(R.drawable.sl);
                        return set;
                    }
                    return set;
                }
                AppBarLayout appBarLayout2 = (AppBarLayout) activity.findViewById(com.ralvanix.assist.R.id.app_bar);
                if (appBarLayout2 != null) {
                    appBarLayout2.setBackgroundResource(R.drawable.so);
                    return set;
                }
                return set;
            }
        }
        return set;
    }

}
