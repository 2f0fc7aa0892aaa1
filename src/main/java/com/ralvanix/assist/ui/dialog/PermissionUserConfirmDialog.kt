package com.ralvanix.assist.ui.dialog

import android.view.View
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R as AssistR

/**
 * Asks the user to confirm the background pop-up permission on the permission screen; the screen
 * closes it by itself once that permission is seen as granted. Its button only closes it.
 */
class PermissionUserConfirmDialog : BaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_permission_user_confirm

    override fun initListener() {
        view?.findViewById<View>(AssistR.id.confirm_button)?.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            dismissAllowingStateLoss()
        }
    }
}
