package com.ralvanix.assist.widget

// Default click callback; does nothing with the clicked item
object ImageCleanItemViewClickCallbackClosure : (ImageCleanItemView) -> Unit {
    /**
     * Leaves the click unhandled; it has no side effects.
     */
    override fun invoke(view: ImageCleanItemView) {
    }
}
