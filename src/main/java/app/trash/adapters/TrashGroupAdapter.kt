package app.trash.adapters

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.SizeFormatter
import com.ralvanix.assist.adapter.TrasjChildDetailsAdapter
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Two-level junk list: a row per group (name, size, expand state, select-all box) and, while the
 * group is expanded (its isExpand flag), a row per child (icon, name, size, check box). A tap on a
 * child with details (an app's cache types) opens or closes their list beneath it.
 */
class TrashGroupAdapter : TrashGroupListAdapter() {

    /** (group, selected after the tap) */
    var onGroupChecked: ((TrashGroup, Boolean) -> Unit)? = null
    /** (group, child, selected after the tap) */
    var onChildChecked: ((TrashGroup, TrashChild, Boolean) -> Unit)? = null
    var detailCallback: TrasjChildDetailsAdapter.ChildDetailCallback? = null

    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_trash_group_name)
        val tvSize: TextView = itemView.findViewById(R.id.tv_trash_group_size)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_trash_group_select)
    }

    class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_trash_child_icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_trash_child_name)
        val tvSize: TextView = itemView.findViewById(R.id.tv_trash_child_size)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_trash_child_select)
        val rvDetails: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_trash_child_details).apply {
            layoutManager = LinearLayoutManager(itemView.context)
        }
    }

    fun toggleGroup(groupIndex: Int) {
        if (groupIndex !in groups.indices) return
        val group = groups[groupIndex]
        val position = getGroupFlatPosition(groupIndex)
        val count = group.childList?.size ?: 0
        group.isExpand = !group.isExpand
        notifyItemChanged(position)
        if (group.isExpand) notifyItemRangeInserted(position + 1, count)
        else notifyItemRangeRemoved(position + 1, count)
    }

    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) GroupHolder(inflater.inflate(R.layout.item_trash_group, parent, false))
        else ChildHolder(inflater.inflate(R.layout.item_trash_child, parent, false))
    }

    private fun statusIcon(status: Int): Int = when (status) {
        0 -> R.drawable.a93
        1 -> R.drawable.qq
        else -> R.drawable.qp
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, childIndex) = locate(position)
        if (groupIndex < 0) return
        val group = groups[groupIndex]
        if (holder is GroupHolder) {
            holder.tvName.text = group.name
            holder.tvSize.text = SizeFormatter.toSizeInfo(group.totalSize).toText()
            holder.tvName.isSelected = group.isExpand
            holder.ivSelect.setImageResource(statusIcon(group.status))
            holder.ivSelect.setOnClickListener { onGroupChecked?.invoke(group, group.status != 2) }
            holder.itemView.setOnClickListener {
                val index = groups.indexOf(group)
                if (index >= 0) toggleGroup(index)
            }
        } else if (holder is ChildHolder) {
            val child = group.childList[childIndex]
            holder.tvName.text = child.name
            holder.tvSize.text = SizeFormatter.toSizeInfo(child.size).toText()
            val icon = child.icon
            val apkIcon = child.apkInfo?.icon
            when {
                icon != null && icon.isNotEmpty() ->
                    holder.ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.size))
                apkIcon != null -> holder.ivIcon.setImageDrawable(apkIcon)
                else -> holder.ivIcon.setImageResource(android.R.drawable.sym_def_app_icon)
            }
            holder.ivSelect.setImageResource(if (child.isSelect) R.drawable.qp else R.drawable.a93)
            val toggle = View.OnClickListener { onChildChecked?.invoke(group, child, !child.isSelect) }
            holder.ivSelect.setOnClickListener(toggle)
            val expanded = child.isExpand && !child.details.isNullOrEmpty()
            holder.rvDetails.visibility = if (expanded) View.VISIBLE else View.GONE
            holder.rvDetails.adapter = if (expanded) TrasjChildDetailsAdapter(group, child, detailCallback) else null
            holder.itemView.setOnClickListener(if (child.details.isNullOrEmpty()) toggle else View.OnClickListener {
                child.isExpand = !child.isExpand
                notifyItemChanged(holder.adapterPosition)
            })
        }
    }
}
