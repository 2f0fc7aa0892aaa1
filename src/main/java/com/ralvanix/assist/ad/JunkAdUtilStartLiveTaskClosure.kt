package com.ralvanix.assist.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class JunkAdUtilStartLiveTaskClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 61 s but checks against 59 s, leaving a 2 s margin for late updates.
        delay(61000L)
        // only react when nothing refreshed the live time during the wait
        if (System.currentTimeMillis() - JunkAdUtil.lastLiveTime > 59 * 1000L) {
            JunkAdUtil.onLiveTimeout()
        }
    }
}
