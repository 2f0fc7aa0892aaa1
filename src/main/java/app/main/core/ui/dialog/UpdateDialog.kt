package app.main.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.cache.garbage.AnalyticsReporter
import app.util.PreferenceStore
import com.ralvanix.assist.data.net.model.VersionModel
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.news.weather.heart.eraser.R

/**
 * The app's own update dialog (update methods 2 and 4): shows model's title and content; "update"
 * opens model.redirectUrl (or the store page) and calls callback.onAccept; "later" puts the
 * version on the ignore list ("ignore_version") unless forced, and calls callback.onSkip.
 * A forced update (forceType != 0) cannot be dismissed.
 */
class UpdateDialog : DialogFragment() {
    var model: VersionModel? = null
    var callback: MainActivity.UpdateCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val version = model
        val forced = version != null && version.forceType != 0
        isCancelable = !forced
        AnalyticsReporter.logBehaviorEvent("UpdatePopup_Show", "Style=1;Type=" + (version?.forceType ?: 0))
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(version?.title ?: getString(R.string.update_title))
            .setMessage(version?.content ?: "")
            .setPositiveButton(R.string.update_now, null)
        if (!forced) {
            builder.setNegativeButton(R.string.update_later) { _, _ -> onLater(version) }
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onUpdate(version) }
        }
        return dialog
    }

    private fun onUpdate(version: VersionModel?) {
        AnalyticsReporter.logBehaviorEvent("UpdatePopup_Update_Click", "Style=1;Type=" + (version?.forceType ?: 0))
        val ctx = context ?: return
        val url = version?.redirectUrl
        val uri = if (url.isNullOrEmpty()) Uri.parse("market://details?id=" + ctx.packageName) else Uri.parse(url)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.onAccept()
        if (version == null || version.forceType == 0) dismissAllowingStateLoss()
    }

    private fun onLater(version: VersionModel?) {
        if (version != null && version.version.isNotEmpty()) {
            val ignored = HashSet(PreferenceStore.getInstance().getStringSet("ignore_version"))
            ignored.add(version.version)
            PreferenceStore.getInstance().putStringSet("ignore_version", ignored)
        }
        callback?.onSkip()
        dismissAllowingStateLoss()
    }
}
