/*
 * Shows a storage-permission prompt that can be closed by confirm, cancel, a background tap or the
 * back key. Each path runs a caller-set callback first: onConfirmClick for confirm and onDismiss
 * for the others. Showing and confirming are logged through AppUtils.logEvent2. Views are found
 * through a per-id cache that onDestroyView clears.
 */
package com.ralvanix.assist.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ralvanix.assist.R as AssistR
import com.ralvanix.news.weather.heart.eraser.R

import app.dialog.base.BaseDialog
import app.scan.gate.AppUtils
import app.util.ClickUtils

open class RequestStoragePermissionDialog : BaseDialog() {

    private val viewCache = mutableMapOf<Int, View?>()
    var onConfirmClick: () -> Unit = {}
    var onDismiss: () -> Unit = {}

    override fun initListeners() {
        (getCachedView(AssistR.id.btn_cancel) as? TextView)?.setOnClickListener {
            onCancelClick(it)
        }
        (getCachedView(AssistR.id.btn_confirm) as? TextView)?.setOnClickListener {
            onConfirmButtonClick(it)
        }
        (getCachedView(AssistR.id.bg) as? FrameLayout)?.setOnClickListener {
            onBackgroundClick(it)
        }
    }

    override fun initViews(view: View?) {

    }

    private fun onCancelClick(view: View) {
        // A rapid second tap is dropped, so onDismiss does not run twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        onDismiss.invoke()
        dismiss()
    }

    private fun onConfirmButtonClick(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        AppUtils.logEvent2("StoragePermission_A11_Click")
        onConfirmClick.invoke()
        dismiss()
    }

    /**
     * Unlike the two buttons, a background tap has no fast-click check.
     */
    private fun onBackgroundClick(view: View) {
        onDismiss.invoke()
        dismiss()
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_request_storage_permission
    }

    override fun initDialog() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    private fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDismiss.invoke()
            dismiss()
        }
        // Returning false leaves the key event unconsumed, so other handling of the back key still
        // runs after onDismiss and dismiss.
        return false
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, "")
        AppUtils.logEvent2("StoragePermission_A11_Show")
    }

}
