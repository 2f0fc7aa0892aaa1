package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.cache.garbage.TemperatureUtil
import app.util.PreferenceStore

/**
 * Lets the user pick the temperature unit (℃ or ℉). The choice is saved under "sp_t_key", which
 * TemperatureUtil reads, and reported to the listener (true for ℃).
 */
class TemperatureDialog : DialogFragment() {

    interface TemperatureDialogListener {
        fun onTempUnitSelected(str: Boolean)
    }

    var listener: TemperatureDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val units = arrayOf("℃", "℉")
        val checked = if (TemperatureUtil.isCelsius(context)) 0 else 1
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(units, checked) { dialog, which ->
                PreferenceStore.getInstance().putString("sp_t_key", units[which])
                TemperatureUtil.cachedUnit = units[which]
                listener?.onTempUnitSelected(which == 0)
                dialog.dismiss()
            }
            .create()
    }
}
