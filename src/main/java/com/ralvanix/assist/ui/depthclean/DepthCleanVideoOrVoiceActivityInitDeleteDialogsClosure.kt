/*
 * A singleton callback that does nothing when invoked.
 */
package com.ralvanix.assist.ui.depthclean

object DepthCleanVideoOrVoiceActivityInitDeleteDialogsClosure : () -> Unit {
    override fun invoke() {
    }
}
