/*
 * Suspending coroutine body built with the activity, version model and listener it needs; it reads
 * the shared hasCallback flag only after its 500 ms pause, so a true value set during the wait
 * still suppresses both outcomes.
 */
package com.ralvanix.assist.ui.home

import com.ralvanix.assist.data.net.model.VersionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

/**
 * 延迟后检查版本并处理.
 * - 如果有回调，说明已经处理过，跳过
 * - 如果有新版本，显示更新弹窗
 * - 否则调用 onSkip 回调
 */
class MainActivityChekUpdateInAppClosure1x1x1(
    private val hasCallback: AtomicReference<Boolean?>,
    private val model: VersionModel,
    private val activity: MainActivity,
    private val ignoreSet: Set<String>,
    private val listener: MainActivity.UpdateCallback?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        // A null flag is treated the same as false.
        if (hasCallback.get() != true) {
            if (!model.isLastest) {
                activity.showVersionDialog(model, ignoreSet, model.forceUpdate, listener)
            } else {
                listener?.onSkip()
            }
        }
    }
}
