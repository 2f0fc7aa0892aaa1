/*
 * Handles a click on the 30-day tab: it selects that tab over the 24-hour tab and shows the 30-day
 * chart.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.view.View
import android.widget.TextView
import com.ralvanix.assist.wifi.R

class FlowMonitoring2ActivityInitHFViewListenerClosure2(private val activity: FlowMonitoring2Activity) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        val tab30 = activity.findViewById<TextView>(R.id.tvTab30)
        val tab24 = activity.findViewById<TextView>(R.id.tvTab24)
        // When selectTab returns false, the chart already shown is kept and nothing is refreshed.
        if (!activity.selectTab(tab30, tab24)) {
            return
        }
        activity.refreshView(activity.chart30)
    }
}
