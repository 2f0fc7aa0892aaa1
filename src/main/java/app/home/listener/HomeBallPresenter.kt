/*
 * Drives the home screen's status ball. chooseHomeBallStatus picks one status code from storage
 * permission, the time since the last clean, boost and battery check, memory use and a safety
 * check. It stores that code in the shared execStatus and pushes it to the view, and onBallClicked
 * later reads execStatus to decide which screen or action to open. The view is reached only
 * through ref, which can yield null, so most entry points return early through isDetached. Storage
 * permission requests go through requestStoragePermission, and the answer arrives in
 * onStoragePermissionResult. scheduleRefreshes staggers delayed tasks, and loadSocialApps sizes
 * each app's junk off the main thread before handing a sorted list to the view.
 */
package app.home.listener

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils as UtilCodePermissionUtils
import com.tbruyelle.rxpermissions2.Permission
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.base.utils.Utils
import com.ralvanix.assist.base.utils.permission.Storage11PermissionCheck
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.constants.AppSpecialClean
import com.ralvanix.assist.data.model.AppSpecialTrash
import com.ralvanix.assist.data.model.SocialAppInfo
import com.ralvanix.assist.data.net.model.InstallerWhiteListModel
import com.ralvanix.assist.notification.service.TimeTickerService
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.ui.clean.TrashListActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.feature.usage.FeatureUsageStats
import app.cache.garbage.ActivityNavigator
import app.cache.garbage.AppTrashLoader
import app.cache.garbage.DataManager
import app.cache.garbage.PermissionUtils
import app.cache.garbage.TrashScanner
import app.activity.AppRuntime
import app.activity.SoftRefHolder
import app.util.PreferenceStore
import app.storage2.CacheConstants
import app.device.SafetyCheck
import app.device.TempCache
import app.scan.gate.AppUtils
import app.scan.result.ScanResult2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale

class HomeBallPresenter(context: Context?, view: HomeBallView?) :
    SoftRefHolder<HomeBallView>(view) {
    /**
     * When true, openTrashList forces the launch source to 6. It is set there when mode is 20 and
     * the source is 1 or 6.
     */
    var riskScanPending = false
    /**
     * Read only in openTrashList, where 20 combined with source 1 or 6 marks a pending risk scan.
     */
    var mode = 0
    var pendingFlag = false

    companion object {
        /**
         * The last status given to setBallStatus. It lives in the companion, so it is shared by
         * every presenter. onBallClicked branches on it, and its initial 0 is handled like 1.
         */
        var execStatus = 0
        /**
         * alreadyGranted is the state taken before the request, so the "_Get" event is logged only
         * for a fresh grant, tagged by ball status (0 when the view is gone). A denial that still
         * allows a rationale only calls the denied callback. A denial without rationale shows a
         * settings dialog below API 30 and does nothing on API 30 and above.
         */
        fun onStoragePermissionResult(
            alreadyGranted: Boolean,
            presenter: HomeBallPresenter,
            next: NextAction,
            callback: Storage11PermissionCheck.DeniedCallback?,
            permission: Permission
        ) {
            if (permission.granted) {
                if (!alreadyGranted) {
                    val v = presenter.ref?.get()
                    val status = if (v == null) 0 else v.getBallStatus()
                    val trackName = getTrackName(status)
                    if (!TextUtils.isEmpty(trackName)) {
                        AppUtils.logBehaviorEvent(
                            "StoragePermissionApplication_Get",
                            trackName
                        )
                    }
                }
                // Runs only on a grant and after logging, so the caller's follow-up runs with the
                // permission in place.
                next.proceed()
            } else if (permission.shouldShowRequestPermissionRationale) {
                callback?.onDenied()
            } else if (Build.VERSION.SDK_INT < 30) {

                val dialog = CommonDialog()
                // Falls back to the application context when the view or its activity is gone, so
                // the message can still be built.
                val ctx = presenter.ref?.get()?.getActivity() ?: AppRuntime.getInstance().context
                val content =
                    ctx.getString(R.string.bla, Utils.getAppName(presenter.ref?.get()?.getActivity()))
                dialog.setContent(content)
                dialog.confirmTextResId = R.string.bcz
                dialog.cancelTextResId = R.string.bcf
                dialog.callback = object : CommonDialog.Callback {
                    override fun onCancel(integer: Int?) {
                        AppUtils.logEvent2("StoragePermissionsDialogCancelClick")
                    }

                    override fun onConfirm(integer: Int?) {
                        AppUtils.logEvent2("StoragePermissionsDialogSetupClick")
                        UtilCodePermissionUtils.launchAppDetailsSettings()
                    }
                }

                // Checked after building the dialog but before show2, which needs a live activity.
                if (presenter.isDetached()) {
                    return
                }
                dialog.show2(presenter.ref?.get()?.getActivity())
            }
        }

        fun loadHomeDataIfAlive(presenter: HomeBallPresenter) {

            if (presenter.isDetached()) {
                return
            }
            presenter.loadSocialApps()

        }

        /**
         * The DataManager refresh runs at once. Four tasks follow at 1000, 1200, 1400 and 1600 ms,
         * and each re-checks isDetached because the activity may finish during the delay.
         */
        fun scheduleRefreshes(presenter: HomeBallPresenter) {
            if (presenter.isDetached()) {
                return
            }
            DataManager.getInstance().refresh();
            AppRuntime.postDelayed(Runnable {
                refreshTick1000(presenter);
            }, 1000L);

            AppRuntime.postDelayed(Runnable {
                refreshTick1200(presenter);
            }, 1200L);
            AppRuntime.postDelayed(Runnable {
                refreshTick1400(presenter);
            }, 1400L);
            AppRuntime.postDelayed(Runnable {
                loadInstallerWhiteList(presenter);
            }, 1600L);

        }

        fun refreshTick1000(presenter: HomeBallPresenter) {

            if (presenter.isDetached()) {
                return
            }
            val view = presenter.ref?.get() ?: return

        }

        fun refreshTick1200(presenter: HomeBallPresenter) {

            if (presenter.isDetached()) {
                return
            }
            val view = presenter.ref?.get() ?: return

        }

        fun refreshTick1400(presenter: HomeBallPresenter) {

            if (presenter.isDetached()) {
                return
            }
            val view = presenter.ref?.get() ?: return

        }

        /**
         * Imports install_source.json only while the "Installer_White_List" key is absent. A null
         * parse result is not stored, and any read or parse error is printed and swallowed. Both
         * leave the key absent, so a later call tries again.
         */
        fun loadInstallerWhiteList(presenter: HomeBallPresenter) {

            if (presenter.isDetached()) {
                return
            }
            val view = presenter.ref?.get() ?: return
            if (!PreferenceStore.getInstance().contains("Installer_White_List")) {
                try {

                    val assets: InputStream =
                        AppRuntime.getInstance().context.getAssets()
                            .open("install_source.json")
                    // Copies the asset in 4096-byte chunks until read reports end of stream. The
                    // bytes are decoded as UTF-8 only once the whole file is collected, so a
                    // multi-byte character split across chunks still decodes correctly.
                    val bytes = ByteArrayOutputStream()
                    val buffer = ByteArray(4096)
                    while (true) {

                        val len = assets.read(buffer)
                        if (len <= 0) {
                            break
                        }
                        bytes.write(buffer, 0, len)

                    }
                    val whiteList = Gson().fromJson(
                        bytes.toString(Charsets.UTF_8.name()),
                        InstallerWhiteListModel::class.java
                    )
                    if (whiteList != null) {
                        PreferenceStore.getInstance().putObject("Installer_White_List", whiteList)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Builds one SocialAppInfo for each loader package that AppInstallReceiver also reports
         * installed. Packages with no matching AppSpecialClean keep SocialAppInfo's default icon
         * and name, but still get a size. This runs on the IO scheduler when called from
         * loadSocialApps.
         */
        fun collectSocialApps(value: Int): ArrayList<SocialAppInfo> {
            val installedApps: List<String> = AppTrashLoader.instance.getInstalledPackages()
            val installedAppInfos: ArrayList<SocialAppInfo> = ArrayList<SocialAppInfo>()
            for (pkgName in installedApps) {
                if (!AppInstallReceiver.isInstalled(pkgName)) {
                    continue
                }
                val manager = AppTrashLoader.instance
                val info: SocialAppInfo = SocialAppInfo()
                info.packageName = pkgName
                val cleans: Array<out AppSpecialClean> = AppSpecialClean.values()
                val cleanCount = cleans.size
                // Linear search over the AppSpecialClean entries. The first entry whose package
                // matches supplies the icon and name and ends the loop.
                for (index in 0 until cleanCount) {
                    val clean: AppSpecialClean = cleans[index]
                    if (clean.pkgName == info.packageName) {
                        info.iconId = clean.iconId
                        info.appName = manager.getAppName(info.packageName)
                        // Name fallback order: the loader's name, then the installed label, then
                        // AppSpecialClean's stored name. The fallback applies only when the loader
                        // returns "unknow".
                        if ("unknow" == info.appName) {
                            val name: String? = AppInstallReceiver.getAppLabel(info.packageName)
                            if (!TextUtils.isEmpty(name)) {
                                info.appName = name
                            } else {
                                info.appName = AppSpecialClean.getAppName(pkgName)
                            }
                        }
                        break
                    }
                }
                val trash: AppSpecialTrash = AppTrashLoader.instance.getSpecialTrash(pkgName)
                val scanResult: ScanResult2 = ScanResult2()
                val specialCleans: Array<out AppSpecialClean> = AppSpecialClean.values()
                val specialCount = specialCleans.size
                for (index in 0 until specialCount) {
                    val special: AppSpecialClean = specialCleans[index]
                    if (special.pkgName == pkgName) {
                        // The loader's trash paths are lowercased with the default locale and
                        // placed in excludedPaths before scanAppPaths runs. They are used only
                        // when the trash record's package matches this entry and its list is
                        // non-null.
                        scanResult.excludedPaths.clear()
                        if (trash.pkgName == special.pkgName && trash.trashList != null) {
                            for (media in trash.trashList) {
                                scanResult.excludedPaths.add(
                                    media.path.toLowerCase(Locale.getDefault())
                                )
                            }
                        }
                        scanResult.scanAppPaths(special)
                        break
                    }
                }
                val size: Long = trash.size
                val totalSize: Long = scanResult.totalSize()
                // Example: a trash record of 30 MB plus 12 MB from the path scan gives a size of
                // 42 MB.
                info.size = size + totalSize
                installedAppInfos.add(info)
            }
            // Comparing second to first gives descending order, so sizes 5, 40, 12 become 40, 12,
            // 5. Lists of zero or one entry are returned unsorted.
            if (installedAppInfos.size > 1) {
                // Largest apps first
                installedAppInfos.sortWith(Comparator { first, second ->
                    compareValues(second.size, first.size)
                })
            }
            return installedAppInfos
        }

        /**
         * Delivered on the main thread by loadSocialApps. The list is dropped when the view is
         * gone, and showSocialApps always receives 0 as its second argument.
         */
        fun onSocialAppsLoaded(
            presenter: HomeBallPresenter, socialApps: ArrayList<*>
        ) {
            presenter.ref?.get()?.showSocialApps(socialApps, 0)
        }

        fun onSocialAppsError(
            presenter: HomeBallPresenter, error: Throwable
        ) {

        }
    }

    /**
     * Shows a view item chosen by source: 6 has its own, and every other source shares the one
     * used for 2. It then starts TrashListActivity with the source as "extra_from". Example: with
     * mode 20 and from 1, riskScanPending becomes true and the extra sent is 6.
     */
    fun openTrashList(from: Int) {
        var extraFrom = from
        when (extraFrom) {
            2 -> ref?.get()?.showItem(R.id.j5)
            6 -> ref?.get()?.showItem(R.id.gp)
            else -> ref?.get()?.showItem(R.id.j5)
        }

        // Set before the detach check, so the pending flag survives even when this launch is
        // abandoned.
        if (mode == 20 && (extraFrom == 1 || extraFrom == 6)) {
            this.riskScanPending = true
        }
        try {
            if (isDetached()) {
                return
            }
            AppUtils.logEvent2("SUM_JunkFiles_Use")
            FeatureUsageStats.record("JunkFiles")
            if (this.riskScanPending) {
                extraFrom = 6
            }
            var isFirstRiskScan = false
            val context = ref?.get()?.getActivity()
            val flags: Int? = -1
            val message = "send body: toTrashListActivity from =>> $extraFrom"
            if (extraFrom == 6) {
                // Only a risk-scan launch (source 6) reads the stored first-scan flag, which
                // defaults to true. Every other source sends false.
                isFirstRiskScan = PreferenceStore.getInstance()
                    .getBoolean("is_first_risk_scaning", true)
            }
            val intent = Intent(context, TrashListActivity::class.java)
            intent.putExtra("extra_from", extraFrom)
            if (flags != null && flags != -1) {
                intent.addFlags(flags)
            }
            intent.putExtra("is_first_risk_scaning", isFirstRiskScan)
            context?.startActivity(intent)
            // Cleared on every launch that reaches here, whatever the source. A later risk scan
            // therefore sees false even if the first launch was a plain junk scan.
            PreferenceStore.getInstance().putBoolean("is_first_risk_scaning", false)
        } catch (th: Exception) {
            th.printStackTrace()
        } catch (th2: Throwable) {
            th2.printStackTrace()
        }
    }

    // Status: 20 no storage permission, 1 junk, 2 memory, 3 safety, 4 battery, 7 shield
    fun chooseHomeBallStatus() {
        // The CPU is read only while TempCache holds 0; otherwise cpuReading is 0 and the cache is
        // left alone. A reading is cached only if it is above 25 and its truncated value is below
        // 70. For example, 43.8 is stored as 43, while 72.1 is discarded and read again on the
        // next call.
        val cpuReading = if (TempCache.cpuTemperature == 0) RomUtils.getCpuTemperature() else 0f
        val temperature = cpuReading.toInt()
        if (TempCache.cpuTemperature == 0 && cpuReading > 25.0f && temperature < 70.0f) {
            TempCache.cpuTemperature = temperature
        }
        // The first true condition wins. Missing permission counts only when the legacy check
        // fails and, on API 30 and above, all-files access is also absent. An overdue clean then
        // outranks memory, safety and battery.
        if (!PermissionUtils.hasStoragePermission() && (Build.VERSION.SDK_INT < 30 || !Environment.isExternalStorageManager())) {
            setBallStatus(20)
        } else if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("last_clean_trash_time", 0L) > CacheConstants.CHECK_INTERVAL
        ) {
            setBallStatus(1)
        } else if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("accelerate_time", 0L) > CacheConstants.CHECK_INTERVAL && TrashScanner.getInstance().getMemoryUsage(true) > 60.0f
        ) {
            // Requires both a boost time older than CHECK_INTERVAL and memory use above 60. At
            // exactly 60 the chain falls through to the safety check.
            setBallStatus(2)
        } else if (SafetyCheck.hasRisk()) {
            setBallStatus(3)
        } else if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("battery_time", 0L) > CacheConstants.CHECK_INTERVAL && TempCache.batteryLevel != 0 && TempCache.batteryLevel < TimeTickerService.lowBatteryLevel
        ) {
            // Requires an old battery_time, a known level (0 is treated as unknown) and a level
            // below TimeTickerService.lowBatteryLevel.
            setBallStatus(4)
        } else {
            // Fallback when no earlier condition holds.
            setBallStatus(7)
        }
    }

    /**
     * True when the view is gone, has no activity, or its activity is finishing.
     */
    fun isDetached(): Boolean {
        val activity = ref?.get()?.getActivity()
        return activity == null || activity.isFinishing
    }

    /**
     * Single.just(1) only triggers the map, so collectSocialApps runs on Schedulers.io and its
     * result is delivered on the main thread. The view's bindLifecycle transformer is composed in,
     * tying the subscription to the view's lifecycle.
     */
    fun loadSocialApps() {
        val single = Single.just(1)
            .map(Function<Int, ArrayList<SocialAppInfo>> { value -> collectSocialApps(value) })
        val transformer = ref?.get()!!.bindLifecycle<ArrayList<SocialAppInfo>>()
        single
            .compose(transformer)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { result -> onSocialAppsLoaded(this, result) },
                { error -> onSocialAppsError(this, error) }
            )

    }

    fun setBallVisible(visible: Boolean) {
        // The j6 item is shown before the visibility flag is forwarded to the view.
        ref?.get()?.showItem(R.id.j6)
        if (visible) {
            ref?.get()?.setBallVisible(true)
        } else {
            ref?.get()?.setBallVisible(false)
        }
    }

    /**
     * execStatus is written before the view is updated, so a later click sees the new status even
     * when the view is gone.
     */
    fun setBallStatus(status: Int) {
        execStatus = status
        ref?.get()?.showBallStatus(status)
    }

    /**
     * Dispatches on the shared execStatus, not on an argument. isBallClick chooses between the
     * ball and button event names, while isBest and skipButtonEvent only change which extra events
     * are logged.
     */
    fun onBallClicked(
        isBest: Boolean,
        skipButtonEvent: Boolean,
        isRiskScan: Boolean,
        isBallClick: Boolean
    ) {
        when (execStatus) {
            // 0 and 1 share the junk flow: a risk scan opens execution 6, and anything else opens
            // execution 5.
            0, 1 -> {
                if (isRiskScan) {
                    AppUtils.logBehaviorEvent(if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click", "Junk")
                    ref?.get()?.showExecution(6)
                } else {
                   AppUtils.logBehaviorEvent(
                        if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click",
                        if (isBest) "BestJunk" else "Junk"
                    )
                    ref?.get()?.showExecution(5)
                }
            }
            2 -> {
                if (!skipButtonEvent && isBest) {
                    AppUtils.logEvent2("Home_Ball_Best_RunSlow_Button_Click")
                }
                setBallVisible(true)
                AppUtils.logBehaviorEvent(if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click",  "RunSlow")
            }
            3 -> {
                if (!skipButtonEvent && isBest) {
                    AppUtils.logEvent2("Home_Ball_Safety_Button_Click")
                }
                ref?.get()?.showSafety()
                AppUtils.logBehaviorEvent(if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click", "Safety")
            }
            4 -> {
                AppUtils.logBehaviorEvent(if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click", "Power_Save")
                ref?.get()?.showPowerSave(false)
            }
            // chooseHomeBallStatus never produces 5; this branch serves statuses set directly
            // through setBallStatus.
            5 -> {
                if (!skipButtonEvent) {
                    if (isBest) {
                        "Home_Ball_Best_CpuHigh_Button_Click"
                    } else {
                        "Home_Ball_CpuHigh_Button_Click"
                    }.also {
                        AppUtils.logEvent2(
                            it
                        )
                    }
                }
                AppUtils.logBehaviorEvent(if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click", "CpuCool")
                startCpuCool(true)
            }
            7 -> {
                AppUtils.logEvent2("home_shield_trymore_click")
                ActivityNavigator.openShieldPage(this.appContext)
            }
            // Without storage permission the ball follows the same junk flow as statuses 0 and 1.
            20 -> if (isRiskScan) {
               AppUtils.logBehaviorEvent(
                    if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click",
                    "Junk"
                )
                ref?.get()?.showExecution(6)
            } else {
                AppUtils.logBehaviorEvent(
                    if (isBallClick) "Home_Ball_Click" else "Home_Ball_Button_Click",
                    if (isBest) "BestJunk" else "Junk"
                )
                ref?.get()?.showExecution(5)
            }
            else -> {}
        }
        // Saved after every click, including statuses the when ignores.
        PreferenceStore.getInstance().putInt("current_home_ball_execution_status", execStatus)
    }

    fun startCpuCool(isEnter: Boolean) {
        ref?.get()?.showItem(R.id.j8)
        AppUtils.logEvent2("SUM_CPUCool_Use")
        FeatureUsageStats.record("CpuCool")
        ref?.get()?.showCpuCool(isEnter)
    }

    /**
     * Returns without requesting when detached. When permission is missing, it logs the "_Show"
     * event and resets useNewBallLayout and pendingPermissionCount before asking.
     */
    fun requestStoragePermission(
        next: NextAction,
        requestCode: Int,
        callback: Storage11PermissionCheck.DeniedCallback?
    ) {
        if (isDetached()) {
            return
        }
        // Captured before the request so the result handler can tell a fresh grant from an
        // existing one.
        val had_before = PermissionUtils.hasStoragePermission()
        if (!had_before) {
            val status = ref?.get()?.getBallStatus() ?: 0
            useNewBallLayout = false
            pendingPermissionCount = 0
            val trackName = getTrackName(status)
            if (trackName != null) {
                AppUtils.logBehaviorEvent(
                    "StoragePermissionApplication_Show",
                    trackName
                )
            }
        }
        // Passes this presenter along so the handler can re-read the view when the answer arrives.
        PermissionUtils.requestStoragePermission(
            ref?.get()?.getActivity()
        ) { permission ->
            onStoragePermissionResult(had_before, this@HomeBallPresenter, next, callback, permission)
        }
    }
}
