/*
 * Handles a click on the 24-hour tab: it selects that tab over the 30-day tab and shows the
 * 24-hour chart.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.view.View
import android.widget.TextView
import com.ralvanix.assist.wifi.R

class FlowMonitoring2ActivityInitHFViewListenerClosure(private val activity: FlowMonitoring2Activity) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        val tab24 = activity.findViewById<TextView>(R.id.tvTab24)
        val tab30 = activity.findViewById<TextView>(R.id.tvTab30)
        // When selectTab returns false, the chart already shown is kept and nothing is refreshed.
        if (!activity.selectTab(tab24, tab30)) {
            return
        }
        activity.refreshView(activity.chart24)
    }
}
