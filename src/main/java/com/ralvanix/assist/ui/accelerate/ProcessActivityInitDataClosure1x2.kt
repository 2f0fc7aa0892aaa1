/*
 * Emits an empty list in place of the scan result and ignores the throwable, so a downstream
 * collector still receives one list.
 */
package com.ralvanix.assist.ui.accelerate

import com.ralvanix.assist.util.AppInfoProcess
import kotlinx.coroutines.flow.FlowCollector

class ProcessActivityInitDataClosure1x2 : suspend (FlowCollector<List<AppInfoProcess>>, Throwable) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<List<AppInfoProcess>>, th: Throwable) {
        flowCollector.emit(mutableListOf())
    }
}
