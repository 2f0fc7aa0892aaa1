/*
 * Sets the flow monitoring scan view to state 2 when run as a suspend block.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.ui.widget.FlowMonitoringScanView
import kotlinx.coroutines.CoroutineScope

class FlowMonitoring2ActivityInitDataClosure1x2(private val activity: FlowMonitoring2Activity) :
    suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // The safe call yields null instead of failing when the activity's layout has no scanView.
        return activity.findViewById<FlowMonitoringScanView>(R.id.scanView)?.setState(2)
    }
}
