package com.ralvanix.assist.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.dialog.base.BaseDialog
import com.ralvanix.news.weather.heart.eraser.R

/** Tells where the exported files went (argument "path"); "type" is the media type exported. */
class AppSpecialRecoverResultDialog : BaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_recover_result

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_recover_path).text =
            getString(R.string.recover_result_path, arguments?.getString("path") ?: "")
        view.findViewById<View>(R.id.btn_recover_ok).setOnClickListener { dismiss() }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false
}
