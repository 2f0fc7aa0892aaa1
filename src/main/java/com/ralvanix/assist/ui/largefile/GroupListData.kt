package com.ralvanix.assist.ui.largefile

import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup

/**
 * The Large Files list's groups and what a tap on them does: a group's tick (groupIndex, its
 * expanded state, group), a file's tick (indexes, the wanted state, group, file) and a tap on a
 * file (indexes, whether it is a picture, group, file). The notify calls redraw the adapter it is
 * shown in.
 */
class GroupListData {
    var groups: MutableList<TrashGroup>? = null
    var adapter: LargeFileAdapter? = null
    var groupToggle: ((Int, Boolean, TrashGroup) -> Unit)? = null
    var childSelect: ((Int, Int, Boolean, TrashGroup, TrashChild) -> Unit)? = null
    var childClick: ((Int, Int, Boolean, TrashGroup, TrashChild) -> Unit)? = null

    fun setOnGroupToggle(listener: (Int, Boolean, TrashGroup) -> Unit) {
        groupToggle = listener
    }

    fun setOnChildSelect(listener: (Int, Int, Boolean, TrashGroup, TrashChild) -> Unit) {
        childSelect = listener
    }

    fun setOnChildClick(listener: (Int, Int, Boolean, TrashGroup, TrashChild) -> Unit) {
        childClick = listener
    }

    fun notifyDataSetChanged() {
        adapter?.groups = groups ?: ArrayList()
        adapter?.notifyDataSetChanged()
    }

    fun notifyGroupChanged(groupIndex: Int) {
        adapter?.notifyGroupChanged(groupIndex)
    }
}
