/*
 * Callback that takes no arguments and returns true on every call.
 */
package com.ralvanix.assist.widget

object FeatureCardViewBtnClickListenerClosure: () -> Boolean {
    override fun invoke (): Boolean {
        return true
    }
}
