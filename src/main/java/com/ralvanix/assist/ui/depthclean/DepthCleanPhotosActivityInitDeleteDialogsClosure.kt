/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.ralvanix.assist.ui.depthclean

object DepthCleanPhotosActivityInitDeleteDialogsClosure : () -> Unit {
    override fun invoke() {
    }
}
