/*
 * Handles a click on the Wi-Fi apps tab: it selects that tab over the mobile apps tab and shows
 * the Wi-Fi app list.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.view.View
import android.widget.TextView
import com.ralvanix.assist.wifi.R

class FlowMonitoring2ActivityInitHFViewListenerClosure4(private val activity: FlowMonitoring2Activity) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        val appsWifi = activity.findViewById<TextView>(R.id.tvAppsWifi)
        val appsMobile = activity.findViewById<TextView>(R.id.tvAppsMobile)
        // When selectTab returns false, the list already shown is kept and nothing is refreshed.
        if (!activity.selectTab(appsWifi, appsMobile)) {
            return
        }
        activity.refreshView(activity.appsWifiList)
    }
}
