package app.device

import app.util.PreferenceStore
import com.ralvanix.assist.data.ThreatInfoList

/** Whether the last security scan left threats the user has not handled. */
object SafetyCheck {

    @JvmStatic
    fun hasRisk(): Boolean {
        val stored = PreferenceStore.getInstance().getObject("scan_threat_info_list_new") as? ThreatInfoList
        return stored?.list?.isNotEmpty() == true
    }
}
