/*
 * Runs the home screen: a two-page ViewPager (main page at index 0, tools page at index 1) with a
 * bottom tab bar, plus startup work such as analytics, shortcuts, ads and update checks. Launch
 * extras read in parseIntentExtras are copied into the first-page fragment when the pager creates
 * it. Later intents are pushed into that fragment through applyIntentToFragment, or held with an
 * "intent_need_jump" flag until the fragment exists. Update checks start in checkUpdate and take
 * either the Play in-app update flow or a custom UpdateDialog; when no dialog is shown, they fall
 * back to the startup dialogs. View lookups go through findCachedView, which remembers each
 * findViewById result by id.
 */
package com.ralvanix.assist.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.shared.base.ads.BannerAdListener
import app.main.core.adsdk.manager.AdSdkManager
import app.activity.ActivityStack
import app.activity.EventBus
import lib.support.app.page.user.UserStore
import com.ralvanix.assist.base.BaseApplication
import app.util.AppUtils
import app.util.PreferenceStore
import app.event.RefreshEvent
import app.event.ResetEvent
import app.event.StickyRefreshEvent
import app.net.ApiManager
import app.shared.core.report.event.HeartbeatEvent
import app.tracking.EventTracker
import app.cache.garbage.AnalyticsReporter
import app.main.core.ui.boost.BoostCache
import app.main.core.ui.dialog.UpdateDialog
import app.main.core.ui.dialog.UpdateInstallDialog
import app.home.listener.HomePageChangeListener
import app.home.listener.HomeTabListener
import app.main.core.ui.home.ShowDialogsRunnable
import app.main.core.ui.home.TabEntity
import app.home.listener.MoreFragment
import app.main.core.ui.media.MediaCache
import app.trash.ScanCache
import app.main.core.util.HomeInitializer
import app.main.core.util.InstallDays
import app.cache.garbage.NetworkPermissionUtils
import app.main.core.util.ResumeTracker
import app.main.core.util.StatusBarUtil
import app.cache.garbage.ToastUtil
import app.main.core.util.VipUtil
import app.main.core.util.saf.SafUtil
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvanix.assist.CleanApplication
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.ad.JunkAdUtilStartPreLoadClosure
import com.ralvanix.assist.base.net.model.ResponseModel
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.data.net.model.VersionModel
import com.ralvanix.assist.service.KeepLiveService
import com.ralvanix.assist.ui.SplashActivity
import com.ralvanix.assist.ui.dialog.PrivacyPolicyDialog
import com.flyco.tablayout.CommonTabLayout
import com.ralvanix.assist.widget.BounceScrollView
import com.jalvator.ads.optAdApi.OptAdSdk
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptMixBannerNative
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

class MainActivity : BaseActivity() {
    /**
     * One dialog instance is reused across checks, and checkUpdate returns early while it is
     * visible, so two update dialogs never stack.
     */
    var updateDialog: UpdateDialog? = null
    /**
     * Guards checkUpdate against overlapping requests. It is set before the network call and
     * cleared only in onError or onComplete, so any call made in between is dropped.
     */
    var isCheckingUpdate = false

    /**
     * Assigned in MainPagerAdapter.instantiateItem, not in getItem, because fragments restored by
     * the FragmentManager never pass through getItem. It stays null until the pager attaches page
     * 0, so every caller uses safe calls.
     */
    var mainFragment: MainFragment? = null
    var toolsFragment: MoreFragment? = null
    /**
     * This and the launch fields below are read once from the creating intent. getItem copies them
     * into a new MainFragment; later intents bypass them and go through applyIntentToFragment.
     */
    var jumpPage: String? = null
    var launchMode: Int = 0
    var launchFrom: Int = 0
    var notificationType: Int = 0
    var intentAction: String? = null
    var questionId: String? = null
    var notificationContent: String? = null
    var propertyId: String? = null
    var otherData: String? = null
    /**
     * Wall-clock millis of the last back press that only showed the exit toast; onBackPressed
     * compares the next press against it.
     */
    var lastBackPressTime = 0L

    companion object {
        /**
         * A new set is built on each call. onNewIntent checks the incoming action against it to
         * decide whether to switch to page 0. Four of these actions are the ones given to the
         * dynamic shortcuts built in initData.
         */
        @JvmStatic
        fun shortcutActions(): HashSet<String> = hashSetOf(
                "com.ralvanix.assist.shortcut.Home_JunkFiles",
                "com.ralvanix.assist.shortcut.APPSPECIAL",
                "com.ralvanix.assist.shortcut.ImageClean",
                "com.ralvanix.assist.shortcut.Safety_Detection",
                "com.ralvanix.assist.shortcut.Home_PhoneBoost",
                "com.ralvanix.assist.shortcut.CPU_Cooling",
                "com.ralvanix.assist.shortcut.PowerSaving"
        )
    }

    override fun getLayoutId(): Int = com.ralvanix.news.weather.heart.eraser.R.layout.a5

    override fun onPreSetup() {
        // Runs only on API level 26, and only when needsOreoFix reports the fix is needed.
        if (Build.VERSION.SDK_INT == 26 && needsOreoFix()) {
            applyOreoFix()
        }
    }

    override fun parseIntentExtras() {
        StatusBarUtil.setup(0, this, null)

        val intent = intent
        intentAction = intent.action
        jumpPage = intent.getStringExtra("extra_jump_page")
        launchMode = intent.getIntExtra("intent_param_mode", 0)
        launchFrom = intent.getIntExtra("intent_param_from", 0)
        // The notification type defaults to -1 rather than 0, so an intent without the extra stays
        // distinguishable from type 0; applyIntentToFragment uses the same default.
        notificationType = intent.getIntExtra("extra_notification_type", -1)
        questionId = intent.getStringExtra("extra_question_id")
        notificationContent = intent.getStringExtra("extra_notification_content_list")
        propertyId = intent.getStringExtra("property_id")
        otherData = intent.getStringExtra("OTHER_DATA")
    }


    override fun subscribeEvents() {
        try {
            val bus = EventBus.Holder.INSTANCE
            // The sticky event is consumed by removing it from the bus, so it is not replayed to
            // later subscribers. bindToLifecycle ends each subscription with the activity, and the
            // empty error handlers swallow stream errors.
            bus.toObservableSticky(StickyRefreshEvent::class.java).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { EventBus.Holder.INSTANCE.removeStickyEvent(StickyRefreshEvent::class.java) },
                            { }
                    )

            // Any ResetEvent relaunches this activity through navigateTo.
            bus.bus.ofType(ResetEvent::class.java).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { navigateTo(MainActivity::class.java) },
                            { }
                    )

            // Only two command types are handled; any other type is ignored. Type 12 scrolls the
            // tools page to the top and switches to page 1. Type 32 scrolls the main page to the
            // bottom and switches to page 0. Both switch with animation.
            bus.bus.ofType(RefreshEvent::class.java)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { command ->
                        when (command.type) {
                            12 -> {
                                toolsFragment?.let { tools ->
                                    val activity = tools.activity
                                    // The scroll runs only while the tools fragment is still
                                    // attached to an activity that is not finishing.
                                    if ((tools.findViewCached(R.id.scrollView) as BounceScrollView?) != null && activity != null && !activity.isFinishing) {
                                        (tools.findViewCached(R.id.scrollView) as BounceScrollView?)?.scrollTo(0, 0)
                                    }
                                }
                                (findCachedView(R.id.view_pager) as ViewPager?)?.setCurrentItem(1, true)
                            }
                            32 -> {
                                mainFragment?.let { main ->
                                    (main.findCachedView(R.id.bounceScrollView) as BounceScrollView?)?.fullScroll(View.FOCUS_DOWN)
                                }
                                (findCachedView(R.id.view_pager) as ViewPager?)?.setCurrentItem(0, true)
                            }
                        }
                    },
                    { }
                )
        } catch (t: Throwable) {
            // A failure while subscribing is only logged, and the activity runs on without the
            // remaining subscriptions.
            t.printStackTrace()
        }
    }

    /**
     * Does nothing until mainFragment exists and the privacy policy has been agreed. Inside apply,
     * lifecycleScope resolves to the fragment's scope, so the IO-dispatched job is tied to the
     * fragment's lifecycle, not the activity's.
     */
    internal fun showDialogs() {
        mainFragment?.apply {
            if (NetworkPermissionUtils.isPrivacyPolicyAgreed()) {
                lifecycleScope.launch(Dispatchers.IO, block = MainFragmentShowDialogsClosure(this))
            }

        }
    }

    /**
     * Shows or hides the dot on tab index 2 from the "show_update_tip" flag. That flag is written
     * by checkUpdate and showVersionDialog, and this method runs on every resume and after a check
     * that finds a newer version.
     */
    internal fun updateTabMessage() {
        if (PreferenceStore.getInstance().getBoolean("show_update_tip", false)) {
            (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.let {
                it.showDot(2)
            }
        } else {
            (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.let {
                it.hideMsg(2)
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun setupActivity(savedInstanceState: Bundle?) {
        // Registers this activity with the ad SDK before any other setup in this method.
        OptAdSdk.setBaseActivity(this)

        val userId = UserStore.getUserId()
        // The Crashlytics user id is set only for a non-empty user id, so anonymous sessions stay
        // unlabeled.
        if (AppUtils.isNotEmpty(userId)) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
        // Hides the inherited header container and detaches the header view from it.
        headerContainer?.visibility = View.GONE
        headerContainer?.let { container ->
            headerView?.let { container.removeView(it) }
        }

        // When state is restored, the FragmentManager brings back the previous page, so the forced
        // jump to page 0 below is skipped.
        var hasRestored = savedInstanceState != null

        val vpAdapter = MainPagerAdapter(supportFragmentManager)
        (findCachedView(R.id.view_pager) as ViewPager?)?.adapter = vpAdapter
        (findCachedView(R.id.view_pager) as ViewPager?)?.offscreenPageLimit = 1
        (findCachedView(R.id.view_pager) as ViewPager?)?.addOnPageChangeListener(HomePageChangeListener(this))
        if (!hasRestored) {
            (findCachedView(R.id.view_pager) as ViewPager?)?.postDelayed({
                if (isClosing()) {
                    return@postDelayed
                }
                (findCachedView(R.id.view_pager) as ViewPager?)?.setCurrentItem(0, false)
            }, 100)
        }

        (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.setOnTabSelectListener(HomeTabListener(this))

        // Tabs are styled and filled after the select listener is attached; the pager position
        // defaults to 0 when the pager view is missing.
        setupTabs((findCachedView(R.id.view_pager) as ViewPager?)?.currentItem
                ?: 0)

        // newApp=false means ignored versions stay ignored. When no update dialog appears,
        // ShowDialogsRunnable or showDialogs runs instead.
        checkUpdate(newApp = false, callback = null)

        val calendar = Calendar.getInstance()
        // Year, month and day are joined without padding: for example, 5 March 2024 gives "202435"
        // and the key "TodayOpenAppTimes202435".
        val monthAndDay = "" + calendar[Calendar.YEAR] + (calendar[Calendar.MONTH] + 1) + calendar[Calendar.DAY_OF_MONTH]
        val todayKey = "TodayOpenAppTimes$monthAndDay"
        // A read-then-write counter that adds one app open per calendar day.
        PreferenceStore.getInstance().putInt(todayKey, PreferenceStore.getInstance().getInt(todayKey, 0) + 1)
        PreferenceStore.getInstance().putLong(
                "APP_OPEN_LAST_TIME",
                System.currentTimeMillis()
        )

        // Report retention once per milestone day since install
        when (InstallDays.getDays()) {
            2 -> {
                // Each milestone stores its own flag, so reopening the app on the same install day
                // does not report again. Only an exact day count matches, so a milestone day
                // without an open is never reported.
                if (!PreferenceStore.getInstance().getBoolean("user_day2_active", false)) {
                    AnalyticsReporter.logRetentionEvent("user_day2_active")
                    AppUtils.logDayActive("user_day2_active")
                    AnalyticsReporter.trackEvent(
                            null,
                            "user_day2_active"
                    )
                    PreferenceStore.getInstance().putBoolean("user_day2_active", true)
                }
            }
            3 -> {
                if (!PreferenceStore.getInstance().getBoolean("user_day3_active", false)) {
                    AnalyticsReporter.logRetentionEvent("user_day3_active")
                    AppUtils.logDayActive("user_day3_active")
                    AnalyticsReporter.trackEvent(
                            null,
                            "user_day3_active"
                    )
                    PreferenceStore.getInstance().putBoolean("user_day3_active", true)
                }
            }
            7 -> {
                if (!PreferenceStore.getInstance().getBoolean("user_day7_active", false)) {
                    AnalyticsReporter.logRetentionEvent("user_day7_active")
                    AppUtils.logDayActive("user_day7_active")
                    AnalyticsReporter.trackEvent(
                            null,
                            "user_day7_active"
                    )
                    PreferenceStore.getInstance().putBoolean("user_day7_active", true)
                }
            }
            14 -> {
                if (!PreferenceStore.getInstance().getBoolean("user_day14_active", false)) {
                    AnalyticsReporter.logRetentionEvent("user_day14_active")
                    AppUtils.logDayActive("user_day14_active")
                    AnalyticsReporter.trackEvent(
                            null,
                            "user_day14_active"
                    )
                    PreferenceStore.getInstance().putBoolean("user_day14_active", true)
                }
            }
        }

        // The service is started only when its static running flag is false. Any exception from
        // startService, such as a background start being refused, is swallowed.
        if (!KeepLiveService.isRunning) {
            try {
                startService(Intent(this, KeepLiveService::class.java))
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Applies fixed colors and exactly two tabs whose order matches pager pages 0 and 1. If
     * building the tab data throws, the tab bar is left without data and nothing is logged.
     */
    internal fun setupTabs(position: Int) {
        (findCachedView(R.id.iv_bottom_mask) as ImageView?)?.visibility = View.VISIBLE
        (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.setBackgroundResource(com.ralvanix.news.weather.heart.eraser.R.color.hy)
        findCachedView(R.id.bottom_divider)?.setBackgroundResource(com.ralvanix.news.weather.heart.eraser.R.color.ca)
        (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.setTextSelectColor(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.cc))
        (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.setTextUnselectColor(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.mr))
        try {
            val icons = ArrayList<CustomTabEntity>()
            icons.add(TabEntity(
                getString(com.ralvanix.news.weather.heart.eraser.R.string.pu),
                com.ralvanix.news.weather.heart.eraser.R.drawable.a7p,
                com.ralvanix.news.weather.heart.eraser.R.drawable.a7q
            ))
            icons.add(TabEntity(
                getString(com.ralvanix.news.weather.heart.eraser.R.string.bf8),
                com.ralvanix.news.weather.heart.eraser.R.drawable.a7w,
                com.ralvanix.news.weather.heart.eraser.R.drawable.a7x
            ))
            (findCachedView(R.id.tab_layout) as CommonTabLayout?)?.setTabData(icons)
        } catch (t: Throwable) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_UPDATE results come from the Play update flow started in chekUpdateInApp;
        // updateStyle still holds that check's forceType.
        if (requestCode == REQUEST_CODE_UPDATE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    AnalyticsReporter.logBehaviorEvent("UpdatePopup_Update_Click", "Style=0;" + "Type=" + updateStyle)
                }
                Activity.RESULT_CANCELED -> {
                    // When a style-2 update is cancelled, the remembered version is added to
                    // "ignore_version". A new set is written rather than changing the one that was
                    // read, so later checks with style 0 skip this version.
                    if (updateStyle == 2 && ignoredVersion.isNotEmpty()) {
                        val ignoreVersions = PreferenceStore.getInstance()
                                .getStringSet("ignore_version")
                        val newIgnoreVersions = HashSet(ignoreVersions)
                        newIgnoreVersions.add(ignoredVersion)
                        PreferenceStore.getInstance()
                                .putStringSet("ignore_version", newIgnoreVersions)
                    }
                    // When a style-1 update is cancelled, the custom dialog is shown instead. It
                    // is called with newApp=true, so the ignore list is bypassed and no fallback
                    // dialogs run.
                    if (updateStyle == 1 && pendingVersionModel != null) {
                        pendingVersionModel?.let {
                            val ignoredVersions = PreferenceStore.getInstance()
                                    .getStringSet("ignore_version")
                            showVersionDialog(it, ignoredVersions, true, null)
                        }
                    }
                }
            }
        } else if (requestCode == 10334) {
            data?.let {
                val uri = it.data
                if (uri != null) {
                    if (uri == SafUtil.dataUri) {
                        AnalyticsReporter.logEvent("SAF_STORAGE_PERMISSION_PERMITTED")
                    }
                    // Only the read and write grant bits are kept from the result flags, since
                    // these are the only flags takePersistableUriPermission accepts.
                    contentResolver.takePersistableUriPermission(uri, (data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)))
                }
                mainFragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // With pushed fragments on the back stack, back pops one of them. Otherwise two presses
        // less than 1000 ms apart exit. For example: a press at 5000 toasts; one at 5600 (gap 600)
        // exits; one at 6200 (gap 1200) toasts again and restarts the window.
        if (supportFragmentManager.getBackStackEntryCount() == 0) {
            val now = System.currentTimeMillis()
            if (now - lastBackPressTime < 1000) {
                try {
                    // Static scan, boost and media results are cleared so they do not outlive the
                    // exit; a failure here is logged and the exit still continues.
                    ScanCache.appCache = null
                    ScanCache.uninstallResidual = null
                    ScanCache.adTotalTrash = null
                    ScanCache.uselessApk = null
                    ScanCache.dcimThumbnails = null
                    BoostCache.isFirstScan = true
                    BoostCache.lastScanTime = 0
                    BoostCache.runningApps = null
                    BoostCache.selectedApps = null
                    BoostCache.memoryInfo = null
                    BoostCache.scanJob = null
                    BoostCache.lastBoostTime = 0
                    BoostCache.scanListener = null
                    BoostCache.boostListener = null
                    BoostCache.resultListener = null
                    BoostCache.appList = null
                    MediaCache.images = null
                    MediaCache.videos = null
                    MediaCache.totalSize = 0
                    MediaCache.groups = null
                    MediaCache.selected = null
                    MediaCache.imageCount = 0
                    MediaCache.videoCount = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AnalyticsReporter.logEvent("Ad_Stop_Preload")
                // Ad autoloading is stopped before finishing; onResume restarts loading on the
                // next visit.
                JunkAdUtil.interstitialAd?.stopAutoLoad()
                JunkAdUtil.bannerNativeAd?.stopAutoLoad()
                PreferenceStore.getInstance().putBoolean("first_main", false)
                finish()
                // Every tracked activity is finished, not only this one, and a collection is then
                // requested.
                ActivityStack.Holder.INSTANCE.finishAll()
                System.gc()
            } else {
                lastBackPressTime = now
                try {
                    ToastUtil.show(getString(com.ralvanix.news.weather.heart.eraser.R.string.b9j))
                } catch (e: Exception) {
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        val userModel = UserStore.getUser()
        // The user sync and the "start" heartbeat happen only for a stored user with a non-empty
        // snid.
        if (!TextUtils.isEmpty(userModel?.snid)) {
            AnalyticsReporter.syncUser()
            HeartbeatEvent().let {
                it.type = "start"
                EventTracker.instance.postEvent(it)
            }
        }

        // Initialization must come before start.
        HomeInitializer.init()
        HomeInitializer.start()

        // The counter stops at 9: if 9 is stored, n becomes 10, nothing is written, and the stored
        // value stays 9.
        val n = PreferenceStore.getInstance().getInt("to_main_size", 0) + 1
        if (n < 10) {
            PreferenceStore.getInstance().putInt("to_main_size", n)
        }

        // Posted on the tab layout with a 1500 ms delay; if that view is missing, no shortcuts are
        // built. Nothing runs if the activity is closing by then.
        findCachedView(R.id.tab_layout)?.postDelayed({
            if (isClosing()) {
                return@postDelayed
            }
            try {
                if (Build.VERSION.SDK_INT >= 25) {
                    val shortcutManager = getSystemService(ShortcutManager::class.java)
                    // The four shortcuts are built only when fewer than two dynamic shortcuts
                    // exist, so they are not rebuilt on most launches.
                    if (shortcutManager.dynamicShortcuts.size < 2) {
                        val shortcuts = ArrayList<ShortcutInfo>()
                        // One intent is reused; each built shortcut keeps its own copy
                        val shortcutIntent = Intent(this, SplashActivity::class.java)
                        shortcutIntent.action = "com.ralvanix.assist.shortcut.Home_JunkFiles"
                        // The ShortcutInfo id is only the launcher's key for the shortcut; the
                        // intent action is what onNewIntent checks against shortcutActions.
                        shortcuts.add(ShortcutInfo.Builder(this, "Home_JunkFiles")
                                .setShortLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.r_))
                                .setLongLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.r_))
                                .setIcon(Icon.createWithResource(this, com.ralvanix.news.weather.heart.eraser.R.drawable.a8i))
                                .setIntent(shortcutIntent).build())
                        shortcutIntent.action = "com.ralvanix.assist.shortcut.Home_PhoneBoost"
                        shortcuts.add(ShortcutInfo.Builder(this, "Home_fuction_process")
                                .setShortLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.t0))
                                .setLongLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.t0))
                                .setIcon(Icon.createWithResource(this, com.ralvanix.news.weather.heart.eraser.R.drawable.a73))
                                .setIntent(shortcutIntent).build())
                        shortcutIntent.action = "com.ralvanix.assist.shortcut.Safety_Detection"
                        shortcuts.add(ShortcutInfo.Builder(this, "Safety_Detection")
                                .setShortLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.amx))
                                .setLongLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.amx))
                                .setIcon(Icon.createWithResource(this, com.ralvanix.news.weather.heart.eraser.R.drawable.a6w))
                                .setIntent(shortcutIntent).build())
                        shortcutIntent.action = "com.ralvanix.assist.shortcut.PowerSaving"
                        shortcuts.add(ShortcutInfo.Builder(this, "Battery_monitor_txt1")
                                .setShortLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.gt))
                                .setLongLabel(getString(com.ralvanix.news.weather.heart.eraser.R.string.gt))
                                .setIcon(Icon.createWithResource(this, com.ralvanix.news.weather.heart.eraser.R.drawable.a7f))
                                .setIntent(shortcutIntent).build())
                        // setDynamicShortcuts replaces the whole dynamic set with these four.
                        shortcutManager.setDynamicShortcuts(shortcuts)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1500)

        // In a privacy region, launch extras are withheld from MainFragment in getItem until
        // agreement, so onCoutinue replays them through handleJump when a launch mode is set.
        // Outside such regions, agreement is recorded without a dialog.
        if (!NetworkPermissionUtils.isPrivacyPolicyAgreed() && !CleanApplication.isPrivacyDialogSkipped) {
            if (RomUtils.isPrivacyRegion(this)) {
                val policyDialog = PrivacyPolicyDialog()
                policyDialog.onCoutinue = {
                    if (launchMode != 0) {
                        mainFragment?.handleJump(
                                launchMode,
                                jumpPage,
                                notificationType,
                                intentAction,
                                otherData
                        )
                    }
                }
                policyDialog.show(supportFragmentManager, "")
            } else {
                PreferenceStore.getInstance().putBoolean("is_agreed_privacy_policy", true)

            }
        }
    }

    @SuppressLint("WrongConstant")
    inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // Exactly two pages, matching the two tabs built in setupTabs.
            return 2
        }

        override fun getItem(position: Int): Fragment {
            val fragment: BaseFragment = when (position) {
                0 -> MainFragment().apply {
                    // Launch extras are copied only when privacy is agreed or not required;
                    // otherwise the privacy dialog's onCoutinue delivers the jump later.
                    if (NetworkPermissionUtils.isPrivacyPolicyAgreed() || !RomUtils.isPrivacyRegion(this@MainActivity)) {
                        this.launchMode =
                                this@MainActivity.launchMode
                        this.otherData =
                                this@MainActivity.otherData
                        this.propertyId =
                                this@MainActivity.propertyId
                        this.launchFrom =
                                this@MainActivity.launchFrom
                        this.jumpPage =
                                this@MainActivity.jumpPage
                        this.notificationType =
                                this@MainActivity.notificationType
                        this.intentAction =
                                this@MainActivity.intentAction
                        this.notificationContent =
                                this@MainActivity.notificationContent
                    }
                }
                1 -> MoreFragment()
                else -> MainFragment()
            }
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The current page is read before instantiation to decide which fragment should be
            // told it is visible.
            val currentPos = (findCachedView(R.id.view_pager) as ViewPager).currentItem
            var fragment: Any? = null
            try {
                fragment = super.instantiateItem(container, position)
                // The identity check means a fragment already in mainFragment is not made visible
                // again and does not replay a deferred jump.
                if (fragment is MainFragment && fragment != mainFragment) {
                    mainFragment = fragment
                    if (currentPos == 0) {
                        fragment.onPageVisible()
                    }

                    // Applies an intent that onNewIntent deferred because no MainFragment existed
                    // at that time.
                    if (intent?.getBooleanExtra("intent_need_jump", false) == true) {
                        applyIntentToFragment(intent)
                    }
                } else if (fragment is MoreFragment && fragment != toolsFragment) {
                    toolsFragment = fragment
                    if (currentPos == 1) {
                        fragment.onPageVisible()
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return fragment!!
        }
    }

    /**
     * forceType of the latest in-app check, read in onActivityResult and by the install dialog.
     * Value 1 selects the immediate flow with a fallback dialog on cancel; 2 records the version
     * to ignore on cancel; 0 honors the ignore list.
     */
    var updateStyle: Int = 0

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val mode = intent.getIntExtra("intent_param_mode", 0)
        val action = intent.action

        val m = mainFragment
        // Without a fragment, the intent is flagged and stored with setIntent so instantiateItem
        // can apply it once the fragment is created.
        if (m == null) {
            intent.putExtra("intent_need_jump", true)
            setIntent(intent)
        } else {
            applyIntentToFragment(intent)
        }

        // Jump targets and shortcuts are handled on the first page
        if (hashSetOf(4, 46, 52, 17, 3, 2, 8, 102, 2, 21, 7, 22, 117, 13, 48, 51, 37, 11, 15, 10, 14, 54).contains(mode)
                || action in shortcutActions()) {
            if ((findCachedView(R.id.view_pager) as ViewPager?)?.currentItem != 0) {
                (findCachedView(R.id.view_pager) as ViewPager?)?.setCurrentItem(
                        0,
                        false
                )
            }
        }

        // Upgrade-check intents use newApp=true, so ignored versions are shown anyway and no
        // fallback dialogs follow.
        if (intent.getBooleanExtra("extra_check_upgrade", false)) {
            checkUpdate(newApp = true, callback = null)
        }
    }

    override fun onPause() {
        // Exceptions from super.onPause are caught along with the rest and only logged.
        try {
            super.onPause()
            // Zero marks the activity as not in the foreground; onResume sets the real time.
            CleanApplication.resumeTime = 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Enqueues one pop per back-stack entry, so returning to the activity shows the pager
        // without pushed fragments. popBackStack is asynchronous, so the pops run after this
        // method returns.
        val stackCount = supportFragmentManager.backStackEntryCount
        for (i in 0 until stackCount) {
            try {
                supportFragmentManager.popBackStack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        // Set before super.onResume; onPause resets it to 0.
        CleanApplication.resumeTime = System.currentTimeMillis()
        ResumeTracker.update()
        // The shared ad counters restart on each resume.
        JunkAdUtil.adShowCount = 0
        JunkAdUtil.lastAdScene = ""
        application.mainLooper.thread.id
        super.onResume()
        try {
            updateTabMessage()

            AnalyticsReporter.logEvent("Ad_Start_Preload")
            // Initializes the ad SDK through the manager only if it is not already initialized.
            if (!OptAdSdk.isInitialize()) {

                AdSdkManager.INSTANCE.getInitializer()?.init(app.activity.AppRuntime.getInstance().application)
            }

            // Ad objects live in JunkAdUtil's static fields; they are created once and reused on
            // later resumes.
            if (JunkAdUtil.interstitialAd == null) {
                JunkAdUtil.interstitialAd = OptInterstitial("YOUR_INTERSTITIAL_PLACEMENT_ID")

            }
            // Zero serves as "not yet recorded", so only the first resume stores a time, using the
            // elapsed clock that keeps running through sleep.
            if (AnalyticsReporter.startTime == 0L) {
                AnalyticsReporter.startTime = SystemClock.elapsedRealtime()
            }

            try {
                // Preload failures are ignored so the banner preload below still runs.
                JunkAdUtil.interstitialAd?.loadAd(true, JunkAdUtilStartPreLoadClosure())
            } catch (t: Throwable) {
            }

            if (JunkAdUtil.bannerNativeAd == null) {
                JunkAdUtil.bannerNativeAd = OptMixBannerNative("YOUR_BANNER_NATIVE_PLACEMENT_ID")

            }

            try {
                JunkAdUtil.bannerNativeAd?.loadAd(true, BannerAdListener())
            } catch (t: Throwable) {
            }

            // VIP users skip the home-show analytics; the early return is inside the try, so the
            // catch does not run for it.
            if (VipUtil.isVip()) {
                return
            }

            val otherProperties = StringBuilder()
            otherProperties.append("vip=0")
            // The welcome-click flag is read once and then cleared, giving
            // "vip=0;FromWelcomeClick" only on the first home show after that click.
            if (PreferenceStore.getInstance().getBoolean("is_from_welcome_click", false)) {
                PreferenceStore.getInstance().putBoolean("is_from_welcome_click", false)

                otherProperties.append(";FromWelcomeClick")
            }
            AnalyticsReporter.logBehaviorEvent("Home_Show_New", otherProperties.toString())

            AnalyticsReporter.onHomeShown()

        } catch (t: Throwable) {
            // Mark super.onResume() as called so the framework does not throw
            try {
                // Works only through reflection on the framework Activity class. Each failure to
                // find or set the field is logged, and the original error is logged after it.
                val f = Activity::class.java.getDeclaredField("mCalled")
                f.isAccessible = true
                f.setBoolean(this, true)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            t.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()

        try {
            // On close, all tracked activities are finished. A missing ActivityStack instance is
            // turned into an exception that the catch only logs, so finishAll is skipped.
            if (isClosing()) {
                if (ActivityStack.getInstance() == null) {
                    throw NullPointerException()
                }
                ActivityStack.Holder.INSTANCE.finishAll()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Kept only for style-1 checks, so a cancelled immediate flow can fall back to the custom
     * dialog in onActivityResult.
     */
    var pendingVersionModel: VersionModel? = null
    /**
     * Version from the latest style-2 check; it is added to the ignore list only if the user
     * cancels.
     */
    var ignoredVersion: String = ""

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>) {
        super.onPermissionsGranted(requestCode, grantPermissions)

        // Permission results go only to the fragment of the current page; the other page's
        // fragment never receives them.
        val pos = (findCachedView(R.id.view_pager) as ViewPager?)?.currentItem
        if (pos != null && pos == 0) {
            mainFragment?.onPermissionsGranted(requestCode, grantPermissions)
        } else if (pos != null && pos == 1) {
            toolsFragment?.onPermissionsGranted(requestCode, grantPermissions)
        }
    }

    var appUpdateManager: AppUpdateManager? = null
    /**
     * Kept so the listener can unregister itself from the manager once the update has downloaded.
     */
    var installStateListener: InstallStateUpdatedListener? = null

    /**
     * Lets a checkUpdate caller learn the outcome; with a null callback, an error falls back to
     * showDialogs instead.
     */
    interface UpdateCallback {
        fun onAccept()
        fun onSkip()
        fun onError()
    }

    fun checkUpdate(newApp: Boolean, callback: UpdateCallback?) {
        // A call while another check is running, or while the update dialog is visible, returns
        // without doing anything.
        if (isCheckingUpdate) return
        updateDialog?.apply { if (this.isVisible) return }
        isCheckingUpdate = true
        // The request runs on the IO scheduler, its result is delivered on the main thread, and
        // the stream ends with the activity lifecycle.
        ApiManager.Holder.instance.service.checkVersion().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseModel<VersionModel>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(response: ResponseModel<VersionModel>) {
                        val versionModel = response.data
                        // A response without data does nothing here; onComplete still clears
                        // isCheckingUpdate.
                        versionModel?.let {
                            val ignoredVersions = PreferenceStore.getInstance().getStringSet("ignore_version")
                            // updateMethod 1 goes to the Play in-app flow, 2 and 4 to the custom
                            // dialog. Any other value only raises the tab tip when the app is not
                            // latest, and calls neither the callback nor the fallback dialogs.
                            when (it.updateMethod) {
                                1 -> {
                                    chekUpdateInApp(it, ignoredVersions, callback)
                                }
                                2, 4 -> {
                                    showVersionDialog(it, ignoredVersions, newApp, callback)
                                }
                                else -> {
                                    if (!it.isLastest) {
                                        PreferenceStore.getInstance().putBoolean(
                                                "show_update_tip",
                                                true
                                        )
                                        updateTabMessage()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        isCheckingUpdate = false
                        if (callback == null) {
                            // The runnable is run at once on the calling main thread.
                            Runnable { showDialogs() }.run()
                        } else {
                            callback.onError()
                        }
                    }

                    override fun onComplete() {
                        isCheckingUpdate = false
                    }
                })
    }

    /**
     * When a newer version exists, the tip flags are set and the dialog is shown unless the
     * version is ignored. Example: version "2.1" in the ignore set, forceType 0, newApp false
     * gives no dialog, so ShowDialogsRunnable runs. A nonzero forceType or newApp=true shows the
     * dialog anyway.
     */
    fun showVersionDialog(version: VersionModel, ignoredVersions: Set<String>, newApp: Boolean, callback: UpdateCallback?) {
        var hasShow = false
        if (!version.isLastest) {
            PreferenceStore.getInstance().putBoolean("show_update_tip", true)
            PreferenceStore.getInstance().putBoolean("show_update_tip_1", true)
            if (version.forceType != 0 || newApp || !ignoredVersions.contains(version.version)) {
                if (updateDialog == null) {
                    updateDialog = UpdateDialog()
                }
                updateDialog?.apply {
                    this.model = version
                }
                updateDialog?.apply {
                    this.callback = callback
                }
                // A finishing activity gets no dialog; hasShow stays false, so the fallback
                // dialogs may still run.
                if (!isFinishing) {
                    updateDialog?.apply {
                        this.show(supportFragmentManager, UpdateDialog::class.java.name)
                    }
                    hasShow = true
                }
            }
        } else {
            try {
                // When the app is up to date, the notification with id 1000001 is cancelled and
                // the tab tip is cleared; any failure cancelling it is ignored.
                val manager = getSystemService("notification") as? NotificationManager

                manager?.cancel(1000001)
            } catch (t: Throwable) {
            }
            PreferenceStore.getInstance().putBoolean("show_update_tip", false)
        }
        // The fallback dialogs run only for non-upgrade checks that showed nothing.
        if (!newApp && !hasShow) {
            ShowDialogsRunnable(this).run()
        }
    }

    internal fun chekUpdateInApp(
            versionModel: VersionModel,
            ignoredVersions: Set<String>,
            callback: UpdateCallback?
    ) {
        updateStyle = versionModel.forceType
        // Style 0 honors the ignore list and reports a skip; styles 1 and 2 always go on to the
        // Play check.
        if (updateStyle == 0 && ignoredVersions.contains(versionModel.version)) {
            callback?.onSkip()
            return
        }
        if (updateStyle == 2) {
            ignoredVersion = versionModel.version
        }
        // Mode 1 is Play Core's immediate update type and 0 its flexible type; only style 1 also
        // stores pendingVersionModel.
        val mode = if (updateStyle == 1) {
            pendingVersionModel = versionModel
            1
        } else {
            0
        }
        // A new manager is created and stored on each call.
        val manager = AppUpdateManagerFactory.create(this@MainActivity.applicationContext)
        appUpdateManager = manager

        if (manager != null) {
            val appUpdateInfoTask = manager.appUpdateInfo
            // Set to true by the success and failure listeners; the completion closure receives
            // the same reference.
            val hasCallback = AtomicReference<Boolean?>(false)
            appUpdateInfoTask.addOnCompleteListener {
                lifecycleScope.launch(block = MainActivityChekUpdateInAppClosure1x1x1(hasCallback, versionModel, this@MainActivity, ignoredVersions, callback))
            }
            // If the Play query fails, the custom dialog is used instead for a newer version, with
            // forceUpdate in place of newApp; otherwise the caller gets onSkip.
            appUpdateInfoTask.addOnFailureListener {
                hasCallback.set(true)
                if (!versionModel.isLastest) {
                    showVersionDialog(versionModel, ignoredVersions, versionModel.forceUpdate, callback)
                } else {
                    callback?.onSkip()
                }
            }
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                hasCallback.set(true)
                // Availability 2 means an update is available. Availability 3 means a
                // developer-triggered update is already in progress, so the immediate flow is
                // resumed with REQUEST_CODE_UPDATE and its result arrives in onActivityResult. All
                // other values report onSkip.
                if (appUpdateInfo.updateAvailability() == 2) {
                    lifecycleScope.launch(Dispatchers.Main, block = MainActivityChekUpdateInAppClosure1x3x1(this@MainActivity, manager, appUpdateInfo, mode))
                } else {
                    val availability = appUpdateInfo.updateAvailability()
                    if (availability == 3) {
                        manager.startUpdateFlowForResult(appUpdateInfo, 1, this@MainActivity, REQUEST_CODE_UPDATE)
                    } else if (availability == 1) {
                        callback?.onSkip()
                    } else {
                        callback?.onSkip()
                    }
                }
            }
            val listener = InstallStateUpdatedListener { state ->
                // 11: the update has been downloaded
                if (state.installStatus() == 11) {
                    // Download events are ignored while the app is in the background; the listener
                    // stays registered until a foreground event arrives.
                    if (!BaseApplication.isForeground) {
                        return@InstallStateUpdatedListener
                    }
                    // The listener unregisters itself before the dialog is shown, so a download
                    // produces only one install prompt.
                    installStateListener?.let { manager.unregisterListener(it) }
                    if (ActivityStack.getInstance().currentActivity != null) {
                        AnalyticsReporter.logEvent("UpdateInstallPush_Show")
                        val installDialog = UpdateInstallDialog()
                        // The install dialog is forced only for style-1 updates.
                        installDialog.isForce = updateStyle == 1
                        installDialog.listener = MainActivityChekUpdateInAppClosure1x4x2(this@MainActivity, manager)
                        // The dialog is shown on whatever activity is on top, which may not be
                        // this one.
                        installDialog.show((ActivityStack.Holder.INSTANCE.currentActivity as FragmentActivity).supportFragmentManager, "")
                    }
                }
            }
            installStateListener = listener
            manager.registerListener(listener)
        }

    }

    /**
     * Reads the same extras, with the same defaults, as parseIntentExtras and writes them into
     * mainFragment with needJump set. It does nothing when the fragment is null, which is why
     * onNewIntent defers in that case.
     */
    fun applyIntentToFragment(intent: Intent) {
        val mode = intent.getIntExtra("intent_param_mode", 0)
        val from = intent.getIntExtra("intent_param_from", 0)
        val type = intent.getIntExtra("extra_notification_type", -1)
        val questionId = intent.getStringExtra("extra_question_id")
        val action = intent.action
        val page = intent.getStringExtra("extra_jump_page")
        val nc = intent.getStringExtra("extra_notification_content_list")
        val propertyId = intent.getStringExtra("property_id")
        val otherData = intent.getStringExtra("OTHER_DATA")

        val m = mainFragment
        if (m != null) {

            m.launchMode = mode
            m.otherData = otherData
            m.propertyId = propertyId
            m.launchFrom = from
            m.jumpPage = page
            m.notificationType = type
            m.intentAction = action
            m.notificationContent = nc
            m.needJump = true
        }
    }

    /**
     * Entries are never removed, so a view stays cached for the activity's lifetime. A missing id
     * is not cached, so later lookups try findViewById again.
     */
    val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult, so both must use this
     * same value.
     */
    val REQUEST_CODE_UPDATE = 1000086
}
