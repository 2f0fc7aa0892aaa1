/*
 * Handles the two outcomes of the depth-clean confirmation dialog. Confirming logs a click event,
 * saves the hint-dialog preference and starts the deep clean on the activity. Cancelling only logs
 * an event.
 */
package app.cleanup.rx

import app.scan.gate.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity
import com.ralvanix.assist.ui.dialog.DepthCleanDialog

class DepthCleanConfirmListener constructor(@JvmField val activity: DepthCleanActivity) :
    DepthCleanDialog.ResultListener {
    override fun onActionWithCheck(integer: Int?, z: Boolean) {
        AppUtils.logEvent2("DeepScan_IntelligentRecommendation_Clean_Confirm_Click")
        // The checkbox value is saved negated, so z true stores false under the hint-dialog key
        // and z false stores true.
        PreferenceStore.getInstance().putBoolean(
            "show_depth_clean_hint_dialog",
            !z
        )
        DepthCleanActivity.startDeepClean(activity)
    }

    override fun onAction(integer: Int?) {
        AppUtils.logEvent2("DeepScan_IntelligentRecommendation_Clean_Cancel_Click")
    }
}
