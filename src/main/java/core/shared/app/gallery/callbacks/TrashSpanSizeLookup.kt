package core.shared.app.gallery.callbacks

import androidx.recyclerview.widget.GridLayoutManager
import com.ralvanix.assist.ui.imageclean.TrashActivity

/** The recycle bin grid: its header row spans the 3 columns, each file takes one. */
class TrashSpanSizeLookup(private val activity: TrashActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (activity.trashItems.getOrNull(position)?.itemType == activity.headerType) 3 else 1
}
