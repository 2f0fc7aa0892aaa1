package com.ralvanix.assist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import app.activity.AppRuntime
import app.activity.EventBus
import app.core.main.notify.ui.popup.NotifyVirusActivity
import app.event.AppInstallEvent
import app.notify.popup.NotifyInstallActivity
import app.scan.gate.AppUtils
import app.threat.scan.ThreatScanner
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.notification.ui.newui.NotifyUninstallActivity
import com.ralvanix.assist.data.model.AppInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the installed packages of the device: loaded once from the package manager, then kept
 * current by the package added / removed / replaced broadcasts, which also show the install (or,
 * for a new app carrying a threat, the virus) and uninstall popups. Answers whether a package is
 * installed, its label, icon and version, and the list of installed apps. An app installed or
 * removed (not replaced) is posted as AppInstallEvent.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pkgName = intent.data?.schemeSpecificPart ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    packages.remove(pkgName)
                    EventBus.instance.post(AppInstallEvent(false, null, pkgName))
                    // what the app left behind: the uninstall popup (the junk files switch)
                    if (AppUtils.isCleanSwitchOn()) NotifyUninstallActivity.show(context, "Uninstall", null)
                }
            }
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED -> {
                try {
                    val info = context.packageManager.getPackageInfo(pkgName, 0)
                    packages[pkgName] = info
                    if (intent.action == Intent.ACTION_PACKAGE_ADDED && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        EventBus.instance.post(AppInstallEvent(true, appInfo(info), pkgName))
                        // a new app (not an update) is checked: a threat shows the virus popup (the safe
                        // scan switch), a clean app the install popup offering its package's clean
                        ThreatScanner.scanInBackground(info.applicationInfo, null, null, object : ThreatScanner.ScanListener {
                            override fun onProgress(current: Int, total: Int, threatCount: Int) {}
                            override fun onResult(results: ArrayList<ThreatInfo>?) {
                                val threat = results?.firstOrNull()
                                if (threat != null) {
                                    if (AppUtils.isSecuritySwitchOn()) NotifyVirusActivity.show(context, "Install_VirusApp", threat)
                                } else if (AppUtils.isCleanSwitchOn()) NotifyInstallActivity.show(context, "Install", info)
                            }
                        })
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    packages.remove(pkgName)
                }
            }
        }
    }

    companion object {
        private val packages = ConcurrentHashMap<String, PackageInfo>()
        @Volatile
        private var loaded = false

        /** Registers the receiver for package changes on the application context. */
        @JvmStatic
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            filter.addDataScheme("package")
            context.applicationContext.registerReceiver(AppInstallReceiver(), filter)
        }

        private fun packageManager(): PackageManager = AppRuntime.getInstance().application.packageManager

        private fun ensureLoaded() {
            if (loaded) return
            synchronized(packages) {
                if (loaded) return
                try {
                    for (info in packageManager().getInstalledPackages(0)) {
                        packages[info.packageName] = info
                    }
                    loaded = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun packageInfo(pkgName: String?): PackageInfo? {
            if (pkgName == null) return null
            ensureLoaded()
            return packages[pkgName]
        }

        @JvmStatic
        fun isInstalled(pkgName: String?): Boolean = packageInfo(pkgName) != null

        @JvmStatic
        fun getAppLabel(pkgName: String?): String? {
            val info = packageInfo(pkgName)?.applicationInfo ?: return null
            return try {
                info.loadLabel(packageManager()).toString()
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun getAppIcon(pkgName: String?): Drawable? {
            val info = packageInfo(pkgName)?.applicationInfo ?: return null
            return try {
                info.loadIcon(packageManager())
            } catch (e: Exception) {
                null
            }
        }

        /** The installed version code of the package, -1 when it is not installed. */
        @JvmStatic
        fun getInstalledVersionCode(pkgName: String?): Long {
            val info = packageInfo(pkgName) ?: return -1L
            return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        }

        /** The installed apps (this app too), with name, install time, version and installer. */
        @JvmStatic
        fun getInstalledApps(): List<AppInfo>? {
            ensureLoaded()
            return packages.values.mapTo(ArrayList()) { appInfo(it) }
        }

        private fun appInfo(info: PackageInfo): AppInfo {
            val app = AppInfo()
            app.packageName = info.packageName
            app.appName = getAppLabel(info.packageName) ?: info.packageName
            app.firstInstallTime = info.firstInstallTime
            app.longVersionCode = getInstalledVersionCode(info.packageName)
            app.isSys = ((info.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) != 0
            app.from = try {
                packageManager().getInstallerPackageName(info.packageName)
            } catch (e: Exception) {
                null
            }
            return app
        }
    }
}
