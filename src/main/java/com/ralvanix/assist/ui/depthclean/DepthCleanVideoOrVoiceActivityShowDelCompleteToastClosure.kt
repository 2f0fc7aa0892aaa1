package com.ralvanix.assist.ui.depthclean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DepthCleanVideoOrVoiceActivityShowDelCompleteToastClosure(
    private val activity: DepthCleanVideoOrVoiceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 300 ms before checking, so the loading dialog stays up at least that long.
        delay(300)
        // The dialog is dismissed only while the page is still there.
        if (!activity.isActivityGone()) {
            activity.dismissLoadingDialog()
        }
    }
}
