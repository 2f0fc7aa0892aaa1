/*
 * Lists ChoiceItem rows in a RecyclerView and reports a choice through confirmClick, or a close
 * through closeClick. The caller fills items before initView hands the list to the adapter, and
 * setItemChecked then changes a checked flag in that list. The confirm button and every row share
 * one onClick, which reports the first unchecked item. The close icon and the root layout both go
 * through closeDialog.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.news.weather.heart.eraser.R

class MultiChoiceDialog : BaseDialog(), View.OnClickListener {
    val items = ArrayList<ChoiceItem>()
    var adapter = ChoiceAdapter()
    lateinit var closeClick: () -> Unit
    /**
     * Receives the list position first and the item's own index second, or -1 for both when every
     * item is checked.
     */
    lateinit var confirmClick: (position: Int, index: Int) -> Unit

    override fun getLayoutId() = R.layout.cz

    override fun initView(view: View) {
        adapter.setNewData(items)
        this.view!!.findViewById<RecyclerView>(AssistId.recyclerview).adapter = adapter
        this.view!!.findViewById<RecyclerView>(AssistId.recyclerview).layoutManager = LinearLayoutManager(context)
    }

    override fun initData() = Unit

    override fun initListener() {
        view?.findViewById<Button>(AssistId.btn_confirm)?.setOnClickListener(this)
        view?.findViewById<AppCompatImageView>(AssistId.iv_close)?.setOnClickListener(::onCloseClicked)
        view?.findViewById<ConstraintLayout>(AssistId.cl_all)?.setOnClickListener(::onRootClicked)
    }

    override fun onClick(v: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // Without a confirmClick a tap does nothing, and the dialog is never dismissed here.
        // Example: indexes 5 and 7 checked true and false give confirmClick(1, 7), and if both are
        // checked the loop finishes and confirmClick(-1, -1) runs.
        if (::confirmClick.isInitialized) {
            items.forEachIndexed { index, item ->
                if (!item.checked) {
                    confirmClick(index, item.index)
                    return
                }
            }
            confirmClick(-1, -1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun closeDialog() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        dismiss()
        if (::closeClick.isInitialized) {
            closeClick()
        }
    }

    /**
     * Matches on ChoiceItem.index, not list position, and changes only the first match whose flag
     * differs, returning false when nothing changed. The adapter is not notified, so rows keep
     * their old look until it is refreshed.
     */
    fun setItemChecked(index: Int, checked: Boolean): Boolean {
        for (item in items) {
            if (index == item.index && item.checked != checked) {
                item.checked = checked
                return true
            }
        }
        return false
    }

    inner class ChoiceItem(var index: Int, var checked: Boolean = false)

    inner class ChoiceAdapter : BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.fa) {
        override fun convert(helper: BaseViewHolder?, item: ChoiceItem?) {
            if (item == null || helper == null) {
                return
            }

            // Position 1 gets a8d, position 2 gets a8e, and position 0 or any position from 3 on
            // gets a8c.
            helper.setImageResource(R.id.sk, if (helper.adapterPosition == 1) {
                R.drawable.a8d
            } else if (helper.adapterPosition == 2) {
                R.drawable.a8e
            } else {
                R.drawable.a8c
            })
            helper.setText(R.id.agr, item.index)
            helper.setChecked(R.id.hm, item.checked)
            // Row clicks go to the dialog's onClick, so tapping a row runs the same confirm logic
            // as the confirm button.
            helper.itemView.setOnClickListener(this@MultiChoiceDialog)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View?) {
        closeDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootClicked(view: View?) {
        closeDialog()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = false
}
