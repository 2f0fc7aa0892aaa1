/*
 * Asks the user to install, with its close button always hidden. Tapping install calls listener
 * but does not dismiss the dialog. forceInstall is read in initData and makes the dialog
 * non-cancelable when true.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.base.BaseDialog
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.news.weather.heart.eraser.R

class InstallTipDialog : BaseDialog() {
    /**
     * Must be assigned before the install button is tapped, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: () -> Unit
    var forceInstall = false

    override fun getLayoutId() = R.layout.cr

    override fun initView(view: View?) {
        this.view!!.findViewById<ImageView>(AssistId.btn_close).visibility = View.GONE
    }

    override fun initData() {
        isCancelable = !forceInstall
    }

    override fun initListener() {
        view!!.findViewById<TextView>(AssistId.btn_install).setOnClickListener(::onInstallClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onInstallClicked(view: View?) {
        listener()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = false
}
