/*
 * Forwards selection and removal events from the detail adapter to the activity's presenter. It
 * turns a group and a child into their positions in the adapter's group list and the group's child
 * list. On removal, it notifies the presenter first. It then shrinks the in-memory sizes and runs
 * the caller's runnable. Finally it either refreshes the summary or removes the emptied child and
 * then refreshes.
 */
package com.ralvanix.assist.ui.clean

import app.trash.adapters.TrashGroupAdapter
import com.ralvanix.assist.adapter.TrasjChildDetailsAdapter
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.assist.data.model.TrasjChildDetails

class ChildDetailListener(
    private val adapter: TrashGroupAdapter,
    private val activity: TrashListActivity
) : TrasjChildDetailsAdapter.ChildDetailCallback {

    override fun onDetailSelectChanged(
        selected: Boolean, group: TrashGroup, child: TrashChild, detail: TrasjChildDetails
    ) {
        // indexOf gives -1 when the object is absent, and that -1 is passed on to the presenter
        // unchanged.
        val groupIndex = adapter.groups.indexOf(group)
        val childIndex = group.childList.indexOf(child)
        val presenter = activity.presenter
        presenter?.onDetailSelectChanged(groupIndex, childIndex, selected, group, child, detail)
    }

    override fun onDetailRemoved(
        group: TrashGroup, child: TrashChild, detail: TrasjChildDetails,
        deleteWhole: Boolean, run: Runnable
    ) {
        val groupIndex = adapter.groups.indexOf(group)
        val childIndex = group.childList.indexOf(child)

        // A detail is reported as deselected only when its child is currently selected.
        if (child.isSelect) {
            activity.presenter?.onDetailSelectChanged(groupIndex, childIndex, false, group, child, detail)
        }

        if (deleteWhole) {
            activity.presenter?.deleteTrashItem(child, group, detail)
        } else {
            activity.presenter?.cleanSelectedItem(group, child, detail)
        }

        // Sizes are subtracted after the presenter calls. For example, child 500 and group 2000
        // with a detail of 200 become 300 and 1800.
        child.details.remove(detail)
        child.size = child.size - detail.size
        group.totalSize = group.totalSize - detail.size
        run.run()

        // The indices used for removeChild were computed before the detail was removed, so they
        // still point at the emptied child.
        if (child.details.size > 0) {
            TrashListActivity.refreshSummary(activity)
            return
        }
        TrashListActivity.removeChild(activity, group, child, groupIndex, childIndex)
        TrashListActivity.refreshSummary(activity)
    }
}
