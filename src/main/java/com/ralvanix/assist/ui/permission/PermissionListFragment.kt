/*
 * Shows installed apps grouped into nine permission categories, one row per category with a total
 * and up to five sample apps. onLazyLoad scans the installed apps on an IO thread and fills the
 * nine lists and counters. On the main thread it then sets permissionStatus to 1 and calls
 * addPermissionViews to rebuild the container. onSaveInstanceState and initView carry this state
 * across recreation, the lists through DataCache and the status and counts through the Bundle, and
 * a restored status of 1 makes onLazyLoad skip the scan. Row taps go to the companion helpers,
 * which open either a per-category list or a per-app detail screen.
 */
package com.ralvanix.assist.ui.permission

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.storage2.PermissionGroups
import app.core.common.data.cache.DataCache
import app.util.BitmapHelper
import app.cache.garbage.NetworkPermissionUtils
import app.scan.gate.AppUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.data.DangerousPermissionsApp
import com.ralvanix.assist.data.model.AppInfo
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.widget.PermissionItemView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.widget.LinearLayout

/**
 * State lives in nine list and count pairs, one per category. onLazyLoad writes them on an IO
 * thread, and addPermissionViews and onSaveInstanceState read them on the main thread.
 */
class PermissionListFragment : BaseFragment() {

    /**
     * Each list is null until onLazyLoad resets it or a restore finds it in DataCache.
     * addPermissionViews draws a category's row only when its list is non-null, so an empty list
     * still gets a row and a null one gets none. A scan stores only the first five matching apps
     * in each list.
     */
    private var autoStartApps: ArrayList<DangerousPermissionsApp>? = null
    private var contactApps: ArrayList<DangerousPermissionsApp>? = null
    private var locationApps: ArrayList<DangerousPermissionsApp>? = null
    private var phoneApps: ArrayList<DangerousPermissionsApp>? = null
    private var smsApps: ArrayList<DangerousPermissionsApp>? = null
    private var usageApps: ArrayList<DangerousPermissionsApp>? = null
    private var notificationApps: ArrayList<DangerousPermissionsApp>? = null
    private var accessibilityApps: ArrayList<DangerousPermissionsApp>? = null
    private var adminApps: ArrayList<DangerousPermissionsApp>? = null

    /**
     * Each count is the full number of matching apps, not the list size. With 12 apps holding a
     * location permission, locationCount ends at 12 while locationApps keeps 5. The count is
     * passed to PermissionItemView together with the list.
     */
    private var autoStartCount = 0
    private var contactCount = 0
    private var locationCount = 0
    private var phoneCount = 0
    private var smsCount = 0
    private var usageCount = 0
    private var notificationCount = 0
    private var accessibilityCount = 0
    private var adminCount = 0

    // 0: 开始加载 1：加载完成
    private var permissionStatus = 0
    /**
     * Handle of the scan started in onLazyLoad. onStop disposes it only when the activity is
     * missing or finishing.
     */
    private var loadSubscription: Disposable? = null

    /**
     * Looked up again on every read, so it is null before the view exists and after it is
     * destroyed. Any call made through it with ?. then does nothing.
     */
    private val vgContainer: LinearLayout?
        get() = view?.findViewById(com.ralvanix.news.weather.heart.eraser.R.id.vgContainer)

    override fun getLayoutId(): Int {
        return com.ralvanix.news.weather.heart.eraser.R.layout.dz
    }

    /**
     * Runs on each view creation. The container is emptied before any row is added. Without a
     * saved state nothing is drawn here, and the rows appear only after onLazyLoad finishes.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        prepareView()
        prepareData()
        vgContainer?.removeAllViews()
        // The status and the counts go into the Bundle. The app lists hold PNG icon bytes, so they are
        // read back from DataCache under the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            // Gives 0 when the key is absent, which lets onLazyLoad run the scan again. A value of
            // 1 makes it skip the scan and keep the restored rows.
            permissionStatus = savedInstanceState.getInt("permissionlist_status", 0)
            // ?.let leaves the field unchanged when the key has no entry. On a fresh instance that
            // list then stays null and its row is skipped.
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_autostartdraws")
                ?.let { this.autoStartApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_contactdraws")
                ?.let { this.contactApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_locationdraws")
                ?.let { this.locationApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_phonedraws")
                ?.let { this.phoneApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_smsdraws")
                ?.let { this.smsApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_usagedraws")
                ?.let { this.usageApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_notificationdraws")
                ?.let { this.notificationApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_accessibilitydraws")
                ?.let { this.accessibilityApps = it }
            DataCache.getData<ArrayList<DangerousPermissionsApp>>("permissionlist_admindraws")
                ?.let { this.adminApps = it }
            // After a restore, each count is read back from the Bundle. If it is missing there, the
            // count falls back to the size of its cached list, which holds at most 5 entries. A
            // list missing from the cache then gives 0.
            autoStartCount = savedInstanceState.getInt("permissionlist_autostart_count", autoStartApps?.size ?: 0)
            contactCount = savedInstanceState.getInt("permissionlist_contact_count", contactApps?.size ?: 0)
            locationCount = savedInstanceState.getInt("permissionlist_location_count", locationApps?.size ?: 0)
            phoneCount = savedInstanceState.getInt("permissionlist_phone_count", phoneApps?.size ?: 0)
            smsCount = savedInstanceState.getInt("permissionlist_sms_count", smsApps?.size ?: 0)
            usageCount = savedInstanceState.getInt("permissionlist_usage_count", usageApps?.size ?: 0)
            notificationCount = savedInstanceState.getInt("permissionlist_notification_count", notificationApps?.size ?: 0)
            accessibilityCount = savedInstanceState.getInt("permissionlist_accessibility_count", accessibilityApps?.size ?: 0)
            adminCount = savedInstanceState.getInt("permissionlist_admin_count", adminApps?.size ?: 0)
            // Rows are drawn at once from the restored state. If the restored status is still 0,
            // onLazyLoad later swaps these lists for empty ones, rescans and rebuilds the
            // container.
            addPermissionViews()
        }
    }

    /**
     * Starts the scan only while permissionStatus is 0, so a finished or restored load is not
     * repeated.
     */
    override fun onLazyLoad() {
        if (permissionStatus != 0) return
        AppUtils.logEvent2("Sensitive_Permission_ByPerm_Show")
        // Fresh lists and zeroed counts are needed before each scan because the loop only appends
        // and increments. Keeping the old values would stack the new totals on top of the previous
        // ones. The non-null lists also mean all nine rows are drawn after the load, even for
        // categories with no match.
        autoStartApps = ArrayList()
        contactApps = ArrayList()
        locationApps = ArrayList()
        phoneApps = ArrayList()
        smsApps = ArrayList()
        usageApps = ArrayList()
        notificationApps = ArrayList()
        accessibilityApps = ArrayList()
        adminApps = ArrayList()
        autoStartCount = 0
        contactCount = 0
        locationCount = 0
        phoneCount = 0
        smsCount = 0
        usageCount = 0
        notificationCount = 0
        accessibilityCount = 0
        adminCount = 0
        try {
            // Emits a single empty string once the scan ends. The value is ignored and only
            // triggers the main-thread subscriber.
            loadSubscription = Observable.create(ObservableOnSubscribe<String> { e ->
                // 获取已安装的应用
                val apps = AppInstallReceiver.getInstalledApps()
                // Locks on the fragment, since this inside the lambda refers to the enclosing
                // fragment, so every list and count update of the scan happens under that monitor.
                synchronized(this) {
                    val context = context
                    // Taken once before the loop and reused for every hasPermissionIn and
                    // countPermissionsWith call. It is null if the fragment has no context at this
                    // moment.
                    val packageManager = context?.packageManager
                    // When getInstalledApps returns null, installedAppInfos is null and no app is
                    // counted. The subscriber still runs, drawing nine rows with count 0.
                    val installedAppInfos = apps?.let {
                        ArrayList<AppInfo>().also { list ->
                            for (appInfo in it) {
                                // 应用过滤
                                if (this.context?.packageName != appInfo.packageName) {
                                    list.add(appInfo)
                                }
                            }
                        }
                    }
                    // Comparing o2 before o1 puts the newest install first. Each list keeps only
                    // its first five matches, so the samples shown are the most recently installed
                    // apps in each category. sortedWith returns a new list and leaves
                    // installedAppInfos unchanged.
                    installedAppInfos?.sortedWith(Comparator<AppInfo> { o1, o2 ->
                        compareValues(o2.firstInstallTime, o1.firstInstallTime)
                    })?.forEach {
                        // The auto-start row (code 8) lists every app, as its list screen does.
                        autoStartCount++
                        if (autoStartCount <= 5) {
                            // Icon loading, PNG compression and the permission count run only for
                            // kept apps. That work is capped at five apps per category, while
                            // hasPermissionIn still runs for every app.
                            val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                            val permissions =
                                NetworkPermissionUtils.countPermissionsWith(
                                    this.context,
                                    packageManager,
                                    it.packageName
                                )
                            // packageName is set through apply after construction. The final
                            // constructor argument is false for every entry built in this scan.
                            autoStartApps?.add(
                                DangerousPermissionsApp(
                                    it.appName,
                                    BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                    permissions,
                                    false
                                ).apply { packageName = it.packageName })
                        }
                        // The eight category checks below are independent of each other, so one
                        // app can count in several categories. Each follows the same
                        // count-then-cap-at-five steps as the auto-start branch. Example: an app
                        // with both contacts and SMS permissions raises contactCount and smsCount,
                        // and joins each list whose count is still at most 5.
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.contactsPermissions,
                                it.packageName
                            )
                        ) {
                            contactCount++
                            if (contactCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                contactApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.locationPermissions,
                                it.packageName
                            )
                        ) {
                            locationCount++
                            if (locationCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                locationApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.phonePermissions,
                                it.packageName
                            )
                        ) {
                            phoneCount++
                            if (phoneCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                phoneApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.smsPermissions,
                                it.packageName
                            )
                        ) {
                            smsCount++
                            if (smsCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                smsApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.usageStatsPermissions,
                                it.packageName
                            )
                        ) {
                            usageCount++
                            if (usageCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                usageApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.notificationPermissions,
                                it.packageName
                            )
                        ) {
                            notificationCount++
                            if (notificationCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                notificationApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.accessibilityPermissions,
                                it.packageName
                            )
                        ) {
                            accessibilityCount++
                            if (accessibilityCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                accessibilityApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                        if (NetworkPermissionUtils.hasPermissionIn(
                                packageManager,
                                PermissionGroups.deviceAdminPermissions,
                                it.packageName
                            )
                        ) {
                            adminCount++
                            if (adminCount <= 5) {
                                val drawable = AppInstallReceiver.getAppIcon(it.packageName)
                                val permissions =
                                    NetworkPermissionUtils.countPermissionsWith(
                                        this.context,
                                        packageManager,
                                        it.packageName
                                    )
                                adminApps?.add(
                                    DangerousPermissionsApp(
                                        it.appName,
                                        BitmapHelper.compress(drawable, Bitmap.CompressFormat.PNG),
                                        permissions,
                                        false
                                    ).apply { packageName = it.packageName })
                            }
                        }
                    }
                }
                // Emitted after the synchronized block ends, so the subscriber sees the finished
                // lists and counts.
                e.onNext("")
                e.onComplete()
            }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread. Setting the status here means a later save records
                    // a finished load. The container is cleared so that rows drawn from a restore
                    // are replaced rather than doubled.
                    permissionStatus = 1
                    vgContainer?.removeAllViews()
                    addPermissionViews()
                }, {
                    it.message
                })
        } catch (e: Throwable) {
        }
    }

    /**
     * 添加权限页面
     */
    private fun addPermissionViews() {
        // Adds one PermissionItemView per non-null list in a fixed order: auto-start (code 8)
        // first, then codes 0 to 7 for contacts, location, phone, SMS, usage, notification,
        // accessibility and device admin. It only appends, so callers clear the container first,
        // as initView and the load subscriber both do. Without a context no rows are added, but
        // the insertion step below still runs over the existing children.
        val context = context
        if (context != null) {
            if (autoStartApps != null) {
                // The ?: arrayListOf() fallback only satisfies the non-null parameter, since the
                // list was just checked. The full count goes in alongside the capped list.
                val permissionItemView = PermissionItemView(
                    context,
                    8,
                    autoStartApps ?: arrayListOf(),
                    autoStartCount
                )
                // A whole-row click logs the category label and opens the list screen with the
                // same code the row was built with.
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click", "AutoStart"
                    )
                    openAutoStartList(this, 8)
                }
                // The second argument picks the target. True opens the category list, and false
                // opens the detail screen for the tapped app entry.
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 8)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (contactApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        0,
                        contactApps ?: arrayListOf(),
                        contactCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Contact"
                    )
                    openAutoStartList(this, 0)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 0)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            // This and the following rows repeat the same steps. Only the code, list, count and
            // log label change, and the code passed to openAutoStartList always matches the row's
            // own code.
            if (locationApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        1,
                        locationApps ?: arrayListOf(),
                        locationCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Location"
                    )
                    openAutoStartList(this, 1)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 1)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (phoneApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        2,
                        phoneApps ?: arrayListOf(),
                        phoneCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Phone"
                    )
                    openAutoStartList(this, 2)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 2)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (smsApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        3,
                        smsApps ?: arrayListOf(),
                        smsCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Sms"
                    )
                    openAutoStartList(this, 3)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 3)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (usageApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        4,
                        usageApps ?: arrayListOf(),
                        usageCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "AppUsage"
                    )
                    openAutoStartList(this, 4)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 4)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (notificationApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        5,
                        notificationApps ?: arrayListOf(),
                        notificationCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Note"
                    )
                    openAutoStartList(this, 5)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 5)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (accessibilityApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        6,
                        accessibilityApps ?: arrayListOf(),
                        accessibilityCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Access"
                    )
                    openAutoStartList(this, 6)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 6)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
            if (adminApps != null) {
                val permissionItemView =
                    PermissionItemView(
                        context,
                        7,
                        adminApps ?: arrayListOf(),
                        adminCount
                    )
                permissionItemView.setClickCallback {
                    AppUtils.logBehaviorEvent(
                        "Sensitive_Permission_ByPerm_SeeAll_Click",
                        "Admin"
                    )
                    openAutoStartList(this, 7)
                }
                permissionItemView.setImgClickCallback { it, click ->
                    if (click)
                        openAutoStartList(this, 7)
                    else
                        openAppDetail(this, it)
                }
                vgContainer?.addView(permissionItemView)
            }
        }

        // 在第一个可见条目之后插入一个类型为 9 的条目
        var adNum = 1
        // adNum is the insert index. It starts one past the first child and moves one further for
        // each hidden child skipped. Example: if child 0 is visible, the new item goes to index 1,
        // right after it. If child 0 is hidden and child 1 visible, adNum becomes 2 and the item
        // lands right after child 1. An empty container runs no iteration and gets no insert.
        vgContainer?.let {
            for (i in 0 until (vgContainer?.childCount ?: 0)) {
                val childAt = vgContainer!!.getChildAt(i)
                if (childAt.visibility != View.VISIBLE) {
                    adNum++
                    continue
                }
                // The host activity must be a BaseActivity for this cast. childCount grows after
                // the insert, but break ends the loop at once, so at most one such item is added
                // per call.
                vgContainer!!.addView(PermissionItemView(activity as BaseActivity, 9), adNum)
                // 只插入一个条目
                break
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInvisible() {

    }

    /**
     * A null list is not written, so this save leaves nothing under that key for a restore to
     * read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            autoStartApps?.let { DataCache.putData("permissionlist_autostartdraws", it) }
            contactApps?.let { DataCache.putData("permissionlist_contactdraws", it) }
            locationApps?.let { DataCache.putData("permissionlist_locationdraws", it) }
            phoneApps?.let { DataCache.putData("permissionlist_phonedraws", it) }
            smsApps?.let { DataCache.putData("permissionlist_smsdraws", it) }
            usageApps?.let { DataCache.putData("permissionlist_usagedraws", it) }
            notificationApps?.let { DataCache.putData("permissionlist_notificationdraws", it) }
            accessibilityApps?.let { DataCache.putData("permissionlist_accessibilitydraws", it) }
            adminApps?.let { DataCache.putData("permissionlist_admindraws", it) }
            // Saving the status tells a recreated fragment whether the scan had finished. A status
            // of 0 at save time leads to a fresh scan after restore.
            outState.putInt("permissionlist_status", permissionStatus)
            outState.putInt("permissionlist_autostart_count", autoStartCount)
            outState.putInt("permissionlist_contact_count", contactCount)
            outState.putInt("permissionlist_location_count", locationCount)
            outState.putInt("permissionlist_phone_count", phoneCount)
            outState.putInt("permissionlist_sms_count", smsCount)
            outState.putInt("permissionlist_usage_count", usageCount)
            outState.putInt("permissionlist_notification_count", notificationCount)
            outState.putInt("permissionlist_accessibility_count", accessibilityCount)
            outState.putInt("permissionlist_admin_count", adminCount)
            // super runs after the puts and inside the try. If any put throws, the exception is
            // printed and the remaining puts and super are skipped.
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        // On an ordinary stop the scan keeps running. When it completes, its subscriber rebuilds
        // the rows through vgContainer's null-safe calls.
        if (activity == null || activity.isFinishing) {
            loadSubscription?.let {
                AppUtils.disposeSafely(it)
            }
        }
    }

    companion object{
        /**
         * Logs the item click and opens AppDetailActivity. The tapped entry goes under
         * DangerousPermissionsApp, and the fixed value from_sort_by_permission goes under
         * dangerous_permissions_app_from.
         */
        private fun openAppDetail(fragment: PermissionListFragment, bean: DangerousPermissionsApp) {
            AppUtils.logEvent2("Sensitive_Permission_ByPerm_Item_Click")
            // 跳转到详情页
            val intent = Intent(fragment.context, AppDetailActivity::class.java)
            intent.putExtra("DangerousPermissionsApp", bean)
            intent.putExtra(
                "dangerous_permissions_app_from",
                "from_sort_by_permission"
            )
            fragment.startActivity(intent)
        }

        /**
         * Receives the row code as mode and passes it on as permission_mode, so
         * AutoStartListActivity gets 8 for auto-start and 0 to 7 for the other categories. It
         * serves all nine categories, not only auto-start.
         */
        private fun openAutoStartList(fragment: PermissionListFragment, mode: Int) {
            // 跳转到查看更多页面
            AppUtils.logEvent2("Sensitive_Permission_ByPerm_Item_More_Click")
            val intent = Intent(fragment.context, AutoStartListActivity::class.java)
            intent.putExtra("permission_mode", mode)
            fragment.startActivity(intent)
        }

    }

}
