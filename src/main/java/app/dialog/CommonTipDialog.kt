/*
 * Shows a one-button tip dialog whose title, body and button text come from the three string
 * fields. The title and button fall back to the two default string resources when
 * AppUtils.isEmpty4 reports their string empty. initView copies these values into the views once
 * and nothing reads them again, so they must be assigned before it runs. Tapping either the button
 * or the root layout dismisses the dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.AppUtils
import app.util.ClickUtils
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.news.weather.heart.eraser.R

class CommonTipDialog : BaseDialog(), View.OnClickListener {
    var title: String = ""
    var content: String = ""
    var submitText: String = ""
    var defaultTitleRes :Int =R.string.b6d
    var defaultSubmitRes : Int=R.string.aq0

    override fun getLayoutId(): Int  = R.layout.cf

    override fun initView(view: View?) {
        if (AppUtils.isEmpty4(title).not()) {
            this.view?.findViewById<TextView>(AssistId.tv_title)?.let { btn-> btn.text =title }
        } else run {
            this.view?.findViewById<TextView>(AssistId.tv_title)?.let { btn-> btn.setText(defaultTitleRes) }
        }
        // An empty content leaves the body text the layout already has, because there is no
        // default resource for it.
        if (AppUtils.isEmpty4(content).not()) {
            this.view?.findViewById<TextView>(AssistId.tv_content)?.let { btn->btn.text = content }
        }
        if (AppUtils.isEmpty4(submitText).not()) {
            this.view?.findViewById<TextView>(AssistId.btn_submit)?.let { btn->btn.text = submitText }
        } else run {
            this.view?.findViewById<TextView>(AssistId.btn_submit)?.let { btn-> btn.setText(defaultSubmitRes) }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        view?.findViewById<TextView>(AssistId.btn_submit)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(AssistId.rl_common_tip_dialog)?.setOnClickListener(this)
    }

    /**
     * Returning false consumes no key, so back and every other key get the dialog's usual
     * handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean  = false

    override fun onClick(v: View?) {
    // Taps that ClickUtils.isFastDoubleClick() flags are ignored before any branch runs.
    if (ClickUtils.isFastDoubleClick()) {
        return
    }
    // Both handled ids only dismiss, and clicks from any other view fall into the empty branch.
    when (v?.id) {
        AssistId.btn_submit -> {
            dismiss()
        }

        AssistId.rl_common_tip_dialog -> {
            dismiss()
        }
        else -> {}
    }
}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
