/*
 * Toggles selection in the grouped screenshot list. A child tap flips one item and, if the group's
 * computed status changes, redraws that group's header, while a header tap sets every item with a
 * path to the group's new status. Each tap ends with startCountSelected over photoGroups so the
 * activity's totals follow the change.
 */
package app.cleanup.rx

import android.text.TextUtils
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.ChildViewHolder
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroup
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.Item
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroupAdapter
import com.ralvanix.assist.ui.depthclean.DepthCleanScreenshotActivity

class ScreenshotSelectListener(@JvmField val activity: DepthCleanScreenshotActivity) : PhotoGroupAdapter.Listener {
    override fun onChildClick(child: Item, holder: ChildViewHolder, group: PhotoGroup, groupPosition: Int) {
        // Full-span and spacer cells return early and are never toggled.
        if (child.fullSpan || child.isSpacer) return
        // For example, a child at ALL becomes EMPTY, while one at EMPTY or any other status
        // becomes ALL.
        if (child.status == IntelligentInfo.ITEM_STATUS_ALL) {
            child.status = IntelligentInfo.ITEM_STATUS_EMPTY
        } else {
            child.status = IntelligentInfo.ITEM_STATUS_ALL
        }
        holder.checkIconView.setImageResource(DepthCleanPhotosActivity.getStatusIcon(child.status))
        val gs = DepthCleanPhotosActivity.groupStatus(group)
        if (gs != group.status) {
            group.status = gs
            // A null adapter counts as position -1, so no header refresh is attempted.
            val flatPos = activity.photoAdapter?.findFlatPosition(groupPosition) ?: -1
            if (flatPos != -1) activity.photoAdapter?.notifyItemChanged(flatPos)
        }
        activity.startCountSelected(activity.photoGroups)
    }

    override fun onGroupClick(group: PhotoGroup, position: Int) {
        if (group.status == IntelligentInfo.ITEM_STATUS_ALL) {
            group.status = IntelligentInfo.ITEM_STATUS_EMPTY
        } else {
            group.status = IntelligentInfo.ITEM_STATUS_ALL
        }
        for (child in group.items) {
            if (!TextUtils.isEmpty(child.path)) {
                child.status = group.status
            }
        }
        activity.startCountSelected(activity.photoGroups)
        // notifyGroupChanged runs only after every item status is set, so the rebind sees the
        // final statuses.
        activity.photoAdapter?.notifyGroupChanged(position)
    }
}
