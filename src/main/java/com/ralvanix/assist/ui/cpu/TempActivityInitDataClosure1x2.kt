/*
 * Error handler for the scan flow; it emits an empty list so the collector still runs.
 */
package com.ralvanix.assist.ui.cpu

import com.ralvanix.assist.util.AppInfoProcess
import kotlinx.coroutines.flow.FlowCollector

class TempActivityInitDataClosure1x2 :
    suspend (FlowCollector<List<AppInfoProcess>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<AppInfoProcess>>, cause: Throwable) {
        collector.emit(ArrayList())
    }
}
