/*
 * Polls once per second on the main handler for usage-stats permissions that are still missing.
 * When none are left, it closes the permission flow on the fragment. That step dismisses the
 * dialog and clears the pending flag. It then finishes the activity started for request code
 * 10086, may clear the cache, and reopens MainActivity in mode 20.
 */
package app.home.listener

import android.content.Intent
import app.activity.AppRuntime
import app.util.AppUtils as UtilAppUtils
import app.cache.garbage.NetworkPermissionUtils
import app.scan.gate.AppUtils
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.assist.ui.home.MainFragment

class PermissionCheckTask(val fragment: MainFragment, val reportResult: Boolean) : Runnable {
    override fun run() {
        val activity = fragment.activity
        val context = fragment.context
        // Stops polling once the fragment is detached or its activity is finishing;
        // removeCallbacks drops any queued rerun.
        if (context == null || activity == null || activity.isFinishing) {
            AppRuntime.mainHandler.removeCallbacks(this)
            return
        }
        var permissions: ArrayList<String>? = null
        try {
            // A failure here leaves permissions null.
            permissions = NetworkPermissionUtils.getUsageStatsPermissionsAlt(fragment.context)
        } catch (e: Exception) {
        }
        if (UtilAppUtils.notEmpty(permissions)) {
            // Reposting itself 1000 ms later keeps the check running while any permission is still
            // missing.
            AppRuntime.mainHandler.postDelayed(this, 1000)
        } else {
            AppRuntime.mainHandler.removeCallbacks(this)
            AppRuntime.post(Runnable {
                closePermissionFlow(this, fragment, reportResult)
            })
        }
    }

    companion object {
        @JvmStatic
        fun closePermissionFlow(task: PermissionCheckTask, fragment: MainFragment, reportResult: Boolean) {
            AppRuntime.mainHandler.removeCallbacks(task)
            val activity = fragment.activity
            if (activity == null || activity.isFinishing) {
                return
            }
            // The dialog is dismissed on every call, even when no flow is pending.
            val dialog = fragment.permissionDialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                fragment.permissionDialog = null
            }
            // The pending flag makes the steps below run only once per flow.
            if (!fragment.permissionFlowPending) {
                return
            }
            fragment.permissionFlowPending = false
            try {
                activity.finishActivity(10086)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (reportResult) {
                AppUtils.clearCache()
            }
            try {
                val intent = Intent(fragment.context, MainActivity::class.java)
                intent.putExtra("intent_param_mode", 20)
                fragment.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
