package com.ralvanix.assist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TrashChildItemView
import app.util.SizeFormatter
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.assist.data.model.TrasjChildDetails
import com.ralvanix.news.weather.heart.eraser.R

/**
 * The details of one junk item (its cache types), listed under it: name, size and tick. A tick
 * hands the new state to the callback; a tap shows the detail in a dialog whose white-list action
 * and confirm (delete) remove it through the callback.
 */
class TrasjChildDetailsAdapter(
    private val group: TrashGroup,
    private val child: TrashChild,
    private val callback: ChildDetailCallback?
) : RecyclerView.Adapter<TrasjChildDetailsAdapter.Holder>() {

    interface ChildDetailCallback {
        fun onDetailSelectChanged(selected: Boolean, group: TrashGroup, child: TrashChild, detail: TrasjChildDetails)

        /** deleteWhole puts the detail on the white list, else its files are cleaned; run follows the removal. */
        fun onDetailRemoved(group: TrashGroup, child: TrashChild, detail: TrasjChildDetails, deleteWhole: Boolean, run: Runnable)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_trash_detail_name)
        val tvSize: TextView = itemView.findViewById(R.id.tv_trash_detail_size)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_trash_detail_select)
    }

    override fun getItemCount(): Int = child.details?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_trash_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val detail = child.details[position]
        holder.tvName.text = detail.name
        holder.tvSize.text = SizeFormatter.toSizeInfo(detail.size).toText()
        holder.ivSelect.setImageResource(if (detail.isSelect) R.drawable.qp else R.drawable.a93)
        holder.ivSelect.setOnClickListener { callback?.onDetailSelectChanged(!detail.isSelect, group, child, detail) }
        holder.itemView.setOnClickListener { showDetail(it.context as FragmentActivity, detail) }
    }

    private fun showDetail(activity: FragmentActivity, detail: TrasjChildDetails) {
        val dialog = CommonDialog()
        val itemView = TrashChildItemView(activity, detail)
        val removed = Runnable { notifyDataSetChanged() }
        itemView.showLogDetails {
            dialog.dismiss()
            callback?.onDetailRemoved(group, child, detail, true, removed)
        }
        dialog.setTitle(detail.name)
        dialog.confirmTextResId = R.string.bry
        dialog.setCustomView(itemView.rootView)
        dialog.callback = object : CommonDialog.Callback {
            override fun onConfirm(tag: Int?) {
                callback?.onDetailRemoved(group, child, detail, false, removed)
            }

            override fun onCancel(tag: Int?) {}
        }
        dialog.show(activity.supportFragmentManager, "trash_detail")
    }
}
