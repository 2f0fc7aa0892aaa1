package com.ralvanix.assist.ui.depthclean

/**
 * Used where an action is required but nothing should happen.
 */
object DepthCleanActivityShowNativeAdClosure1x1x1 : () -> Unit {
    /**
     * A no-op action that does nothing
     */
    override fun invoke() {}
}
