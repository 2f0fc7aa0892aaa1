/*
 * Function object that, when invoked, schedules a refresh on the activity's handler after 2000 ms.
 */
package com.ralvanix.assist.ui.clean

import app.trash.TrashManager
import app.util.SizeFormatter

class TrashListActivityShowAdOnResumeFunOneClosure(private val activity: TrashListActivity) : () -> Unit {

    override fun invoke() {
        // The presenter is read when the delayed block runs, not when it is posted.
        activity.handler.postDelayed({
            refreshAdOnResume(activity)
        }, 2000)
    }

    companion object {
        fun refreshAdOnResume(activity: TrashListActivity) {
            val presenter = activity.presenter
            presenter?.let { p ->
                val adView = p.adRef.get()
                val trashManager = TrashManager.getInstance()
                // currentTime() is used as the size for both totalSize and remainingSize.
                val size = trashManager.currentTime()
                p.totalSize = size
                p.remainingSize = size
                val sizeInfo = SizeFormatter.toSizeInfo(size)
                // The sizes are set even when adRef holds no view. Only the scan start is skipped
                // in that case.
                adView?.let { ad ->
                    p.startScanWithDelay(ad, sizeInfo, 0)
                }
            }
        }
    }
}
