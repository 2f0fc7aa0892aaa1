package com.ralvanix.assist.ui.largefile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.trash.adapters.TrashGroupAdapter.ChildHolder
import app.trash.adapters.TrashGroupAdapter.GroupHolder
import app.trash.adapters.TrashGroupListAdapter
import app.util.SizeFormatter
import com.ralvanix.news.weather.heart.eraser.R

/**
 * The Large Files list under its header view: a row per group (name, size, tick; a tap folds it)
 * and, while it is expanded, a row per file (name, size, tick). Taps go to the GroupListData.
 */
class LargeFileAdapter : TrashGroupListAdapter() {

    private var header: View? = null
    private var data: GroupListData? = null

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addHeaderView(view: View) {
        header = view
        notifyDataSetChanged()
    }

    fun setData(listData: GroupListData?) {
        data = listData
        listData?.adapter = this
        groups = listData?.groups ?: ArrayList()
    }

    private val headerCount get() = if (header == null) 0 else 1

    fun notifyGroupChanged(groupIndex: Int) {
        if (groupIndex !in groups.indices) return
        val group = groups[groupIndex]
        notifyItemRangeChanged(headerCount + getGroupFlatPosition(groupIndex), 1 + visibleChildCount(group))
    }

    override fun getItemCount(): Int = headerCount + super.getItemCount()

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> 0
        locate(position - headerCount).second < 0 -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HeaderHolder(header!!)
            1 -> GroupHolder(inflater.inflate(R.layout.item_trash_group, parent, false))
            else -> ChildHolder(inflater.inflate(R.layout.item_trash_child, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) return
        val (groupIndex, childIndex) = locate(position - headerCount)
        if (groupIndex < 0) return
        val group = groups[groupIndex]
        if (holder is GroupHolder) {
            holder.tvName.text = if (group.nameResId != 0) holder.itemView.context.getString(group.nameResId) else group.name
            holder.tvSize.text = SizeFormatter.toSizeInfo(group.totalSize).toText()
            holder.tvName.isSelected = group.isExpand
            holder.ivSelect.setImageResource(
                when (group.status) {
                    0 -> R.drawable.a93
                    1 -> R.drawable.qq
                    else -> R.drawable.qp
                }
            )
            holder.ivSelect.setOnClickListener { data?.groupToggle?.invoke(groupIndex, group.isExpand, group) }
            holder.itemView.setOnClickListener {
                group.isExpand = !group.isExpand
                notifyDataSetChanged()
            }
        } else if (holder is ChildHolder) {
            val child = group.childList[childIndex]
            holder.tvName.text = child.name
            holder.tvSize.text = SizeFormatter.toSizeInfo(child.size).toText()
            holder.ivIcon.setImageResource(R.drawable.a6t)
            holder.ivSelect.setImageResource(if (child.isSelect) R.drawable.qp else R.drawable.a93)
            holder.ivSelect.setOnClickListener {
                data?.childSelect?.invoke(groupIndex, childIndex, !child.isSelect, group, child)
            }
            holder.itemView.setOnClickListener {
                data?.childClick?.invoke(groupIndex, childIndex, child.trashType == 8, group, child)
            }
        }
    }
}
