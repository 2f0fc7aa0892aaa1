/*
 * Handles taps in the grouped photo list. Tapping a child flips its selection, refreshes its check
 * icon, and redraws the group header when the group's derived status changes. Tapping a header
 * flips the whole group, and both paths end with the activity recounting the selection across all
 * groups.
 */
package app.cleanup.rx

import android.text.TextUtils
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.ChildViewHolder
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroup
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.Item
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroupAdapter

class PhotosSelectListener(@JvmField val activity: DepthCleanPhotosActivity) : PhotoGroupAdapter.Listener {
    override fun onChildClick(child: Item, holder: ChildViewHolder, group: PhotoGroup, groupPosition: Int) {
        // Full-span and spacer items are not selectable, so taps on them change nothing.
        if (!child.fullSpan && !child.isSpacer) {
            // Only ALL flips to EMPTY, and any other status becomes ALL.
            if (child.status == IntelligentInfo.ITEM_STATUS_ALL) {
                child.status = IntelligentInfo.ITEM_STATUS_EMPTY
            } else {
                child.status = IntelligentInfo.ITEM_STATUS_ALL
            }
            holder.checkIconView?.setImageResource(DepthCleanPhotosActivity.getStatusIconAlt(child.status))
            val gs = DepthCleanPhotosActivity.groupStatus(group)
            // The header is redrawn only when the recomputed status differs and the adapter maps
            // the group index to a flat position other than -1.
            if (gs != group.status) {
                group.status = gs
                val ad = activity.adapter
                if (ad != null) {
                    val flatPos = ad.findFlatPosition(groupPosition)
                    if (flatPos != -1) ad.notifyItemChanged(flatPos)
                }
            }
            activity.countSelected(activity.groups)
        }
    }

    override fun onGroupClick(group: PhotoGroup, position: Int) {
        if (group.status == IntelligentInfo.ITEM_STATUS_ALL) {
            group.status = IntelligentInfo.ITEM_STATUS_EMPTY
        } else {
            group.status = IntelligentInfo.ITEM_STATUS_ALL
        }
        // Items with an empty path keep their status, so only items with a path take the group's
        // new status.
        group.items?.forEach { child ->
            if (!TextUtils.isEmpty(child.path)) {
                child.status = group.status
            }
        }
        activity.countSelected(activity.groups)
        activity.adapter?.notifyGroupChanged(position)
    }
}
