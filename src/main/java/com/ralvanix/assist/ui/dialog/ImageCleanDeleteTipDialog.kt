package com.ralvanix.assist.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import app.util.PreferenceStore
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Asks before pictures are deleted. Mode 1 moves them to the recycle bin and offers "do not
 * remind again" (stored as image_move_to_trash_donot_disturb, which callers read to skip this
 * dialog); mode 0 deletes them for good.
 */
class ImageCleanDeleteTipDialog : BaseDialog() {
    var mode = 0
    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: (() -> Unit)? = null

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_delete_confirm

    override fun initView(view: View?) {
        view ?: return
        val toTrash = mode == 1
        view.findViewById<TextView>(R.id.tv_title)?.setText(
            if (toTrash) R.string.delete_tip_trash_title else R.string.delete_file_title
        )
        view.findViewById<TextView>(R.id.tv_content)?.setText(
            if (toTrash) R.string.delete_tip_trash_content else R.string.delete_file_content
        )
        view.findViewById<CheckBox>(R.id.cb_no_remind)?.visibility =
            if (toTrash) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        val root = view ?: return
        root.findViewById<View>(R.id.btn_confirm)?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            if (mode == 1 && root.findViewById<CheckBox>(R.id.cb_no_remind)?.isChecked == true) {
                PreferenceStore.getInstance().putBoolean("image_move_to_trash_donot_disturb", true)
            }
            dismissAllowingStateLoss()
            confirmListener?.invoke()
        }
        root.findViewById<View>(R.id.btn_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
            cancelListener?.invoke()
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false
}
