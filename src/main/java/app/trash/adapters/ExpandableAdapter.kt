package app.trash.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.BaseChildViewHolder
import app.activity.holder.BaseGroupViewHolder

/**
 * A two-level list of groups G: a row per group, followed by its children while the group is
 * expanded (every group starts expanded). Subclasses give the child count and items and create
 * and bind the rows; group rows get negative view types, so child types stay as subclasses give them.
 */
abstract class ExpandableAdapter<G, C> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var groups: MutableList<G> = ArrayList()

    private val collapsed = HashSet<Int>()

    abstract fun getChildCount(groupIndex: Int): Int

    abstract fun getChildItem(groupIndex: Int, childIndex: Int): Any?

    abstract fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): BaseGroupViewHolder

    abstract fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseChildViewHolder

    abstract fun onBindGroupViewHolder(holder: BaseGroupViewHolder?, groupIndex: Int)

    abstract fun bindChild(holder: BaseChildViewHolder?, groupIndex: Int, childIndex: Int)

    open fun getGroupType(groupIndex: Int): Int = 0

    open fun getChildType(groupIndex: Int, childIndex: Int): Int = 0

    open fun getChildSpanSize(groupIndex: Int): Int = 1

    fun isGroupExpanded(groupIndex: Int): Boolean = groupIndex !in collapsed

    fun expandGroup(groupIndex: Int) {
        if (collapsed.remove(groupIndex)) notifyDataSetChanged()
    }

    fun collapseGroup(groupIndex: Int) {
        if (groupIndex in groups.indices && collapsed.add(groupIndex)) notifyDataSetChanged()
    }

    private fun visibleChildCount(groupIndex: Int): Int =
        if (isGroupExpanded(groupIndex)) getChildCount(groupIndex) else 0

    /** The adapter position of the group's row, -1 for an index out of range. */
    fun findFlatPosition(groupIndex: Int): Int {
        if (groupIndex !in groups.indices) return -1
        var position = 0
        for (i in 0 until groupIndex) position += 1 + visibleChildCount(i)
        return position
    }

    /** Refreshes the group's row and its visible children. */
    fun notifyGroupChanged(groupIndex: Int) {
        val position = findFlatPosition(groupIndex)
        if (position != -1) notifyItemRangeChanged(position, 1 + visibleChildCount(groupIndex))
    }

    /** (groupIndex, childIndex), childIndex -1 for a group row. */
    private fun locate(position: Int): Pair<Int, Int> {
        var remaining = position
        for (index in groups.indices) {
            if (remaining == 0) return Pair(index, -1)
            remaining--
            val children = visibleChildCount(index)
            if (remaining < children) return Pair(index, remaining)
            remaining -= children
        }
        return Pair(-1, -1)
    }

    /** The group or child shown at this adapter position. */
    fun getItem(position: Int): Any? {
        val (group, child) = locate(position)
        return when {
            group == -1 -> null
            child == -1 -> groups[group]
            else -> getChildItem(group, child)
        }
    }

    override fun getItemCount(): Int = groups.indices.sumOf { 1 + visibleChildCount(it) }

    override fun getItemViewType(position: Int): Int {
        val (group, child) = locate(position)
        return if (child == -1) -1 - getGroupType(group) else getChildType(group, child)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType < 0) onCreateGroupViewHolder(parent, -1 - viewType) else onCreateChildViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        if (child == -1) onBindGroupViewHolder(holder as BaseGroupViewHolder, group)
        else bindChild(holder as BaseChildViewHolder, group, child)
    }
}
