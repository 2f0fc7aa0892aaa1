/*
 * Works as a suspend function value. It reads the delay from delayTime when invoked, treating null
 * as zero, waits that long, then switches to the main dispatcher to start the view's fadeOutLayout
 * with the given listener.
 */
package com.ralvanix.assist.ui.permission

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** 数据全部展示完毕：延迟后在主线程执行消失动画 **/
class DangerousPermissionsScanViewEndClosure(
    private val delayTime: AtomicReference<Long?>,
    private val view: DangerousPermissionsScanView,
    private val listener: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayTime.get() ?: 0L)
        withContext(Dispatchers.Main) {
            view.fadeOutLayout(listener)
        }
    }
}
