package app.trash.adapters

import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.data.model.TrashGroup

/**
 * The flat positions of a two-level list of groups: a row per group, followed by its children
 * while the group is expanded (its isExpand flag).
 */
abstract class TrashGroupListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var groups: MutableList<TrashGroup> = mutableListOf()

    protected fun visibleChildCount(group: TrashGroup): Int =
        if (group.isExpand) group.childList?.size ?: 0 else 0

    fun getGroupFlatPosition(groupIndex: Int): Int {
        var position = 0
        for (i in 0 until groupIndex.coerceAtMost(groups.size)) {
            position += 1 + visibleChildCount(groups[i])
        }
        return position
    }

    override fun getItemCount(): Int = groups.sumOf { 1 + visibleChildCount(it) }

    /** (groupIndex, childIndex), childIndex -1 for a group row. */
    protected fun locate(position: Int): Pair<Int, Int> {
        var remaining = position
        groups.forEachIndexed { index, group ->
            if (remaining == 0) return Pair(index, -1)
            remaining--
            val children = visibleChildCount(group)
            if (remaining < children) return Pair(index, remaining)
            remaining -= children
        }
        return Pair(-1, -1)
    }
}
