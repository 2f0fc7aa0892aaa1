/*
 * Tip dialog with a title, content text and one confirm button, filled from titleText, contentText
 * and confirmText set before it is shown. onViewCreated puts string resources into a blank title
 * or button text, then writes all three into the views. One onClick serves both targets: the
 * submit button passes resultCode to confirmListener and then dismisses, while the root layout
 * only dismisses.
 */
package app.dialog.common

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.AppUtils
import app.util.ClickUtils
import com.ralvanix.assist.baseui.R

class CommonDialog2 : BaseDialog(), View.OnClickListener{
    private val viewCache = mutableMapOf<Int, View>()

    fun interface OnConfirmListener {
        fun onConfirm(resultCode: Int?)
    }

    var confirmListener: OnConfirmListener? = null
    /**
     * Passed unchanged to OnConfirmListener.onConfirm; it stays null unless a caller sets it.
     */
    var resultCode: Int? = null

    var titleText: String = ""
    var contentText: String = ""
    var confirmText: String = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_bom_tip_common
    }

    override fun initViews() {
    }

    override fun initListeners() {
        (findCachedView(R.id.btn_submit) as? Button)?.setOnClickListener(this)
        (findCachedView(R.id.rl_common_dialog) as? RelativeLayout)?.setOnClickListener(this)
    }

    override fun onViewCreated(view: View?) {
        // Text the caller set before onViewCreated is kept; only text AppUtils.isEmpty judges
        // empty falls back to the resource.
        if (AppUtils.isEmpty(titleText)) {
            titleText = getString(R.string.WhatsAppCleaning_Dialoge_Title)
        }
        if (AppUtils.isEmpty(confirmText)) {
            confirmText = getString(R.string.dialog_btn_confirm)
        }
        val titleView = findCachedView(R.id.tv_title) as? TextView
        titleView?.apply {
            text = titleText
        }
        val contentView = findCachedView(R.id.tv_content) as? TextView
        contentView?.apply {
            text = contentText
        }
        val submitButton = findCachedView(R.id.btn_submit) as? Button
        submitButton?.apply {
            text = confirmText
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Fast repeated taps on either target are dropped before the id is checked.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.btn_submit -> {
                confirmListener?.onConfirm(resultCode)
                dismiss()
            }

            R.id.rl_common_dialog -> {
                dismiss()
            }
        }
    }

    /**
     * 统一懒加载式获取 View
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The return exits before getOrPut inserts, so views that are not found are never
            // stored.
            view?.findViewById(id) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
