/*
 * Scans the installed packages and builds an AppInfoProcess entry for each package that passes the
 * flags filter. It emits the whole list once, at the end. Each package gets a fixed time slot, and
 * its progress update runs on the main thread. Because of the slots, the scan takes about three
 * seconds whatever the package count.
 */
package com.ralvanix.assist.ui.accelerate

import android.widget.TextView
import com.ralvanix.assist.R
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.util.AppInfoProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ProcessActivityInitDataClosure1x1(private val activity: ProcessActivity) :
    suspend (FlowCollector<List<AppInfoProcess>>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<List<AppInfoProcess>>) {
        val pm = activity.packageManager
        val installedPackages = pm.getInstalledPackages(0)
        val count = installedPackages.size
        // spread the whole scan over about three seconds
        val interval = 3000 / count
        var progress = 0.0f
        var index = 0
        val processes = mutableListOf<AppInfoProcess>()
        for (packageInfo in installedPackages) {
            // Checked once per package. A stop returns without emitting, so this closure hands the
            // collector no list.
            if (activity.isScanStopped) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // A failure while reading one package drops only that package. The loop still updates
            // progress and advances the index.
            try {
                // skip this app itself as well as system and stopped apps
                val installed = packageInfo.packageName != activity.packageName && packageInfo.applicationInfo?.flags?.and(2097153) == 0
                if (installed) {
                    val appPro = AppInfoProcess()
                    val nvm = packageInfo.applicationInfo?.loadLabel(pm)
                    appPro.appName = nvm.toString()
                    appPro.icon = AppInstallReceiver.getAppIcon(packageInfo.packageName)
                    appPro.packageName = packageInfo.packageName
                    processes.add(appPro)
                }
            } catch (th: Throwable) {
            }
            withContext(Dispatchers.Main) {
                // Progress uses the index before it is incremented, so it never reaches 100 inside
                // the loop. With 150 packages it runs 0, 0.67 … 99.33. Index 30 gives exactly 20
                // and leaves the stage unchanged, while index 31 gives about 20.67 and sets stage
                // 1.
                progress = (index * 100f) / count
                when {
                    progress > 50.0f -> activity.setScanStage(2)
                    progress > 20.0f -> activity.setScanStage(1)
                }
                val tvNum = activity.findCachedViewById(R.id.tv_num) as TextView?
                tvNum?.text = progress.toInt().toString()
            }
            val nvm = System.currentTimeMillis() - currentTimeMillis
            // Only the rest of the slot is slept. With 150 packages the slot is 20 ms, so a
            // package handled in 5 ms waits about 15 ms more. Work slower than the slot adds no
            // delay.
            if (nvm < interval) {
                try {
                    delay(interval - (System.currentTimeMillis() - currentTimeMillis))
                } catch (th: Throwable) {
                }
            }
            index++
        }
        // Sets 100 explicitly because the last value written in the loop stays below it.
        withContext(Dispatchers.Main) {
            val tvNum = activity.findCachedViewById(R.id.tv_num) as TextView?
            tvNum?.text = "100"
        }
        flowCollector.emit(processes)
    }
}
