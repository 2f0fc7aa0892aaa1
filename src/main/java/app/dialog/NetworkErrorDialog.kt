/*
 * Reports a network error, and forced decides whether the user may close it without acting. When
 * forced is true, initData hides the cancel button and makes the dialog non-cancelable. The cancel
 * and background listeners also check forced, so only confirm closes it. Confirm logs an analytics
 * event, opens MainActivity with two extras and then dismisses.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.cache.garbage.AnalyticsReporter
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.news.weather.heart.eraser.R

class NetworkErrorDialog : BaseDialog() {
    /**
     * Must be set before initData runs, which reads it for cancel visibility and cancelability,
     * and it is read again on every cancel or background click.
     */
    var forced = false

    override fun getLayoutId() = R.layout.cy

    override fun initView(view: View) = Unit

    override fun initData() {
        view?.findViewById<TextView>(AssistId.btnCancel)?.visibility = if (forced) View.GONE else View.VISIBLE
        isCancelable = !forced
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(AssistId.networkErrBg)?.setOnClickListener {
            if (!forced && !ClickUtils.isFastDoubleClick()) {
                dismiss()
            }
        }
        view?.findViewById<TextView>(AssistId.btnCancel)?.setOnClickListener {
            if (!forced && !ClickUtils.isFastDoubleClick()) {
                dismiss()
            }
        }
        view?.findViewById<TextView>(AssistId.btnConfirm)?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            AnalyticsReporter.logBehaviorEvent("In_App_Pop_Click", "Wi-Fi_Network_Error_Fix")
            // The extras are fixed values, and FLAG_ACTIVITY_NEW_TASK lets the launch work from a
            // non-Activity context. If context is null nothing starts, but the dialog is still
            // dismissed.
            Intent(context, MainActivity::class.java).apply {
                putExtra("intent_param_mode", 46)
                putExtra("intent_param_from", -1)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.let {
                context?.startActivity(it)
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = false
}
