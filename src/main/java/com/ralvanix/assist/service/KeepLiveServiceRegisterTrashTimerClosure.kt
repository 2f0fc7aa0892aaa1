/*
 * Invoking this runs KeepLiveService.handleTrashTimer on the service it was given.
 */
package com.ralvanix.assist.service

// 垃圾清理定时器回调
class KeepLiveServiceRegisterTrashTimerClosure(
    private val service: KeepLiveService
) : () -> Unit {
    override fun invoke() {
        KeepLiveService.handleTrashTimer(service)
    }

}
