/*
 * Fills the traffic screen once the 24-hour traffic data is ready. It logs a show event, then
 * takes one of two paths based on the shared isDelay flag. Then it draws the 24-hour chart and
 * sets the default tabs. The 24-hour tab and its chart are selected, along with the mobile apps
 * tab and its list, so each pair starts in step.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.widget.TextView
import app.scan.gate.AppUtils
import app.shared.base.traffic.model.TrafficInfo
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.wifi.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class FlowMonitoring2ActivityInitDataClosure1x4(
    private val activity: FlowMonitoring2Activity,
    private val isDelay: AtomicReference<Boolean?>,
    private val flow24HourInfo: TrafficInfo,
    private val max24: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.logEvent2("NetManager_TrafficHome_Show")

        // Only an explicit true takes this path; a false or a null flag both close the loading
        // dialog instead.
        if (isDelay.get() == true) {
            activity.prepareData()
            JunkAdUtil.showInterstitial(activity, "TrafficMon_List_Insert", false)
        } else {
            activity.dismissLoadingDialog()
        }

        // max24 is passed as given, and the chart is told whether the 24-hour info is empty so it
        // can handle that case.
        activity.showChart(
            flow24HourInfo.chartData,
            max24,
            flow24HourInfo.isEmpty
        )
        // Tab
        val tab24 = activity.findViewById<TextView>(R.id.tvTab24)
        val tab30 = activity.findViewById<TextView>(R.id.tvTab30)
        // The first view passed is the one being selected, matching the order the tab click
        // listeners use.
        activity.selectTab(tab24, tab30)
        activity.refreshView(activity.chart24)

        val appsMobile = activity.findViewById<TextView>(R.id.tvAppsMobile)
        val appsWifi = activity.findViewById<TextView>(R.id.tvAppsWifi)
        activity.selectTab(appsMobile, appsWifi)
        activity.refreshView(activity.appsMobileList)
    }
}
