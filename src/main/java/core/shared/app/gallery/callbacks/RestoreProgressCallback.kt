package core.shared.app.gallery.callbacks

import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.imageclean.TrashActivity

/** Takes the files restored from the recycle bin off its list, keeping their names for the caller. */
class RestoreProgressCallback(private val activity: TrashActivity) : ImageCleanDeleteProgressDialog.StatusCallback {
    override fun onSizeDeleted(tempSize: Long) {}

    override fun onPathsDeleted(selectPaths: ArrayList<String>) {
        activity.removeItemsAndRecordNames(selectPaths)
        activity.updateBottomBar()
    }

    override fun onCancelled() {}

    override fun onFinished() {}
}
