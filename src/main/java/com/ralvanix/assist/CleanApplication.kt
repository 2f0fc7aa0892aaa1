package com.ralvanix.assist

import android.app.Application
import android.content.res.Configuration
import app.activity.AppRuntime
import app.cache.garbage.LanguageConfigLoader
import app.sdk.report.ReportInitializer
import app.util.PreferenceStore
import com.ralvanix.assist.base.BaseApplication
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.util.CleanExHandler
import com.ralvanix.assist.wifi.WifiApp

/**
 * The application: sets up the crash handler and what the app reads from the start (AppRuntime,
 * preferences, the activity stack), the Wi-Fi module through its BaseApplication delegate, the
 * report layer and the installed-packages receiver. The ad SDK is initialised
 * by the splash screen (SplashActivityInitViewClosure), or by MainActivity.onResume when the
 * splash was skipped.
 */
class CleanApplication : Application() {

    private val wifiModule = WifiApp()

    override fun onCreate() {
        super.onCreate()
        instance = this
        Thread.setDefaultUncaughtExceptionHandler(CleanExHandler())
        AppRuntime.init(this)
        PreferenceStore.getInstance().init(this)
        // Registers the activity stack and foreground tracking.
        BaseApplication.install(this)
        screenOrientation = resources.configuration.orientation
        wifiModule.initApplication(this)
        wifiModule.onApplicationReady(this)

        ReportInitializer.start(this, false, 0, null, null)
        AppInstallReceiver.register(this)
        // The junk scan's rule library (assets' JSON) goes into the database in the background.
        LanguageConfigLoader.loadConfigAsync()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenOrientation = newConfig.orientation
    }

    companion object {
        @JvmStatic
        lateinit var instance: CleanApplication

        /** Set when the privacy dialog must not be shown this run. */
        @JvmStatic
        var isPrivacyDialogSkipped = false

        /** Time MainActivity last resumed, 0 while it is paused. */
        @JvmStatic
        var resumeTime = 0L

        /** Time of the last home page switch. */
        @JvmStatic
        var lastSomeTime = 0L

        /** The current Configuration.orientation (1 portrait, 2 landscape). */
        @JvmStatic
        var screenOrientation = Configuration.ORIENTATION_PORTRAIT
    }
}
