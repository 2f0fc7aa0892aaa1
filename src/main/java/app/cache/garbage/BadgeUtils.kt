/*
 * Sets the launcher icon badge count through whichever vendor mechanism matches Build.BRAND.
 * setBadgeCount is the entry point: it dispatches to a per-brand helper or an inline
 * content-provider call, and most paths first look up this app's launcher activity with
 * getLauncherClassName, returning false when none is found. The mechanisms are
 * ContentResolver.call, broadcasts, an asynchronous insert through BadgeQueryHandler, and
 * reflection on a Notification. Each path catches its own failures and reports a Boolean, where
 * true generally means the request was issued, not that a launcher displayed it.
 */
package app.cache.garbage

import android.app.Notification
import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import java.util.ArrayList

object BadgeUtils {
    @JvmStatic
    fun setBadgeCount(count: Int, context: Context?, notification: Notification?): Boolean {
        if (count < 0 || context == null) return false

        val result = try {
            // Brands must match exactly after lowercasing, so a brand such as redmi reaches else
            // and returns false without trying anything.
            when (Build.BRAND.lowercase()) {
                "huawei", "honor" -> setHuaweiBadge(count, context)
                "lenovo" -> try {
                    val bundle = Bundle()
                    bundle.putStringArrayList("app_shortcut_custom_id", ArrayList())
                    bundle.putInt("app_badge_count", count)
                    val uri = Uri.parse("content://com.android.badge/badge")
                    context.contentResolver.call(uri, "setAppBadgeCount", null, bundle) != null
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                "xiaomi" -> setMiuiBadge(context, count, notification)
                "oppo" -> try {
                    val bundle = Bundle()
                    bundle.putInt("app_badge_count", count)
                    context.contentResolver.call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount",
                            count.toString(),
                            bundle
                    )
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                "samsung" -> setIntentBadge(count, context)
                "htc" -> setHtcBadge(count, context)
                "sony" -> setSonyBadge(count, context)
                "vivo" -> setVivoBadge(count, context)
                "zte" -> {
                    val launcherClassName = this.getLauncherClassName(context)
                    if (TextUtils.isEmpty(launcherClassName)) {
                        false
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("app_badge_count", count)
                        bundle.putString("app_badge_component_name", launcherClassName)
                        context.contentResolver.call(
                                Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"),
                                "setAppUnreadCount",
                                null,
                                bundle
                        )
                        true
                    }
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }

        return result
    }

    @JvmStatic
    fun setIntentBadge(badgeCount: Int, context: Context): Boolean {
        var result = false
        try {
            val launcherClassName = this.getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) {
                return false
            }
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", badgeCount)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launcherClassName)
            // From Android 8.0, setPackage limits delivery to receivers in this app's own package;
            // every broadcast below repeats this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(context.packageName)
            }
            context.sendBroadcast(intent)
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun setHuaweiBadge(badgeCount: Int, context: Context): Boolean {
        var result = false
        try {
            val launcherClassName = this.getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) {
                return false
            }
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherClassName)
            bundle.putInt("badgenumber", badgeCount)
            context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle
            )
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    @JvmStatic
    fun setSonyBadge(badgeCount: Int, context: Context): Boolean {
        var result = false
        try {
            val launcherClassName: String? = this.getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) return result

            try {
                val contentValues = ContentValues()
                contentValues.put("badge_count", badgeCount)
                contentValues.put("package_name", context.packageName)
                contentValues.put("activity_name", launcherClassName)
                val queryHandler = BadgeQueryHandler(context.contentResolver)
                // startInsert hands the insert to a worker thread, so only exceptions thrown while
                // queuing it reach the catch below.
                queryHandler.startInsert(
                        0,
                        null,
                        Uri.parse("content://com.sonymobile.home.resourceprovider/badge"),
                        contentValues
                )
                result = true
            } catch (e: Exception) {
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                // SHOW_MESSAGE is false for a count of 0, and the count itself is sent as text.
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", badgeCount > 0)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", badgeCount.toString())
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setPackage(context.packageName)
                }
                context.sendBroadcast(intent)
                result = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return result
    }

    @JvmStatic
    fun setVivoBadge(badgeCount: Int, context: Context): Boolean {
        var result = false
        try {
            val launcherClassName = this.getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) {
                return false
            }
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", launcherClassName)
            intent.putExtra("notificationNum", badgeCount)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(context.packageName)
            }
            context.sendBroadcast(intent)
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return result
    }

    @JvmStatic
    fun setMiuiBadge(context: Context, badgeCount: Int, notification: Notification?): Boolean {
        var result = true
        try {
            // Creates a MiuiNotification by reflection, sets its private messageCount, and
            // attaches it through the notification's extraNotification field only when a
            // notification is given.
            val miuiNotification = Class.forName("android.app.MiuiNotification").newInstance()
            val field = miuiNotification.javaClass.getDeclaredField("messageCount")
            field.isAccessible = true
            field.set(miuiNotification, badgeCount)
            if (notification != null) {
                val extraNotification = notification.javaClass.getField("extraNotification")
                extraNotification.isAccessible = true
                extraNotification[notification] = miuiNotification
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to the launcher broadcast
            try {
                // The component string is package/launcher class, e.g.
                // com.example/com.example.MainActivity.
                val intent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE")
                intent.putExtra("android.intent.extra.update_application_component_name", context.packageName + "/" + this.getLauncherClassName(context))
                intent.putExtra("android.intent.extra.update_application_message_text", badgeCount.toString())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setPackage(context.packageName)
                }
                context.sendBroadcast(intent)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                result = false
            }
        }

        return result
    }

    @JvmStatic
    fun getLauncherClassName(context: Context): String? {
        val pm = context.packageManager
        val intent = Intent("android.intent.action.MAIN")
        intent.setPackage(context.packageName)
        intent.addCategory("android.intent.category.LAUNCHER")
        val resolves: ResolveInfo? = try {
            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).let {
                if (it == null) {
                    pm.resolveActivity(intent, 0)
                } else {
                    it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        return resolves?.activityInfo?.name
    }

    @JvmStatic
    fun setHtcBadge(badgeCount: Int, context: Context): Boolean {
        var result = false
        try {
            val componentName = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
                    ?: return false
            val intent1 = Intent("com.htc.launcher.action.SET_NOTIFICATION")
            // flattenToShortString shortens the class when it starts with the package name, e.g.
            // com.example/.MainActivity.
            intent1.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
            intent1.putExtra("com.htc.launcher.extra.COUNT", badgeCount)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent1.setPackage(context.packageName)
            }
            context.sendBroadcast(intent1)
            val intent2 = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
            intent2.putExtra("packagename", componentName.packageName)
            intent2.putExtra("count", badgeCount)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent2.setPackage(context.packageName)
            }
            context.sendBroadcast(intent2)
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Overrides no callbacks, so the completion of startInsert is ignored.
     */
    class BadgeQueryHandler(resolver: ContentResolver?) : AsyncQueryHandler(resolver)
}
