package app.support.core.guide.widget

import android.app.Activity
import app.cache.garbage.PermissionUtils
import app.scan.gate.AppUtils
import com.ralvanix.assist.widget.PermissionGuideControlView

/**
 * Answers a permission card's tap. Status 1 (the feature permission card) asks for the storage
 * permission, or, once the user has refused it for good, opens the app's settings page so it can be
 * granted there; the permission screen notices the change on its own poll. Other statuses need
 * nothing here.
 */
class PermissionStatusCallback(private val activity: Activity?) :
    PermissionGuideControlView.StatusCallback {

    override fun onStatusChanged(value: PermissionGuideControlView, checkStatus: Int) {
        if (checkStatus != 1) return
        val act = activity ?: return
        if (act.isFinishing || PermissionUtils.hasStoragePermission()) return
        AppUtils.logEvent2("PermissionManagement_Storage_Open_Click")
        PermissionUtils.requestStoragePermission(act) { permission ->
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale && !act.isFinishing) {
                try {
                    PermissionUtils.openAppSettings(act, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
