/*
 * Runs a visible 0–100 progress counter alongside the Wi‑Fi device scan, and both paths end the
 * scan.
 */
package com.ralvanix.assist.wifi.ui.network.wifi

import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.ui.widget.NetManagerScanView
import com.ralvanix.assist.wifi.util.NetworkRepairUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Counts the scan progress from 0 to 100, then ends the scan.
private suspend fun WifiShareInfoActivity.scanCountLoop() {
    // 101 steps of 35 ms each take at least about 3.5 s before the counter ends the scan itself.
    for (i in 0..100) {
        delay(35)
        // The loop runs on IO, so each view update switches to Main.
        withContext(Dispatchers.Main) {
            findViewById<NetManagerScanView>(R.id.scanView).setScanning(i.toString())
        }
    }
    endScanDevices()
}

class WifiShareInfoActivityScanDevicesCountClosure(
    private val activity: WifiShareInfoActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The counter runs in a new MainScope rather than the given scope, so it continues
        // alongside the scan call.
        MainScope().launch(Dispatchers.IO) { activity.scanCountLoop() }
        NetworkRepairUtils.scanLinkWifiDevices()
        // The counter also calls endScanDevices when it reaches 100, so this is reached twice.
        activity.endScanDevices()
    }
}
