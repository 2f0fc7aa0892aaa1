/*
 * Ends a device scan by hiding the scan view and reloading the device list.
 */
package com.ralvanix.assist.wifi.ui.network.wifi

import android.view.View
import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.ui.widget.NetManagerScanView
import kotlinx.coroutines.CoroutineScope

// Hides the scan view once and refreshes the device list.
class WifiShareInfoActivityEndScanDevicesClosure2(
    private val activity: WifiShareInfoActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Once the view is GONE, repeated calls return early, so the list is refreshed only once
        // while the scan view is shown.
        if (activity.findViewById<NetManagerScanView>(R.id.scanView).visibility == View.GONE) {
            return
        }
        activity.findViewById<NetManagerScanView>(R.id.scanView).visibility = View.GONE
        activity.refreshDevices()
    }
}
