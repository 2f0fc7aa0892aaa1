/*
 * Handles a trash list dialog: cancel stops and caches the scan and exits to main, confirm starts
 * cleaning.
 */
package app.trash

import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.ui.clean.TrashListActivity
import app.scan.gate.AppUtils
import app.stats.StatsCounter
import app.util.PreferenceStore

class TrashDialogListener(private val activity: TrashListActivity) : CommonDialog.Callback {

    override fun onCancel(num: Int?) {
        AppUtils.logEvent2("JunkFile_Scanresult_QuikDialoge_Out")
        val p = activity.presenter
        if (p != null) {
            p.cancelled = true
            p.cacheTrashResult(false)
        }
        // Restores the current home ball status from the last saved one, defaulting to 0.
        val pref = PreferenceStore.getInstance()
        pref.putInt(
            "current_home_ball_execution_status",
            pref.getInt("last_home_ball_execution_status", 0)
        )
        val presenter = activity.presenter
        // An interstitial is tried only with a presenter whose isAdBlocked is false; each one
        // shown is counted.
        val shown = if (presenter != null && presenter.isAdBlocked == false) {
            JunkAdUtil.showInterstitial(activity, activity.presenter?.insertKey, false)
        } else false
        if (shown) {
            StatsCounter.count++
        }
        activity.exitToMain()
    }

    override fun onConfirm(btnType: Int?) {
        AppUtils.logEvent2("JunkFile_Scanresult_QuikDialoge_Continue")
        val p = activity.presenter
        // Cleaning runs only with a presenter and a nonzero total size.
        if (p != null && p.totalSize > 0L) {
            p.onCleanClick()
        }
    }
}
