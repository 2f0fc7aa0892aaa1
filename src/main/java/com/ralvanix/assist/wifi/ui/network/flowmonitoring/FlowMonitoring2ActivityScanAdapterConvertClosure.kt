/*
 * Handles a click on one app row by opening that app's traffic detail screen. The row's uid,
 * package name and display name are passed as intent extras.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.content.Intent
import android.view.View
import com.ralvanix.assist.wifi.data.FlowApp2Info

class FlowMonitoring2ActivityScanAdapterConvertClosure(
    private val activity: FlowMonitoring2Activity, private val item: FlowApp2Info
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        // The values are read from the item when the click happens, so they come from the item
        // object this listener was built with.
        val appUid = item.uid
        val appPkg = item.packageName
        val appName = item.name
        val intent =
            Intent(activity, FlowMonitoring2AppInfoActivity::class.java)
        // These three keys must match what FlowMonitoring2AppInfoActivity reads from its intent.
        intent.putExtra("key_uid", appUid)
        intent.putExtra("key_app_pkg", appPkg)
        intent.putExtra("key_app_name", appName)
        activity.startActivity(intent)
    }
}
