package app.cache.garbage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.assist.base.utils.Utils;
import com.ralvanix.assist.ui.clean.TrashCleanResultActivity;
import com.ralvanix.assist.ui.depthclean.DepthCleanResultActivity;
import com.ralvanix.assist.ui.security.SecurityRiskListActivity;
import com.ralvanix.assist.ui.special.clean.AppSpecialMediaViewActivity;

/**
 * Starts the cleaner's screens with the extras each one reads. A non-activity context gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityNavigator {

    private static final String TAG = "ActivityNavigator";

    // Extras read by the target activities.
    private static final String EXTRA_RESULT_SIZE = "intent_trash_result_size";
    private static final String EXTRA_FIRST_RISK_SCAN = "is_first_risk_scaning";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_BY_TYPE = "extra_by_type";
    private static final String EXTRA_PKG_NAME = "extra_pkg_name";
    private static final String EXTRA_FROM_CLEANING = "is_zq";
    private static final String EXTRA_CALCULATE_TYPE = "intent_app_special_image_calculate_type";
    private static final String EXTRA_MEDIA = "intent_app_special_image_info";
    private static final String EXTRA_SHOW_TYPE = "intent_app_special_show_type";

    // Screens of the per-app special clean that are referred to by name.
    private static final String SPECIAL_CATEGORY_ACTIVITY =
            "com.ralvanix.assist.ui.special.clean.AppSpecialMediaChooseActivity";
    private static final String SPECIAL_CLEAN_RESULT_ACTIVITY =
            "com.ralvanix.assist.ui.special.clean.AppSpecialCleanResultActivity";

    private ActivityNavigator() {
    }

    /**
     * Opens the single-media viewer for one item of a media list.
     */
    public static void openMediaView(Context context, int calculateType, Media media, boolean fromCleaning,
                                     int byType, int showType) {
        Context c = orApp(context);
        if (c == null || media == null) {
            return;
        }
        Intent intent = new Intent(c, AppSpecialMediaViewActivity.class);
        intent.putExtra(EXTRA_CALCULATE_TYPE, calculateType);
        intent.putExtra(EXTRA_MEDIA, media);
        intent.putExtra(EXTRA_FROM_CLEANING, fromCleaning);
        intent.putExtra(EXTRA_BY_TYPE, byType);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        start(c, intent);
    }

    /**
     * Opens the deep-clean result screen with the cleaned size in bytes.
     */
    public static void navigateToResult(Context context, long cleanedSize) {
        Context c = orApp(context);
        if (c == null) {
            return;
        }
        Intent intent = new Intent(c, DepthCleanResultActivity.class);
        intent.putExtra(EXTRA_RESULT_SIZE, cleanedSize);
        start(c, intent);
    }

    /**
     * Opens the junk-clean result screen.
     *
     * @param from          where the clean was started from (the result screen's "extra_from")
     * @param cleanedSize   cleaned size in bytes
     * @param firstRiskScan whether this clean followed the first risk scan
     */
    public static void openCleanResult(Context context, int from, long cleanedSize, boolean firstRiskScan) {
        Context c = orApp(context);
        if (c == null) {
            return;
        }
        Intent intent = new Intent(c, TrashCleanResultActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_RESULT_SIZE, cleanedSize);
        intent.putExtra(EXTRA_FIRST_RISK_SCAN, firstRiskScan);
        start(c, intent);
    }

    /**
     * Opens the media list of one category of an app's special clean.
     */
    public static void startCategoryActivity(Context context, int type, int from, String packageName) {
        Context c = orApp(context);
        if (c == null) {
            return;
        }
        Intent intent = new Intent().setClassName(c, SPECIAL_CATEGORY_ACTIVITY);
        intent.putExtra(EXTRA_BY_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PKG_NAME, packageName);
        start(c, intent);
    }

    /**
     * Opens the clean-result screen of an app's special clean with the cleaned size in bytes.
     */
    public static void startCleanActivity(Context context, long cleanedSize, int from, String packageName) {
        Context c = orApp(context);
        if (c == null) {
            return;
        }
        Intent intent = new Intent().setClassName(c, SPECIAL_CLEAN_RESULT_ACTIVITY);
        intent.putExtra(EXTRA_RESULT_SIZE, cleanedSize);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PKG_NAME, packageName);
        start(c, intent);
    }

    /**
     * Opens the security page reached from the home shield ("try more").
     */
    public static void openShieldPage(Context context) {
        Context c = orApp(context);
        if (c != null) {
            start(c, new Intent(c, SecurityRiskListActivity.class));
        }
    }

    private static Context orApp(Context context) {
        return context != null ? context : Utils.getApp();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent.getComponent(), e);
        }
    }
}
