/*
 * When the animation ends, opens the result and finishes the activity.
 */
package com.ralvanix.assist.ui.cpu

class TempActivityShowOkOnAnimationEndClosure1x1(private val activity: TempActivity) : () -> Unit {
    override fun invoke() {
        TempActivity.openResultAndFinish(activity)
    }
}
