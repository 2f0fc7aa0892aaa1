/*
 * Dialog that shows the dialog_loading layout and adds no views, listeners or data of its own;
 * onKey returns false so key events are not consumed here, and onDestroyView empties the views
 * map.
 */
package app.dialog.base

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.ralvanix.assist.baseui.R

class LoadingDialog : BaseDialog() {

    private val views = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return  R.layout.dialog_loading
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }

    override fun onViewCreated(view: View) {
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    override fun dismiss() {
        super.dismiss()
    }

}
