package com.ralvanix.assist.ui.battery

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import com.ralvanix.assist.battery.ui.BatteryDetailActivity
import lib.shared.core.scheduler.BatteryScheduler

/**
 * The battery scan's result: stops the running user apps (installed apps that are neither system
 * nor stopped apps, this one left out), starts the battery monitor and opens the BatteryDoctor
 * home with the result page, which counts the apps stopped, over it.
 */
class BatteryScanResult : BatteryScheduler.ScanResult {

    override fun launch(activity: Activity) {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var stopped = 0
        for (info in activity.packageManager.getInstalledPackages(0)) {
            val flags = info.applicationInfo?.flags ?: continue
            if (info.packageName != activity.packageName
                && flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED) == 0
            ) {
                manager.killBackgroundProcesses(info.packageName)
                stopped++
            }
        }
        BatteryScheduler.getInstance().controller().start(activity, 0)
        activity.startActivities(
            arrayOf(
                Intent(activity, BatteryDetailActivity::class.java),
                Intent(activity, BatteryResultActivity::class.java).putExtra("intent_param_appnum", stopped)
            )
        )
    }
}
