/*
 * Gathers stateless helpers for size and highlight text spans, media sharing through a chooser,
 * ad-preference reads and writes, connection-type detection, per-app permission-group counts,
 * background-start and usage-access checks, and network traffic totals. Persisted values live
 * either in the "AD-PREFERENCESNEW" shared preferences reached through getPrefs or in
 * PreferenceStore. Traffic helpers chain from a day or month start through getUidTrafficSince or
 * getTrafficSince to queryUidTraffic or getDeviceTraffic, which ask NetworkStatsManager. The
 * permission counters share one scheme: requested permissions are mapped to PermissionGroups
 * indexes without duplicates, plus index 6 when an accessibility service is on and 7 when a device
 * admin is active.
 */
package app.cache.garbage

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.TrafficStats
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.Security
import com.ralvanix.assist.util.BackgroundPermission
import com.ralvanix.news.weather.heart.eraser.R
import com.jalvator.ads.ad.common.NetWorkTypeUtils.NetworkType
import app.activity.AppRuntime
import app.activity.EventBus
import app.storage2.PermissionGroups
import app.threat.scan.ThreatScanner
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import sdk.internal.ads.common.AppContextHolder
import app.sdk.core.remote.RemoteConfigManager
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object NetworkPermissionUtils {

    @JvmStatic
    fun getStorageSizeSpannable(size: Long): SpannableString {
        // The size is split into a number and a unit, and both go to getSizeSpannable so the unit
        // is enlarged and placed by layout direction.
        val storageSize = SizeFormatter.formatStorageSize(size)
        val decimal = app.scan.gate.AppUtils.formatSizeInfo(storageSize)
        return getSizeSpannable(decimal, storageSize.unit)
    }

    /**
     * The first file's mimeType picks both the MIME filter and the analytics key for the whole
     * batch, so a mixed list is shared under the first file's type.
     */
    @JvmStatic
    fun shareMedia(context: Context, files: List<Media>?) {
        if (files.isNullOrEmpty()) return

        var sendNumberKey: String? = null
        val intent = Intent("android.intent.action.SEND_MULTIPLE")
        // Codes 1 to 4 select image, video, any file or audio. Any other code leaves both the
        // intent type and the key unset.
        when (files[0].mimeType) {
            1 -> {
                sendNumberKey = "WhatsAppArrangement_Picture_Send_Number"
                intent.type = "image/*"
            }
            2 -> {
                sendNumberKey = "WhatsAppArrangement_Video_Send_Number"
                intent.type = "video/*"
            }
            3 -> {
                sendNumberKey = "WhatsAppArrangement_Files_Send_Number"
                intent.type = "*/*"
            }
            4 -> {
                sendNumberKey = "WhatsAppArrangement_Vioce_Send_Number"
                intent.type = "audio/*"
            }
        }

        // One event is logged per file, so sharing three pictures logs the picture key three
        // times.
        if (sendNumberKey != null) {
            for (i in files.indices) {
                AnalyticsReporter.logEvent(sendNumberKey)
            }
        }

        // Sharing stops quietly when no activity can take the intent. If the query itself throws,
        // the error is only printed and sharing continues.
        try {
            val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
            if (resolveInfos.isEmpty()) return
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A file with an empty path or missing on disk is skipped. A file that FileProvider
        // refuses is dropped without stopping the rest.
        val uris = ArrayList<android.net.Uri>()
        for (file in files) {
            if (TextUtils.isEmpty(file.path)) continue
            val f = File(file.path)
            if (!f.exists()) continue
            try {
                uris.add(FileProvider.getUriForFile(context, "com.ralvanix.news.weather.heart.eraser.fileprovider", f))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Nothing is sent when no file produced a URI.
        if (uris.isEmpty()) return
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
        try {
            context.startActivity(Intent.createChooser(intent, "Share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the FileTypeUtil code to a category: 8 gives 1, 9 gives 2 and 10 gives 4. Every other
     * code, and any exception during detection, gives 3.
     */
    @JvmStatic
    fun getFileCategory(path: File): Int {
        return try {
            when (FileTypeUtil.getFileType(path.absolutePath)) {
                8 -> 1
                9 -> 2
                10 -> 4
                else -> 3
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            3
        }
    }

    /**
     * Wraps each ignored threat from ThreatScanner in a new Security entry, keeping the scanner's
     * order. The entry is typed 0xA when the threat is an application and 0xB otherwise.
     */
    @JvmStatic
    fun getThreatList(): List<Security> {
        val list = ArrayList<Security>()
        for (ti in ThreatScanner.getIgnoredThreats()) {
            val s = Security()
            s.type = if (ti.isApplication) 0xA else 0xB
            s.threatInfo = ti
            list.add(s)
        }
        return list
    }

    /**
     * The scanner is asked again on every read, so the count follows the ignored list with no
     * caching here.
     */
    val threatCount: Int
        get() = ThreatScanner.getIgnoredThreats().size

    /**
     * Delivery is bound to the activity lifecycle through bindToLifecycle. Subscription work runs
     * on the RxJava io scheduler, and callbacks arrive on the Android main thread. A throwable
     * while building the chain is swallowed, so the caller gets no sign that nothing was
     * subscribed.
     */
    @JvmStatic
    fun <T> BaseActivity.subscribeEvent(clazz: Class<T>?, callback: EventCallback<T>?) {
        try {
            EventBus.Holder.instance.toObservable(clazz)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(BusEventConsumer(callback), BusErrorConsumer(callback))
        } catch (t: Throwable) {
        }
    }

    /**
     * Returns false only for a non-null entry of type 7, so null counts as not blocked.
     */
    @JvmStatic
    fun isNotBlockedType(data: Security?): Boolean {
        return !(data != null && 7 == data.type)
    }

    /**
     * Every pref helper goes through this file. A null context makes reads return their default
     * (the empty string for strings) and makes writes do nothing.
     */
    @JvmStatic
    fun getPrefs(context: Context?): SharedPreferences? {
        if (context == null) return null
        return context.getSharedPreferences("AD-PREFERENCESNEW", Context.MODE_PRIVATE)
    }

    /**
     * Each writer returns silently without a context. It uses apply, so the value is in memory at
     * once and reaches disk in the background, with no success result.
     */
    @JvmStatic
    fun putPrefLong(context: Context?, key: String?, value: Long) {
        val prefs = getPrefs(context) ?: return
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    @JvmStatic
    fun getPrefString(context: Context?, key: String?): String {
        val prefs = getPrefs(context) ?: return ""
        // A missing key and a stored null both come back as the empty string.
        return prefs.getString(key, "") ?: ""
    }

    @JvmStatic
    fun getPrefInt(context: Context?, key: String?, defVal: Int): Int? {
        val prefs = getPrefs(context) ?: return defVal
        return prefs.getInt(key, defVal)
    }

    @JvmStatic
    fun getPrefLong(context: Context?, key: String?, defVal: Long): Long {
        val prefs = getPrefs(context) ?: return defVal
        return prefs.getLong(key, defVal)
    }

    @JvmStatic
    fun getPrefBoolean(context: Context?, key: String?, defVal: Boolean): Boolean {
        val prefs = getPrefs(context) ?: return defVal
        return prefs.getBoolean(key, defVal)
    }

    @JvmStatic
    fun putPrefString(context: Context?, key: String?, value: String?) {
        val prefs = getPrefs(context) ?: return
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    @JvmStatic
    fun putPrefBoolean(context: Context?, key: String?, value: Boolean) {
        val prefs = getPrefs(context) ?: return
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    @JvmStatic
    fun putPrefInt(context: Context?, key: String?, value: Int) {
        val prefs = getPrefs(context) ?: return
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * The install's user tag that picks a placement's rule: a bucket 0-99 drawn once and kept in
     * the ad preferences.
     */
    @JvmStatic
    fun getUserTag(context: Context?): String {
        // An empty stored value counts as unset. The first call might draw 42, store "42", and
        // every later call returns that same string.
        var tag = getPrefString(context, "key_user_tag")
        if (tag.isEmpty()) {
            tag = java.util.Random().nextInt(100).toString()
            putPrefString(context, "key_user_tag", tag)
        }
        return tag
    }

    @JvmStatic
    fun getSdkAppId(): String? {
        // Returns null whenever RemoteConfigManager holds no config.
        val config = RemoteConfigManager.getInstance().config ?: return null
        return config.appId
    }

    @JvmStatic
    fun getUserRevenueKey(): String {
        // The key is prefixed with the app id, so each app id keeps its own revenue entry.
        return getSdkAppId() + "_" + "user_revenue"
    }

    /**
     * Revenue is stored as a decimal string. A null context or a missing key reads "0", and a
     * stored value that BigDecimal cannot parse also yields zero, so the caller always gets a
     * number.
     */
    @JvmStatic
    fun getUserRevenue(context: Context?): BigDecimal {
        val key = getUserRevenueKey()
        val prefs = getPrefs(context)
        var value: String? = "0"
        if (prefs != null) {
            value = prefs.getString(key, "0")
        }
        var decimal: BigDecimal? = null
        try {
            decimal = BigDecimal(value)
        } catch (e: Exception) {
        }
        return decimal ?: BigDecimal(0)
    }

    @JvmStatic
    fun isPrivacyPolicyAgreed(): Boolean {
        // Reads false until the agreement flag has been stored.
        return PreferenceStore.getInstance().getBoolean("is_agreed_privacy_policy", false)
    }

    /**
     * Uses the holder's context. With no context, no active network or an exception, it reports
     * false.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val context = AppContextHolder.getInstance().context
        var available = false
        if (context != null) {
            try {
                val activeInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeInfo != null) {
                    available = activeInfo.isAvailable
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return available
    }

    /** Stores the current time for the clean push when push days are configured. */
    @JvmStatic
    fun recordCleanPushTime() {
        // When push_ps_days is zero or less, including the default when unset, the stored time
        // stays unchanged.
        if (PreferenceStore.getInstance().getInt("push_ps_days", 0) > 0) {
            PreferenceStore.getInstance().putLong("do_something_last_time_for_clean_push", System.currentTimeMillis())
        }
    }

    /**
     * Checks connections in a fixed order and returns the first match: a connected or connecting
     * ethernet network, then network type 17, reported as VPN, then the active network as Wi-Fi or
     * a mobile generation. A null context throws inside each try and is caught there, so it ends
     * as NETWORK_NO.
     */
    @JvmStatic
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    fun getNetworkType(context: Context?): NetworkType {
        // Ethernet first
        var isEth = 0
        try {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (info != null) {
                val state = info.state
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    isEth = 1
                }
            }
        } catch (e: Exception) {
            isEth = 0
        }
        if (isEth != 0) return NetworkType.NETWORK_ETHERNET

        // VPN second
        var isVpn = 0
        try {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.getNetworkInfo(17)
            if (info != null) {
                val state = info.state
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    isVpn = 1
                }
            }
        } catch (e: Exception) {
            isVpn = 0
        }
        if (isVpn != 0) return NetworkType.NETWORK_VPN

        // Active network info
        var activeInfo: NetworkInfo? = null
        try {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeInfo = cm.activeNetworkInfo
        } catch (e: Exception) {
            activeInfo = null
        }

        // An active network that is absent or not available gives NETWORK_NO. An available one
        // that is neither Wi-Fi nor mobile falls through to NETWORK_UNKNOWN.
        if (activeInfo != null && activeInfo!!.isAvailable) {
            if (activeInfo!!.type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI
            } else if (activeInfo!!.type == ConnectivityManager.TYPE_MOBILE) {
                val subtype = activeInfo!!.subtype
                // Subtype codes are grouped by table, so subtype 13 gives 4G and 20 gives 5G. A
                // code in no group is resolved by its subtype name instead.
                return when (subtype) {
                    1, 2, 4, 7, 11, 16 -> NetworkType.NETWORK_2G
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkType.NETWORK_3G
                    13, 18 -> NetworkType.NETWORK_4G
                    20 -> NetworkType.NETWORK_5G
                    else -> {
                        // Fallback name check for TD-SCDMA, WCDMA(3G), CDMA2000
                        val name = activeInfo!!.subtypeName
                        // Name matching ignores case, so a subtype named "wcdma" also counts as
                        // 3G. A null name matches nothing and gives unknown.
                        if (name.equals("TD-SCDMA", ignoreCase = true) || name.equals("WCDMA", ignoreCase = true) || name.equals("CDMA2000", ignoreCase = true)) {
                            NetworkType.NETWORK_3G
                        } else {
                            NetworkType.NETWORK_UNKNOWN
                        }
                    }
                }
            }
        } else {
            return NetworkType.NETWORK_NO
        }
        return NetworkType.NETWORK_UNKNOWN
    }

    @JvmStatic
    fun getNetworkTypeName(context: Context?): String {
        // Turns the detected type into a short label. Any enum value not listed maps to "other".
        return when (getNetworkType(context)) {
            NetworkType.NETWORK_2G -> "2G"
            NetworkType.NETWORK_3G -> "3G"
            NetworkType.NETWORK_4G -> "4G"
            NetworkType.NETWORK_5G -> "5G"
            NetworkType.NETWORK_WIFI -> "WIFI"
            NetworkType.NETWORK_NO -> "no"
            NetworkType.NETWORK_ETHERNET -> "ethernet"
            NetworkType.NETWORK_VPN -> "VPN"
            NetworkType.NETWORK_UNKNOWN -> "unknown"
            else -> "other"
        }
    }

    @JvmStatic
    fun getAppUsePermissionText(context: Context?): String {
        // A null context falls back to the application. Device-maker checks run in a fixed order,
        // and the last check shares its string with the default.
        val activity = context ?: AppRuntime.getInstance().application
        val res = if (AppUtils.isOppo()) R.string.aay
        else if (AppUtils.isVivo()) R.string.ab0
        else if (AppUtils.isHuawei()) R.string.aaw
        else if (AppUtils.isXiaomi()) R.string.aax
        else if (AppUtils.isSamsung()) R.string.aaz
        else R.string.aaz
        return activity.getString(res)
    }

    /**
     * Reports, through the listener, the distinct PermissionGroups indexes the package requests
     * and how many android.permission entries fall outside PermissionGroups. Names without that
     * prefix count in neither figure. An empty package reports an empty list and zero at once. A
     * failed lookup is printed, and the accessibility and device-admin checks still run.
     */
    @JvmStatic
    fun queryPermissions(context: Context?, pkg: String?, callback: PermissionCountListener) {
        val hasPermission = ArrayList<Int>()
        if (AppUtils.isEmpty(pkg)) {
            callback.updatePermissionCount(hasPermission, 0)
            return
        }
        val ctx = context ?: AppRuntime.getInstance().application
        var noPermissions = 0
        val pm = ctx.packageManager
        try {
            val pi = pm.getPackageInfo(pkg!!, PackageManager.GET_PERMISSIONS) ?: null
            val perms = pi?.requestedPermissions
            if (perms != null) {
                for (p in perms) {
                    if (p.startsWith("android.permission")) {
                        if (PermissionGroups.allPermissions.contains(p)) {
                            val idx = PermissionGroups.getPermissionGroupIndex(p)
                            // Two requested permissions from one group add that group's index only
                            // once, so the list holds each index at most once.
                            if (!hasPermission.contains(idx)) hasPermission.add(idx)
                        } else {
                            noPermissions++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The accessibility and device-admin checks use the caller's context, not the fallback.
        if (isAccessibilityEnabled(context, pkg) && !hasPermission.contains(6)) hasPermission.add(6)
        if (hasDeviceAdminForPackage(context, pkg) && !hasPermission.contains(7)) hasPermission.add(7)
        callback.updatePermissionCount(hasPermission, noPermissions)
    }

    /**
     * Returns true only when the background-start control activity for this app resolves and at
     * least one activity matches it by default. The screen is never opened here.
     */
    @JvmStatic
    fun isVivoBgControlAvailable(context: Context?): Boolean {
        val ctx = context ?: AppRuntime.getInstance().application
        val intent = Intent()
        intent.putExtra("packagename", ctx.packageName)
        intent.action = "com.vivo.permissionmanager"
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.StartBgActivityControlActivity")
        val componentName = intent.resolveActivity(ctx.packageManager)
        var available = false
        if (componentName != null) {
            val msg = "applyVivoPermission  componentName1 ==> $componentName"
            val acts = ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (acts.size > 0) {
                val exported = intent.resolveActivityInfo(ctx.packageManager, PackageManager.MATCH_DEFAULT_ONLY).exported
                available = true
            }
        }
        return available
    }

    @JvmStatic
    fun isUsageAccessMissing(context: Context?): Boolean {
        val ctx = context ?: AppRuntime.getInstance().application
        // Access counts as missing when either the app-op check or the permission check fails, so
        // both must pass.
        return !PermissionsHelper.isUsageOpAllowed(ctx) || !PermissionsHelper.hasUsageStatsPermission(ctx)
    }

    @JvmStatic
    fun isHasUsagePermissionOrDefault(context: Context?): Boolean {
        val ctx = context ?: AppRuntime.getInstance().application
        // Returns the inverse of isUsageAccessMissing, with the application as the fallback
        // context.
        return !isUsageAccessMissing(ctx)
    }

    @JvmStatic
    fun getUsageStatsPermissions(context: Context?): ArrayList<String> {
        val ctx = context ?: AppRuntime.getInstance().application
        val missing = ArrayList<String>()
        // The list holds the usage-stats permission name when access is missing and is empty
        // otherwise.
        if (isUsageAccessMissing(ctx)) {
            missing.add("android.permission.PACKAGE_USAGE_STATS")
        }
        return missing
    }

    /**
     * Gives the same result as getUsageStatsPermissions for the same context.
     */
    @JvmStatic
    fun getUsageStatsPermissionsAlt(context: Context?): ArrayList<String> {
        val ctx = context ?: AppRuntime.getInstance().application
        val missing = ArrayList<String>()
        if (isUsageAccessMissing(ctx)) {
            missing.add("android.permission.PACKAGE_USAGE_STATS")
        }
        return missing
    }

    /**
     * Decides by device maker. For the first maker a version time is read: zero, or a value at or
     * above the threshold, defers to PermissionsHelper, and a lower value counts as allowed. For
     * the second maker, a missing control screen means allowed; otherwise the stored
     * open_background_pop_permission flag decides. Other makers give true.
     */
    @JvmStatic
    fun isBackgroundPopAllowed(context: Context?): Boolean {
        val ctx = context ?: AppRuntime.getInstance().application
        val storedFlag = PreferenceStore.getInstance().getBoolean("open_background_pop_permission", false)
        return try {
            if (AppUtils.isXiaomi()) {
                val t = AppUtils.getMiuiVersionCodeTime()
                val state: BackgroundPermission
                // A null time reaches t!! and throws. The catch below then turns it into true.
                if (t != null && t == 0L) {
                    state = if (PermissionsHelper.hasBackgroundStartPermission(ctx)) BackgroundPermission.YES else BackgroundPermission.NO
                } else if (t!! < 1471449600L) {
                    state = BackgroundPermission.YES
                } else {
                    state = if (PermissionsHelper.hasBackgroundStartPermission(ctx)) BackgroundPermission.YES else BackgroundPermission.NO
                }
                when (state) {
                    BackgroundPermission.YES -> true
                    BackgroundPermission.NO -> false
                    else -> storedFlag
                }
            } else if (AppUtils.isVivo()) {
                if (!isVivoBgControlAvailable(context)) true else storedFlag
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Scans active device admins for one whose package name contains pkg as a substring, so
     * "com.a" also matches "com.ab". A null or empty package, a null context, no admins or any
     * throwable give false.
     */
    @JvmStatic
    fun hasDeviceAdminForPackage(context: Context?, pkg: String?): Boolean {
        var isAdmin = false
        if (pkg.isNullOrEmpty()) return false
        if (context != null) {
            try {
                val service = context.getSystemService(Context.DEVICE_POLICY_SERVICE)
                if (service != null) {
                    val activeAdmins = (service as DevicePolicyManager).activeAdmins
                    if (!activeAdmins.isNullOrEmpty()) {
                        var found = false
                        for (name in activeAdmins) {
                            if (name?.packageName?.contains(pkg) == true) {
                                found = true
                            }
                        }
                        isAdmin = found
                    }
                }
            } catch (t: Throwable) {
            }
        }
        return isAdmin
    }

    /**
     * The setting is a colon-separated list of package/service entries. The method reports true
     * when any package part starts with pkg, so "a.b/.S:c.d/.T" yields a.b and c.d, and pkg "c.d"
     * matches. An empty package, a failed read or an empty setting give false.
     */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?, pkg: String?): Boolean {
        if (pkg.isNullOrEmpty()) return false
        var services: String? = null
        try {
            services = Settings.Secure.getString(context?.contentResolver, "enabled_accessibility_services")
        } catch (t: Throwable) {
        }
        if (!services.isNullOrEmpty()) {
            // Each entry is "package/service", keep the package part
            val packages = services.split(":").map { it.split("/").first() }
            if (!packages.isEmpty()) {
                var enabled = false
                for (name in packages) {
                    if (name.startsWith(pkg)) {
                        enabled = true
                    }
                }
                return enabled
            }
        }
        return false
    }

    /**
     * Colours only the first occurrence of redStr with R.color.kn. An empty or absent redStr
     * leaves the text plain. For text "Free 2 GB" and redStr "2 GB", the span covers indexes 5 to
     * 9.
     */
    @JvmStatic
    fun getRedHighlightText(redStr: String, text: String): SpannableString {
        val string = SpannableString(text)
        if (!TextUtils.isEmpty(redStr)) {
            try {
                val start = text.indexOf(redStr)
                if (start > -1) {
                    val end = redStr.length + start
                    string.setSpan(ForegroundColorSpan(ContextCompat.getColor(AppRuntime.getInstance().application, R.color.kn)), start, end, 33)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return string
    }

    /**
     * Sets a 20dp absolute size span on the first occurrence of target. With target " GB" in "1.5
     * GB", the span runs from 3 to 6. Text without target comes back unstyled.
     */
    @JvmStatic
    fun applySizeSpan(text: String, target: String): SpannableString {
        val string = SpannableString(text)
        if (text.contains(target)) {
            val span = AbsoluteSizeSpan(20, true)
            val start = text.indexOf(target)
            val end = text.indexOf(target)
            string.setSpan(span, start, target.length + end, 33)
        }
        return string
    }

    /** Appends the suffix after the content, or before it for right-to-left locales. */
    @JvmStatic
    fun getSizeSpannable(content: String, suffix: String): SpannableString {
        val string: SpannableString
        // The space belongs to the spanned part. In left-to-right text, content "1.5" with suffix
        // "GB" becomes "1.5 GB" with " GB" enlarged.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            val s = "$suffix "
            string = applySizeSpan(s + content, s)
        } else {
            val s = " $suffix"
            string = applySizeSpan(content + s, s)
        }
        return string
    }

    @JvmStatic
    fun View.dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.5 gives 7.5 +
        // 0.5 = 8, where plain truncation would give 7.
        return (context.resources.displayMetrics.density * dp + 0.5).toInt()
    }

    @ColorInt
    @JvmStatic
    fun View.getColorCompat(@ColorRes colorRes: Int): Int {
        // The colour resolves against the view's own context.
        return ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getUidTraffic(context: Context, networkType: Int?, uid: Int, isMonth: Boolean?): Long {
        // Counts one uid's bytes since the start of this month when isMonth is true, and since
        // local midnight today otherwise. A null isMonth counts as false.
        return getUidTrafficSince(context, networkType, uid, if (isMonth == true) getMonthStartMillis() else getDayStartMillis())
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getUidTrafficSince(context: Context, networkType: Int?, uid: Int, startMillis: Long): Long {
        return queryUidTraffic(context, networkType, uid, startMillis, System.currentTimeMillis())
    }

    /**
     * Walks the summary buckets for the network type, where null becomes type 0, and sums rx and
     * tx for buckets owned by uid. From API 28 only buckets flagged as the default network count;
     * earlier, every uid match counts. A failed query returns 0, and an error while iterating
     * keeps the sum so far.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun queryUidTraffic(context: Context, networkType: Int?, uid: Int, startMillis: Long, endMillis: Long): Long {
        val statsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val bucket = NetworkStats.Bucket()
        var total = 0L
        var rx = 0L
        var tx = 0L
        val stats: NetworkStats = try {
            statsManager.querySummary(networkType ?: 0, null, startMillis, endMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            return total
        }
        try {
            do {
                // The bucket object is reused: each call overwrites it with the next entry before
                // the uid test, and the first bucket is read before hasNextBucket is checked.
                stats.getNextBucket(bucket)
                if (uid == bucket.uid) {
                    val match = if (Build.VERSION.SDK_INT >= 28) {
                        bucket.defaultNetworkStatus == NetworkStats.Bucket.DEFAULT_NETWORK_YES
                    } else {
                        true
                    }
                    if (match) {
                        rx += bucket.rxBytes
                        tx += bucket.txBytes
                        // The total is recomputed from the running sums, so buckets of 100/20 and
                        // 50/10 bytes give 150 + 30 = 180.
                        total = rx + tx
                    }
                }
            } while (stats.hasNextBucket())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a caught iteration error too, so the summary is closed in that case as
        // well.
        stats.close()
        return total
    }

    @JvmStatic
    fun getDayStartMillis(): Long {
        val calendar = Calendar.getInstance()
        // Hour, minute and second are set to zero on today's date in the default time zone.
        calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun getMonthStartMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
        // Takes the same midnight and moves it to the month's first day, so a call on the 17th
        // returns midnight of the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        return calendar.timeInMillis
    }

    @JvmStatic
    fun getTrafficByToday(context: Context?, networkType: Int, isMonth: Boolean): Long {
        // Returns device-wide bytes for the network type since this month's start when isMonth is
        // true, otherwise since local midnight today.
        return getTrafficSince(context, networkType, if (isMonth) getMonthStartMillis() else getDayStartMillis())
    }

    @JvmStatic
    fun getTrafficSince(context: Context?, networkType: Int, startMillis: Long): Long {
        return getDeviceTraffic(context, networkType, startMillis, System.currentTimeMillis())
    }

    /**
     * Returns rx plus tx from the device summary for the window. If the service is missing, the
     * bucket is null or anything throws, it falls back to getMobileTraffic, which ignores both
     * networkType and the window.
     */
    @JvmStatic
    fun getDeviceTraffic(context: Context?, networkType: Int, startMillis: Long, endMillis: Long): Long {
        val ctx = context ?: AppRuntime.getInstance().application
        return try {
            val statsManager = ctx?.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager? ?: return getMobileTraffic()
            val bucket = statsManager.querySummaryForDevice(networkType, null, startMillis, endMillis)
            if (bucket == null) getMobileTraffic() else bucket.rxBytes + bucket.txBytes
        } catch (ths: Throwable) {
            getMobileTraffic()
        }
    }

    @JvmStatic
    fun getMobileTraffic(): Long {
        return try {
            // TrafficStats counts mobile bytes since boot. Any throwable gives 0.
            TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()
        } catch (ths: Throwable) {
            ths.printStackTrace()
            0L
        }
    }

    @JvmStatic
    fun getSizeUnit(unitGb: Double): String {
        // The unit is chosen by exact equality with SizeFormatter's GB or MB constant. Any other
        // value gives "k".
        return if (unitGb == SizeFormatter.GB) "g" else if (unitGb == SizeFormatter.MB) "m" else "k"
    }

    /**
     * Resolves each requested name through getPermissionInfo, so only permissions the system knows
     * can match a group; unknown names are printed and skipped. A failed package lookup returns 0.
     * A null pm skips the requested list but still counts accessibility and device admin.
     */
    @JvmStatic
    fun countPermissionsWith(context: Context?, pm: PackageManager?, pkg: String?): Int {
        if (AppUtils.isEmpty(pkg)) return 0
        val pi = try {
            if (pm != null) pm.getPackageInfo(pkg!!, PackageManager.GET_PERMISSIONS) else null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        } catch (e: Throwable) {
            e.printStackTrace()
            return 0
        }
        val requested = ArrayList<Int>()
        val perms = pi?.requestedPermissions
        if (perms != null) {
            for (p in perms) {
                try {
                    val info = pm!!.getPermissionInfo(p, 0)
                    if (PermissionGroups.allPermissions.contains(info.name)) {
                        val idx = PermissionGroups.getPermissionGroupIndex(info.name)
                        if (!requested.contains(idx)) requested.add(idx)
                    }
                } catch (nf: PackageManager.NameNotFoundException) {
                    nf.printStackTrace()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
        // Accessibility adds 6 and device admin adds 7, each only if absent. An app whose
        // permissions already map to group 6 still counts it once.
        if (isAccessibilityEnabled(context, pkg) && !requested.contains(6)) requested.add(6)
        if (hasDeviceAdminForPackage(context, pkg) && !requested.contains(7)) requested.add(7)
        return requested.size
    }

    /**
     * Gives the same count as countPermissionsWith, using the context's PackageManager, or the
     * application's when the context is null. A name the system cannot resolve is skipped without
     * printing.
     */
    @JvmStatic
    fun countPermissions(context: Context?, pkg: String?): Int {
        if (AppUtils.isEmpty(pkg)) return 0
        val ctx = context ?: AppRuntime.getInstance().application
        val pm = ctx.packageManager
        val pi: PackageInfo = try {
            pm.getPackageInfo(pkg!!, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        } catch (e: Throwable) {
            e.printStackTrace()
            return 0
        }
        val hasPermission = ArrayList<Int>()
        val perms = pi.requestedPermissions
        if (perms != null) {
            for (p in perms) {
                try {
                    val info = ctx.packageManager.getPermissionInfo(p, 0)
                    if (PermissionGroups.allPermissions.contains(info.name)) {
                        val idx = PermissionGroups.getPermissionGroupIndex(info.name)
                        if (!hasPermission.contains(idx)) hasPermission.add(idx)
                    }
                } catch (nf: PackageManager.NameNotFoundException) {
                    // no-op
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
        if (isAccessibilityEnabled(context, pkg) && !hasPermission.contains(6)) {
            hasPermission.add(6)
        }
        if (hasDeviceAdminForPackage(context, pkg) && !hasPermission.contains(7)) {
            hasPermission.add(7)
        }
        return hasPermission.size
    }

    /**
     * Returns true as soon as one requested android.permission name appears in array; names
     * without that prefix never match. An empty package, a null pm or any lookup exception give
     * false.
     */
    @JvmStatic
    fun hasPermissionIn(pm: PackageManager?, array: Array<String>, pkg: String?): Boolean {
        if (AppUtils.isEmpty(pkg)) return false
        return try {
            val pi: PackageInfo? = (if (pm != null) pm.getPackageInfo(pkg!!, PackageManager.GET_PERMISSIONS) else null)
            val perms = pi?.requestedPermissions ?: return false
            var found = false
            for (p in perms) {
                if (p.startsWith("android.permission") && array.contains(p)) {
                    found = true
                    break
                }
            }
            found
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Maps index 0 to 8 to a pair of string resources, taking the first of each pair when
     * isServiceStr is true. Any other index uses the fallback pair.
     */
    @JvmStatic
    fun getPermissionLabelRes(permissionType: Int, isServiceStr: Boolean): Int {
        return when (permissionType) {
            0 -> if (isServiceStr) R.string.akc else R.string.akd
            1 -> if (isServiceStr) R.string.c else R.string.d
            2 -> if (isServiceStr) R.string.akg else R.string.akh
            3 -> if (isServiceStr) R.string.al9 else R.string.al_
            4 -> if (isServiceStr) R.string.avx else R.string.ao
            5 -> if (isServiceStr) R.string.a99 else R.string.a9_
            6 -> if (isServiceStr) R.string.t else R.string.u
            7 -> if (isServiceStr) R.string.nc else R.string.nd
            8 -> if (isServiceStr) R.string.bkm else R.string.bkn
            else -> if (isServiceStr) R.string.ak9 else R.string.ak_
        }
    }
}
