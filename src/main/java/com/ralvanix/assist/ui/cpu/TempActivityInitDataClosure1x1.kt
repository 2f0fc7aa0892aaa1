/*
 * Walks every installed package and collects the non-system, non-stopped apps other than this one,
 * then emits them as a single list. Each package is paced to take at least a fixed share of about
 * five seconds. A progress update runs on the main thread before the shared counter is
 * incremented.
 */
package com.ralvanix.assist.ui.cpu

import android.content.pm.ApplicationInfo
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.util.AppInfoProcess
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TempActivityInitDataClosure1x1(private val activity: TempActivity) :
    suspend (FlowCollector<List<AppInfoProcess>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<AppInfoProcess>>) {
        val packageManager = activity.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        val totalCount = installedPackages.size
        // Spread the whole scan over about five seconds.
        val pauseFor = 5000 / totalCount
        val counter = AtomicReference<Int?>(0)
        val list = ArrayList<AppInfoProcess>()
        for (packageInfo in installedPackages) {
            // Once the result is shown, the scan returns without emitting anything.
            if (activity.resultShown) return
            val currentTimeMillis = System.currentTimeMillis()
            try {
                // Skip this app, system apps and stopped apps.
                if (packageInfo.packageName != activity.packageName && (packageInfo.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) == 0) {
                    val appInfoProcess = AppInfoProcess()
                    appInfoProcess.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString()
                    appInfoProcess.icon = AppInstallReceiver.getAppIcon(packageInfo.packageName)
                    appInfoProcess.packageName = packageInfo.packageName
                    list.add(appInfoProcess)
                }
            } catch (cause: Throwable) {
            }
            withContext(Dispatchers.Main, ProgressPercentUpdate(activity, counter, totalCount))
            val currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis
            // A package that took less than its share is padded with a delay up to pauseFor.
            if (currentTimeMillis2 < pauseFor) {
                try {
                    delay(pauseFor - (System.currentTimeMillis() - currentTimeMillis))
                } catch (cause: Throwable) {
                }
            }
            counter.set((counter.get() ?: 0) + 1)
        }
        withContext(Dispatchers.Main, ProgressPercentRefresh(activity, counter, totalCount))
        // The collector receives the list only once, after the final refresh.
        collector.emit(list)
    }
}
