package com.ralvanix.assist.wifi.ui.dialog

import android.view.View
import app.dialog.base.BaseDialog
import com.ralvanix.assist.wifi.R

/**
 * Asks for what the Wi-Fi check needs before it runs; the button hands over to
 * onRequestPermission, which opens the first step still missing.
 */
class WifiPermissionStepDialog : BaseDialog() {
    var onRequestPermission: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wifi_permission_step

    override fun initListener() {
        view?.findViewById<View>(R.id.btn_wifi_permission)?.setOnClickListener { onRequestPermission?.invoke() }
    }
}
