package app.trash.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.adapter.holder.TrashWhiteChildItemViewHolder
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Two-level list of the white list: a row per group (name, count, expand state and, in selection
 * mode, its select-all box) followed by its children while the group is expanded. A group's
 * expanded state is its isExpand flag.
 */
class TrashWhiteAdapter : TrashGroupListAdapter() {

    /** (groupIndex, group fully selected before the tap, group) */
    var groupCallback: ((Int, Boolean, TrashGroup) -> Unit)? = null
    var childCallback: TrashWhiteChildItemViewHolder.ChildItemListener? = null

    /** Selection mode shows the check boxes instead of the remove buttons. */
    var selectionMode = false

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_white_group_name)
        val tvCount: TextView = itemView.findViewById(R.id.tv_white_group_count)
        val ivArrow: ImageView = itemView.findViewById(R.id.iv_white_group_arrow)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_white_group_select)
    }

    /** Collapses every group and lays the list out again. */
    fun initData() {
        groups.forEach { it.isExpand = false }
        notifyDataSetChanged()
    }

    fun expandGroup(groupIndex: Int) {
        if (groupIndex !in groups.indices) return
        val group = groups[groupIndex]
        if (group.isExpand) return
        group.isExpand = true
        notifyItemChanged(getGroupFlatPosition(groupIndex))
        notifyItemRangeInserted(getGroupFlatPosition(groupIndex) + 1, visibleChildCount(group))
    }

    fun collapseGroup(groupIndex: Int) {
        if (groupIndex !in groups.indices) return
        val group = groups[groupIndex]
        if (!group.isExpand) return
        val count = visibleChildCount(group)
        group.isExpand = false
        notifyItemChanged(getGroupFlatPosition(groupIndex))
        notifyItemRangeRemoved(getGroupFlatPosition(groupIndex) + 1, count)
    }

    /** Refreshes the group's row and its visible children. */
    fun notifyGroupChanged(groupIndex: Int) {
        if (groupIndex !in groups.indices) return
        notifyItemRangeChanged(getGroupFlatPosition(groupIndex), 1 + visibleChildCount(groups[groupIndex]))
    }

    /**
     * Announces the removal of count children from childIndex on; the caller takes them out of
     * the group's list right after. Children of a collapsed group have no rows.
     */
    fun removeChild(groupIndex: Int, childIndex: Int, count: Int) {
        if (groupIndex !in groups.indices || !groups[groupIndex].isExpand) return
        notifyItemRangeRemoved(getGroupFlatPosition(groupIndex) + 1 + childIndex, count)
    }

    /** Selects or clears every child, and sets each group's status to match. */
    fun setAllChecked(checked: Boolean) {
        groups.forEach { group ->
            group.status = if (checked) 2 else 0
            group.childList?.forEach { it.isSelect = checked }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (locate(position).second < 0) TYPE_GROUP else TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_GROUP) {
            GroupViewHolder(inflater.inflate(R.layout.item_trash_white_group, parent, false))
        } else {
            TrashWhiteChildItemViewHolder(inflater.inflate(R.layout.item_trash_white_child, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, childIndex) = locate(position)
        if (groupIndex < 0) return
        val group = groups[groupIndex]
        if (holder is GroupViewHolder) {
            holder.tvName.text = group.name
            holder.tvCount.text = (group.childList?.size ?: 0).toString()
            holder.ivArrow.isSelected = group.isExpand
            holder.ivArrow.rotation = if (group.isExpand) 180f else 0f
            holder.ivSelect.visibility = if (selectionMode) View.VISIBLE else View.GONE
            holder.ivSelect.setImageResource(
                when (group.status) {
                    0 -> R.drawable.a93
                    1 -> R.drawable.qq
                    else -> R.drawable.qp
                }
            )
            holder.ivSelect.setOnClickListener {
                val index = groups.indexOf(group)
                if (index >= 0) groupCallback?.invoke(index, group.status == 2, group)
            }
            holder.itemView.setOnClickListener {
                val index = groups.indexOf(group)
                if (index < 0) return@setOnClickListener
                if (group.isExpand) collapseGroup(index) else expandGroup(index)
            }
        } else if (holder is TrashWhiteChildItemViewHolder) {
            holder.bind(groups, group, group.childList[childIndex], selectionMode, childCallback)
        }
    }

    companion object {
        const val TYPE_GROUP = 1
        const val TYPE_CHILD = 2
    }
}
