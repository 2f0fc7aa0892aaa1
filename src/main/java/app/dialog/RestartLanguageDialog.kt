/*
 * Confirms a language change and restarts the app to apply it. Cancel and background taps only
 * call dismissCallback, so whoever sets it must close the dialog. Restart saves selectedLanguage,
 * applies it, relaunches the package's launch activity and kills the current process.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.activity.EventBus
import app.cache.garbage.AnalyticsReporter
import app.dialog.base.BaseDialog
import app.event.LanguageChangedEvent
import app.language.LanguageManager
import app.util.ClickUtils
import app.util.PreferenceStore
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.news.weather.heart.eraser.R

class RestartLanguageDialog : BaseDialog() {
    /**
     * Stored as-is under the "user_language" preference key when restart is tapped.
     */
    var selectedLanguage: Int = 0
    var dismissCallback: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.d9

    override fun initView(view: View) {
        // intentionally left blank
    }

    override fun initData() = Unit

    override fun initListener() {
        view?.findViewById<TextView>(AssistId.btnRestartCancel)?.setOnClickListener(::onCancelClicked)
        view?.findViewById<TextView>(AssistId.btnRestartConfirm)?.setOnClickListener(::onRestartClicked)
        view?.findViewById<RelativeLayout>(AssistId.vgWrapper)?.setOnClickListener(::onBackgroundClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = false

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // The dialog does not dismiss itself here, and with no callback set the tap has no effect.
        dismissCallback?.let { it() }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackgroundClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        dismissCallback?.let { it() }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRestartClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        AnalyticsReporter.logEvent("Sidebar_Language_DialogButtonRestart_Click")
        AnalyticsReporter.clearCache()
        val currentContext = context
        LanguageManager.getInstance()
        // The value is saved before RomUtils.applyLanguage and the relaunch, so it is already
        // stored when the process is killed.
        PreferenceStore.getInstance().putInt("user_language", selectedLanguage)
        RomUtils.applyLanguage(currentContext)
        // context!! and intent!! throw if the dialog is detached or the package has no launch
        // intent, and by then the preference has already been written.
        val appContext = context!!
        val packageManager = appContext.packageManager
        val intent = packageManager.getLaunchIntentForPackage(appContext.packageName)
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        Process.killProcess(Process.myPid())
        EventBus.Holder.INSTANCE.post(LanguageChangedEvent())
    }
}
