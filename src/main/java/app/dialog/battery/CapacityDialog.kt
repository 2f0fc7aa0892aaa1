/*
 * Dialog that lets the user enter a capacity number, stores it as the "user_capacity" Int
 * preference and hands the raw text to onConfirmed. initListeners prefills the edit box from
 * initialText and wires the confirm and cancel buttons. Every view lookup goes through
 * findCachedView, whose cache onDestroyView empties so that a recreated view is looked up afresh.
 */
package app.dialog.battery

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import app.util.PreferenceStore
import com.ralvanix.assist.battery.R

class CapacityDialog : BaseDialog() {

    private val viewCache = mutableMapOf<Int, View>()
    var onConfirmed: ((String) -> Unit)? = null
    var initialText: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_capacity
    }

    override fun initViews(view: View?) { }

    override fun initData() {
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun initListeners() {
        (findCachedView(R.id.dialog_edit) as? EditText)?.apply {
            setText(initialText)
            setSelection(text.length)
        }
        (findCachedView(R.id.btnConfirm) as? TextView)?.setOnClickListener { onConfirmClick(it) }
        (findCachedView(R.id.btnCancel) as? TextView)?.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View?) {
        if (ClickUtils.isFastClick()) return
        val text = (findCachedView(R.id.dialog_edit) as? EditText)?.text
        // Empty input and values of one or two digits are ignored
        if (text.isNullOrEmpty() || (findCachedView(R.id.dialog_edit) as EditText).text.length == 2||(findCachedView(R.id.dialog_edit) as EditText).text.length == 1) {
            return
        }
        // toInt throws on text that is not a number or does not fit in an Int, for example
        // "99999999999"; the catch then skips the preference write and the callback and leaves the
        // dialog open.
        val result = (findCachedView(R.id.dialog_edit) as EditText).text.toString()
        try {
            PreferenceStore.getInstance().putInt("user_capacity", result.toInt())
            onConfirmed?.invoke(result)
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCancelClick(view: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        dismissAllowingStateLoss()
    }

    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return leaves getOrPut before it inserts anything, so a missing view
            // or absent root is not cached and is looked up again on the next call.
            view?.findViewById(id) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
