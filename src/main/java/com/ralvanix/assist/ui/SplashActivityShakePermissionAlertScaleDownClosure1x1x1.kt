/*
 * Waits five seconds and then calls shakePermissionAlert again with count raised by one, so each
 * repeat gets the next count.
 */
package com.ralvanix.assist.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟后再次抖动权限提示
 */
class SplashActivityShakePermissionAlertScaleDownClosure1x1x1(
    private val activity: SplashActivity,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        activity.shakePermissionAlert(count + 1)
    }
}
