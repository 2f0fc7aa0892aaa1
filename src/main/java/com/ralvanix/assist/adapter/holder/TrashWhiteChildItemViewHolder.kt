package com.ralvanix.assist.adapter.holder

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.news.weather.heart.eraser.R

/**
 * One white-listed item: icon, name and path. In selection mode it shows a check box, otherwise a
 * remove button that takes the item off the white list.
 */
class TrashWhiteChildItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface ChildItemListener {
        /** last is the child's selection before the tap. */
        fun onChildChecked(groupIndex: Int, childIndex: Int, last: Boolean, group: TrashGroup, child: TrashChild)

        /** last is true when the record is to be dropped from the stored white list too. */
        fun onChildRemoved(groupIndex: Int, childIndex: Int, group: TrashGroup, child: TrashChild, last: Boolean)
    }

    val ivIcon: ImageView = itemView.findViewById(R.id.iv_white_icon)
    val tvName: TextView = itemView.findViewById(R.id.tv_white_name)
    val tvPath: TextView = itemView.findViewById(R.id.tv_white_path)
    val ivCheck: ImageView = itemView.findViewById(R.id.iv_white_check)
    val tvRemove: TextView = itemView.findViewById(R.id.tv_white_remove)

    /**
     * Indices are read at click time from groups and the group's children, since earlier removals
     * shift the rows without rebinding them.
     */
    fun bind(
        groups: List<TrashGroup>, group: TrashGroup, child: TrashChild,
        selectionMode: Boolean, listener: ChildItemListener?
    ) {
        tvName.text = child.name
        tvPath.text = child.path ?: child.packageName
        val icon = child.icon
        val apkIcon = child.apkInfo?.icon
        when {
            icon != null && icon.isNotEmpty() ->
                ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.size))
            apkIcon != null -> ivIcon.setImageDrawable(apkIcon)
            else -> ivIcon.setImageResource(android.R.drawable.sym_def_app_icon)
        }
        if (selectionMode) {
            ivCheck.visibility = View.VISIBLE
            tvRemove.visibility = View.GONE
        } else {
            ivCheck.visibility = View.GONE
            tvRemove.visibility = View.VISIBLE
        }
        ivCheck.setImageResource(if (child.isSelect) R.drawable.qp else R.drawable.a93)
        val onCheck = View.OnClickListener {
            val last = child.isSelect
            child.isSelect = !last
            ivCheck.setImageResource(if (child.isSelect) R.drawable.qp else R.drawable.a93)
            listener?.onChildChecked(groups.indexOf(group), group.childList.indexOf(child), last, group, child)
        }
        ivCheck.setOnClickListener(onCheck)
        itemView.setOnClickListener(if (selectionMode) onCheck else null)
        tvRemove.setOnClickListener {
            val groupIndex = groups.indexOf(group)
            val index = group.childList.indexOf(child)
            if (groupIndex >= 0 && index >= 0) {
                listener?.onChildRemoved(groupIndex, index, group, child, true)
            }
        }
    }
}
