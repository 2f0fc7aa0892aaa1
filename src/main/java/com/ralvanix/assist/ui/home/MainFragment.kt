package com.ralvanix.assist.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.activity.AppRuntime
import app.activity.LifecycleTransformer
import app.cache.garbage.NetworkPermissionUtils
import app.dialog.MultiChoiceDialog
import app.dialog.NetworkErrorDialog
import app.home.listener.HomeBallPresenter
import app.home.listener.HomeBallView
import app.home.listener.NextAction
import app.home.listener.PermissionGuideListener
import app.home.listener.TabSwitchTask
import app.scan.gate.AppUtils
import app.weather.CityLocator
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.battery.ui.BatteryDetailActivity
import com.ralvanix.assist.ui.accelerate.ProcessActivity
import com.ralvanix.assist.ui.battery.BatteryScanActivity
import com.ralvanix.assist.ui.cpu.TempActivity
import com.ralvanix.assist.ui.imageclean.ImageCleanScanActivity
import com.ralvanix.assist.ui.security.SecurityScanActivity
import com.ralvanix.assist.ui.setting.FeedbackActivity
import com.ralvanix.assist.ui.weather.WeatherDetailActivity
import com.ralvanix.assist.ui.weather.WeatherHelper
import com.ralvanix.assist.wifi.ui.network.flowmonitoring.FlowMonitoring2Activity
import com.ralvanix.assist.wifi.ui.network.wifi.WifiSafeguard2Activity
import com.ralvanix.news.weather.heart.eraser.R
import kotlinx.coroutines.launch
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity
import com.ralvanix.assist.widget.FeatureCardView
import com.ralvanix.assist.ui.special.clean.AppSpecialCleanNewActivity

/**
 * The home page (tab 0 of MainActivity): the status ball that HomeBallPresenter drives, the
 * feature entries, the feature card and the jumps that notifications, shortcuts and cards ask
 * for through MainActivity's intent (launchMode / jumpPage).
 */
class MainFragment : BaseFragment(), HomeBallView {

    // Launch data copied in by MainActivity; needJump marks data that arrived after creation.
    var launchMode: Int = 0
    var otherData: String? = null
    var propertyId: String? = null
    var launchFrom: Int = 0
    var jumpPage: String? = null
    var notificationType: Int = -1
    var intentAction: String? = null
    var notificationContent: String? = null
    var needJump = false

    var ballPresenter: HomeBallPresenter? = null

    /** The entry id last opened from this page (TrackNameResolver names it for the events). */
    var trackId: Int = 0
    var tabCount: Int = 0

    var networkErrorDialog: NetworkErrorDialog? = null

    /** The network-manager permission dialog (GPS, location, usage access) and its polling. */
    var dialog: MultiChoiceDialog? = null
    private var pollTask: PermissionPollTask? = null

    /** The dialog of the usage-permission flow that PermissionCheckTask closes once granted. */
    var permissionDialog: MultiChoiceDialog? = null
    var permissionFlowPending = false
    var restartPending = false

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Found views are cached by id; a miss is not cached, so a view added later is still found.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearCachedViews() {
        super.clearCachedViews()
        viewCache.clear()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        ballPresenter = HomeBallPresenter(context, this)
        // The feature cards, one for each card whose mode handleJump opens.
        val cards = view.findViewById<ViewGroup>(R.id.layout_feature_cards)
        for (mode in CARD_MODES) {
            cards?.addView(FeatureCardView(view.context).also { it.type = mode })
        }
    }

    override fun bindClickListeners() {
        findCachedView(R.id.iv_home_ball)?.setOnClickListener(ThrottledClickListener {
            ballPresenter?.onBallClicked(false, false, false, true)
        })
        findCachedView(R.id.tv_home_ball_btn)?.setOnClickListener(ThrottledClickListener {
            ballPresenter?.onBallClicked(true, false, false, false)
        })
        // The feature entries: each id is also the track id its events are named by.
        for (id in intArrayOf(R.id.j5, R.id.j6, R.id.j7, R.id.j8, R.id.j9, R.id.j_, R.id.aie, R.id.gp)) {
            findCachedView(id)?.setOnClickListener(ThrottledClickListener { onEntryClick(it.id) })
        }
        findCachedView(R.id.layout_home_weather)?.setOnClickListener(ThrottledClickListener(MainFragmentInitListenerClosure))
    }

    override fun onLazyLoad() {
        ballPresenter?.let {
            HomeBallPresenter.scheduleRefreshes(it)
            HomeBallPresenter.loadHomeDataIfAlive(it)
        }
        lifecycleScope.launch(block = MainFragmentShakeArrowClosure(this))
        WeatherHelper.requestWeatherNow { _, current, _, _ -> showWeather(current) }
        if (launchMode != 0 || jumpPage != null || intentAction in MainActivity.shortcutActions()) {
            handleJump(launchMode, jumpPage, notificationType, intentAction, otherData)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshContent()
        AppUtils.checkPermissionRemind(1, context, PermissionGuideListener(this))
        if (needJump) {
            needJump = false
            handleJump(launchMode, jumpPage, notificationType, intentAction, otherData)
        }
    }

    override fun onPageVisible() {
        refreshContent()
    }

    /** Picks the ball status again (MainActivity's page change asks for it on tab 0). */
    fun refreshContent() {
        val activity = activity
        if (activity == null || activity.isFinishing || view == null) {
            return
        }
        ballPresenter?.chooseHomeBallStatus()
    }

    /** The weather view: the city and temperature of the latest weather reading. */
    private fun showWeather(current: WeatherInfo) {
        findCachedView(R.id.layout_home_weather)?.visibility = View.VISIBLE
        (findCachedView(R.id.tv_home_weather_city) as TextView?)?.text = CityLocator.lastCity
        (findCachedView(R.id.tv_home_weather_temp) as TextView?)?.text = current.getTempStr()
    }

    private fun onEntryClick(viewId: Int) {
        val presenter = ballPresenter ?: return
        when (viewId) {
            R.id.j5 -> presenter.requestStoragePermission(NextAction { presenter.openTrashList(2) }, 0, null)
            R.id.gp -> presenter.requestStoragePermission(NextAction { presenter.openTrashList(6) }, 0, null)
            R.id.j6 -> presenter.setBallVisible(true)
            R.id.j7 -> {
                showItem(R.id.j7)
                showSafety()
            }
            R.id.j8 -> presenter.startCpuCool(true)
            R.id.j9 -> {
                showItem(R.id.j9)
                showPowerSave(true)
            }
            R.id.j_ -> presenter.requestStoragePermission(NextAction { openScreen(DepthCleanActivity::class.java) }, 0, null)
            R.id.aie -> cleanWhatsApp(this, "AppCleaning")
        }
    }

    /**
     * Acts on the jump MainActivity was started for: a named page first, else the mode. Only
     * screens that are part of the app are opened; other modes are ignored.
     */
    fun handleJump(mode: Int, page: String?, type: Int, action: String?, data: String?) {
        launchMode = 0
        jumpPage = null
        intentAction = null
        val presenter = ballPresenter
        if (page != null) {
            AppRuntime.postDelayed(TabSwitchTask(this, page), 300L)
            return
        }
        // The home screen's shortcuts (MainActivity.initData) start the app with their action.
        if (action in MainActivity.shortcutActions()) {
            when (action) {
                "com.ralvanix.assist.shortcut.Home_JunkFiles" -> openTrashList(this, 1)
                "com.ralvanix.assist.shortcut.Home_PhoneBoost" -> presenter?.setBallVisible(true)
                "com.ralvanix.assist.shortcut.Safety_Detection" -> showSafety()
                "com.ralvanix.assist.shortcut.CPU_Cooling" -> presenter?.startCpuCool(true)
                "com.ralvanix.assist.shortcut.PowerSaving" -> showPowerSave(true)
                "com.ralvanix.assist.shortcut.APPSPECIAL" -> cleanWhatsApp(this, "shortcut")
                "com.ralvanix.assist.shortcut.ImageClean" -> openImageClean(this)
            }
            return
        }
        // Notification taps hand on their type as the mode (NotifySplashActivity).
        when (mode) {
            2, 4, 12 -> presenter?.requestStoragePermission(NextAction { presenter.openTrashList(1) }, 0, null)
            // 3: recommend type 2 ("Safe") and the Safety card.
            3 -> showSafety()
            5 -> showPowerSave(true)
            11 -> presenter?.startCpuCool(true)
            // 15: the chat-app junk notification (NotifyUninstallActivity "AppClean") and its card.
            15 -> cleanWhatsApp(this, data)
            17, 27 -> openScreen(BatteryDetailActivity::class.java)
            18 -> showSafety()
            22 -> openScreen(FeedbackActivity::class.java)
            26 -> activity?.let { WeatherDetailActivity.start(it) }
            // 19: the Wi-Fi popup (NotifyWifiActivity, scene Wifi_Connect).
            19, 46 -> openScreen(WifiSafeguard2Activity::class.java)
            // Data usage needs location (service and permission) and usage access: the dialog asks
            // for them and, once all are on, its poll starts MainActivity again with 47. 13, 14 and
            // 30 are the data usage popup's (FlowNotifyActivity) and the data usage cards.
            13, 14, 30, 47 -> if (PermissionsHelper.isLocationEnabled(context) && hasLocationPermission() &&
                !NetworkPermissionUtils.isUsageAccessMissing(context)
            ) {
                openScreen(FlowMonitoring2Activity::class.java)
            } else {
                showNetworkPermissionDialog()
            }
        }
    }

    // ---- HomeBallView ----

    override fun getBallStatus(): Int = HomeBallPresenter.execStatus

    override fun showBallStatus(status: Int) {
        val text = when (status) {
            20 -> R.string.home_ball_permission
            1 -> R.string.home_ball_junk
            2 -> R.string.home_ball_boost
            3 -> R.string.home_ball_safety
            4 -> R.string.home_ball_battery
            else -> R.string.home_ball_shield
        }
        (findCachedView(R.id.tv_home_ball_status) as TextView?)?.setText(text)
    }

    /**
     * The Phone Boost entry and the ball's "runs slow" action (true) and the "Accelerate" jump page
     * (false) open the boost screen.
     */
    override fun setBallVisible(visible: Boolean) {
        openScreen(ProcessActivity::class.java)
    }

    override fun showItem(viewId: Int) {
        trackId = viewId
    }

    override fun showExecution(mode: Int) {
        val presenter = ballPresenter ?: return
        // 5 is the junk scan, 6 the risk scan; both need the storage permission first.
        presenter.requestStoragePermission(NextAction { presenter.openTrashList(if (mode == 6) 6 else 1) }, 0, null)
    }

    override fun showSafety() {
        openScreen(SecurityScanActivity::class.java)
    }

    override fun showPowerSave(isEnter: Boolean) {
        openScreen(BatteryScanActivity::class.java)
    }

    override fun showCpuCool(isEnter: Boolean) {
        openScreen(TempActivity::class.java)
    }

    private fun openScreen(screen: Class<out Activity>) {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, screen))
    }

    override fun showSocialApps(apps: ArrayList<*>, from: Int) {
        (findCachedView(R.id.tv_home_social_count) as TextView?)?.text = apps.size.toString()
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = super.bindLifecycle()

    // ---- network-manager permission dialog ----

    fun hasLocationPermission(): Boolean = PermissionsHelper.hasPermissions(
        context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )

    /** Shows the GPS / location / usage-access dialog and polls until all three are on. */
    fun showNetworkPermissionDialog() {
        val activity = activity ?: return
        if (activity.isFinishing) return
        val choice = MultiChoiceDialog()
        choice.items.add(choice.ChoiceItem(R.string.aah, PermissionsHelper.isLocationEnabled(context)))
        choice.items.add(choice.ChoiceItem(R.string.aai, hasLocationPermission()))
        choice.items.add(choice.ChoiceItem(R.string.aay, PermissionsHelper.hasUsageStatsPermission(context)))
        choice.confirmClick = MainFragmentShowNetworkPermissionDialogClosure(this, choice)
        choice.closeClick = MainFragmentShowNetworkPermissionDialogClosure2(this)
        dialog = choice
        choice.show(activity.supportFragmentManager, MultiChoiceDialog::class.java.name)
        resumePolling()
    }

    /** The reset dialog closes without further action. */
    fun resetAndShowPermissionDialog() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
        clearPollState()
        showNetworkPermissionDialog()
        dialog?.closeClick = MainFragmentResetAndShowPermissionDialogClosure3
    }

    fun resumePolling() {
        val task = pollTask ?: PermissionPollTask(this).also { pollTask = it }
        AppRuntime.mainHandler.removeCallbacks(task)
        AppRuntime.mainHandler.postDelayed(task, 1000L)
    }

    fun clearPollState() {
        pollTask?.let { AppRuntime.mainHandler.removeCallbacks(it) }
        pollTask = null
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // The location grant from the network dialog: tick its row at once.
        if (dialog != null && hasLocationPermission() && dialog!!.setItemChecked(R.string.aai, true)) {
            dialog!!.adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        clearPollState()
        super.onDestroyView()
    }

    companion object {
        /** The cards shown, in FeatureCardView's order: 7, 8, 10 and 25 name no screen in the code. */
        val CARD_MODES = intArrayOf(15, 3, 11, 5, 13, 14)

        @JvmStatic
        fun cleanWhatsApp(fragment: MainFragment, from: String?) {
            val presenter = fragment.ballPresenter ?: return
            presenter.requestStoragePermission(NextAction { fragment.openScreen(AppSpecialCleanNewActivity::class.java) }, 0, null)
        }

        @JvmStatic
        fun openTrashList(fragment: MainFragment, from: Int) {
            val presenter = fragment.ballPresenter ?: return
            presenter.requestStoragePermission(NextAction { presenter.openTrashList(from) }, 0, null)
        }

        @JvmStatic
        fun openImageClean(fragment: MainFragment) {
            val presenter = fragment.ballPresenter ?: return
            presenter.requestStoragePermission(NextAction { fragment.openScreen(ImageCleanScanActivity::class.java) }, 0, null)
        }
    }
}
