/*
 * Shows the insert ad with its placement key, then opens the result screen unless it is already
 * open.
 */
package com.ralvanix.assist.ui.accelerate

class ProcessActivityStartCleanOnAnimationEndClosure1x1(private val activity: ProcessActivity) : Function0<Unit> {

    override fun invoke() {
        activity.showInsertAd("Booster_Result_Insert")
        if (!activity.isResultOpened) {
            activity.openResult()
        }
    }
}
