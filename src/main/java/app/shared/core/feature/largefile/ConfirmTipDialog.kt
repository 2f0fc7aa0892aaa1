package app.shared.core.feature.largefile

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import app.util.PreferenceStore
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Asks before the ticked large files are deleted. Clean runs onClean; with "Don't remind me"
 * ticked, later cleans start without asking ("large_file_delete_no_longer_remind").
 */
class ConfirmTipDialog(activity: Activity, private val onClean: (View) -> Unit) {

    val dialog = Dialog(activity)

    init {
        dialog.setContentView(R.layout.dialog_large_file_confirm)
        dialog.findViewById<View>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            if (dialog.findViewById<CheckBox>(R.id.cbText).isChecked) {
                PreferenceStore.getInstance().putBoolean("large_file_delete_no_longer_remind", true)
            }
            dialog.dismiss()
            onClean(it)
        }
    }
}
