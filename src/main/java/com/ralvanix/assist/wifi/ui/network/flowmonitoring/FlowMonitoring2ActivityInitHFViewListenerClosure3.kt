/*
 * Handles a click on the mobile apps tab: it selects that tab over the Wi-Fi apps tab and shows
 * the mobile app list.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.view.View
import android.widget.TextView
import com.ralvanix.assist.wifi.R

class FlowMonitoring2ActivityInitHFViewListenerClosure3(private val activity: FlowMonitoring2Activity) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        val appsMobile = activity.findViewById<TextView>(R.id.tvAppsMobile)
        val appsWifi = activity.findViewById<TextView>(R.id.tvAppsWifi)
        // When selectTab returns false, the list already shown is kept and nothing is refreshed.
        if (!activity.selectTab(appsMobile, appsWifi)) {
            return
        }
        activity.refreshView(activity.appsMobileList)
    }
}
