/*
 * Lists installed apps for one permission mode, taken from the "permission_mode" extra (default
 * 8). Modes 0–7 keep only apps, other than this one, that request at least one permission from
 * that mode's group; mode 8 lists every installed app. Loading runs on the io scheduler and fills
 * appList, then emits an empty string as a signal. The main-thread subscriber copies appList into
 * items and hands them to the adapter. Tapping a row opens AppDetailActivity with the row's data.
 * loadData depends on initView having read permissionMode first.
 */
package com.ralvanix.assist.ui.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralvanix.assist.R.id
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.DangerousPermissionsApp
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.NetworkPermissionUtils
import app.util.BitmapHelper
import app.util.AppUtils
import app.storage2.PermissionGroups
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AutoStartListActivity : BaseActivity() {

    /**
     * Replaced with a new list by the loader on the io thread. It is read on the main thread in
     * refreshList only after the loader emits.
     */
    private var appList: ArrayList<AppData> ? = null
    /**
     * The copy of appList that is handed to the adapter.
     */
    private var items: ArrayList<MultiItemEntity> ? = null
    private var adapter: AutoStartAdapter? = null
    /**
     * 8 means all apps, 0–7 select a permission group, and any other value loads nothing.
     */
    private var permissionMode: Int = 8

    override fun initPresenter() {

    }

    override fun getLayoutId(): Int = R.layout.h

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9);
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        // The same mode chooses both labels: true gives the page title and false gives the list
        // header.
        permissionMode = intent.getIntExtra("permission_mode", 8)
        titleBar?.setSubPageTitle(NetworkPermissionUtils.getPermissionLabelRes(permissionMode, true))
        val tv_header = findViewById<TextView>(id.tv_header)
        tv_header?.setText(NetworkPermissionUtils.getPermissionLabelRes(permissionMode, false))
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.recyclerview)?.layoutManager = layoutManager
        adapter = AutoStartAdapter()
        findViewById<RecyclerView>(id.recyclerview)?.adapter = adapter
    }


    override fun loadData() {
        // A mode outside 0..8 leaves the list empty. Each branch builds its list off the main
        // thread and delivers the signal on the main thread.
        when (val mode = permissionMode) {
            in 0..7 -> {
                applicationContext?.let { context ->
                    Observable.create(ObservableOnSubscribe<Any> { subscriber ->
                        loadAppsByMode(context, mode , subscriber)
                    })
                        .compose(bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onAppListLoaded(it as String) }, { onLoadError(it) })
                }
            }
            // Unlike the filtered modes, this path does not exclude this app's own package.
            8 -> { // 全部应用
                applicationContext?.let { context ->
                    Observable.create(ObservableOnSubscribe<Any> { subscriber ->
                        loadAllApps(context, subscriber)
                    })
                        .compose(bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onRefreshRequested(it as String) }, { logError(it) })
                }
            }
            else -> {

            }
        }
    }

    override fun bindListeners() {
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    // 读取所有的应用
    private fun loadAllApps(context: Context, subscriber: ObservableEmitter<Any>) {
        // Starts from an empty list each time, so reloading does not duplicate entries.
        appList = ArrayList()
        // Newest installs come first.
        AppInstallReceiver.getInstalledApps()
            ?.sortedByDescending { it.firstInstallTime }
            ?.forEach { app ->
                val appsApp = AppInstallReceiver.getAppIcon(app.packageName)
                val count: Int = NetworkPermissionUtils.countPermissions(context, app.packageName)
                // Every row here is marked as competition, so each shows its count plus one and
                // the competition tag is toggled on.
                appList?.add(AppData(
                    app.packageName,
                    app.appName,
                    BitmapHelper.compress(appsApp, Bitmap.CompressFormat.PNG),
                    count,
                    true))

            }
        // The emitted value is ignored downstream. It only tells the main thread that appList is
        // ready.
        subscriber.onNext("")
        subscriber.onComplete()
    }

    private fun loadAppsByMode(context: Context, mode: Int, subscriber: ObservableEmitter<Any>) {
        // Fresh list per load; this app's own package is filtered out before sorting.
        appList = ArrayList()
        AppInstallReceiver.getInstalledApps()
            ?.filter { context.packageName != it.packageName }
            ?.sortedByDescending { it.firstInstallTime }
            ?.let { mlist ->
                mlist.forEach { app ->
                    // 筛选权限
                    val permissionList = if (AppUtils.isEmpty(mode)) {
                        // When AppUtils.isEmpty reports the mode as empty, group 0 is used.
                        PermissionGroups.MODE_0_PERMISSIONS
                    } else {
                        // loadData only calls this method with modes 0–7, so the else branch falls
                        // back to group 0.
                        when (mode) {
                            0 -> PermissionGroups.MODE_0_PERMISSIONS
                            1 -> PermissionGroups.MODE_1_PERMISSIONS
                            2 -> PermissionGroups.MODE_2_PERMISSIONS
                            3 -> PermissionGroups.MODE_3_PERMISSIONS
                            4 -> PermissionGroups.MODE_4_PERMISSIONS
                            5 -> PermissionGroups.MODE_5_PERMISSIONS
                            6 -> PermissionGroups.MODE_6_PERMISSIONS
                            7 -> PermissionGroups.MODE_7_PERMISSIONS
                            else -> PermissionGroups.MODE_0_PERMISSIONS
                        }
                    }

                    // Stays false if the package name is empty, the lookup throws, or no requested
                    // permission matches. In each of these cases the app is left out.
                    var containsPermission = false
                    val pkgName = app.packageName
                    if(!AppUtils.isEmpty(pkgName)) {
                        val pm = context.packageManager
                        try {
                            val packageInfo: PackageInfo? =
                                pm.getPackageInfo(pkgName!!, PackageManager.GET_PERMISSIONS)

                            val permissions = packageInfo?.requestedPermissions

                            if (permissions != null) {
                                for (permission in permissions) {
                                    // Only names starting with "android.permission" are checked
                                    // against the group. The first match is enough, so the loop
                                    // stops there.
                                    if (permission.startsWith("android.permission") && permissionList.contains(permission)) {
                                        containsPermission = true
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // getPackageInfo throws NameNotFoundException for a package that is no
                            // longer installed. Such an app is simply skipped.
                            e.printStackTrace()
                        }
                    }
                    if (containsPermission) {
                        val appsApp = AppInstallReceiver.getAppIcon(app.packageName)
                        val count: Int = NetworkPermissionUtils.countPermissions(
                            context,
                            app.packageName
                        )
                        // Apps from filtered modes are never marked as competition, so their plain
                        // count is shown.
                        appList?.add(
                            AppData(
                                app.packageName,
                                app.appName,
                                BitmapHelper.compress(appsApp, Bitmap.CompressFormat.PNG),
                                count,
                                false
                            )
                        )
                    }
                }
            }
        subscriber.onNext("")
        subscriber.onComplete()
    }

    /**
     * A null item, or one that is not AppData, does nothing.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击跳转
        when (val item = adapter.getItem(position)) {
            is AppData -> {
                run{
                    // The competition flag is passed on, so the detail screen adds the same extra
                    // one to the count. packageName is set separately because it is not a
                    // constructor argument.
                    val app = DangerousPermissionsApp(
                        item.name,
                        item.icon,
                        item.count,
                        item.competition
                    )
                    app.packageName = item.packageName
                    val intent = Intent(this, AppDetailActivity::class.java).apply {
                        putExtra("DangerousPermissionsApp", app)
                        // With this value, AppDetailActivity logs the visit as coming from the
                        // permission list.
                        putExtra("dangerous_permissions_app_from", "from_sort_by_permission")
                    }
                    this.startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The emitted value is ignored. The list is rebuilt from appList.
     */
    private fun onRefreshRequested(result: String) {
        refreshList()
    }

    private fun onAppListLoaded(result: String) {
        refreshList()
    }

    /**
     * If appList is still null, the adapter keeps its current data. A new items list is made each
     * time, so the adapter never holds appList itself.
     */
    private fun refreshList() {
        appList?.let { list ->
            items = ArrayList()
            items?.addAll(list)
            adapter?.setNewData(items)
        }
    }

    /**
     * Mode 8 calls logError directly, while the filtered modes come through here.
     */
    private fun onLoadError(throwable: Throwable) {
       logError(throwable)
    }

    private fun logError(throwable: Throwable) {
        throwable.message
    }

    /**
     * Registers a single view type, TYPE_APP, with the R.layout.eb row layout.
     */
    inner class AutoStartAdapter(data: List<MultiItemEntity> = ArrayList()) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
            addItemType(TYPE_APP, R.layout.eb)
        }

        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                TYPE_APP -> {
                    val appItem = item as AppData
                    if(AppUtils.isEmpty(appItem)) return
                    val ivIcon: ImageView? = helper?.getView(R.id.uo)
                    // The icon bytes are PNG-compressed by the loader and drawn with a rounding
                    // value of 20.
                    appItem.icon?.let {
                        AppUtils.loadBytesImageRounded(
                            this@AutoStartListActivity,
                            it, ivIcon, 20)
                    }
                    helper?.setText(R.id.aia, appItem.name)
                    // The competition flag controls tv_competition through setGone, and it adds
                    // one to the displayed count, for example 6 becomes "7".
                    if (appItem.competition) {
                        helper?.setGone(R.id.tv_competition, true)
                        helper?.setText(R.id.aib, applicationContext.getString(R.string.apz, (appItem.count + 1).toString()))
                    } else {
                        helper?.setGone(R.id.tv_competition, false)
                        helper?.setText(R.id.aib, applicationContext.getString(R.string.apz, appItem.count.toString()))
                    }
                }
                else -> {

                }
            }
        }
    }

    // 应用条目
    inner class AppData(
        var packageName: String,
        var name: String,
        var icon: ByteArray?,
        var count: Int,
        var competition: Boolean
    ) : MultiItemEntity {
        /**
         * Every row reports TYPE_APP, the only type the adapter registers a layout for.
         */
        override fun getItemType(): Int = TYPE_APP
    }

    companion object {
        /**
         * The single item view type, which both AppData and the adapter's layout registration use.
         */
        private const val TYPE_APP = 0
    }


}
