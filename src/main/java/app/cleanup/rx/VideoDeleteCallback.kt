/*
 * Receives progress from the delete dialog for the video or voice screen. It records the reported
 * size, drops deleted entries from the activity's media list, and on finish clears the deleting
 * state and launches a data update with the recorded size and count.
 */
package app.cleanup.rx

import androidx.lifecycle.lifecycleScope
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.ui.depthclean.DepthCleanVideoOrVoiceActivity
import com.ralvanix.assist.ui.depthclean.DepthCleanVideoOrVoiceActivityUpdateDataClosure
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import kotlinx.coroutines.launch

class VideoDeleteCallback(@JvmField val activity: DepthCleanVideoOrVoiceActivity) : ImageCleanDeleteProgressDialog.StatusCallback {
    override fun onSizeDeleted(collected: Long) {
        // Each call overwrites the stored value, so onFinished passes on the last reported size.
        activity.elapsedTime = collected
    }

    override fun onPathsDeleted(pathes: ArrayList<String>) {
        // Indexing by path gives each deleted path its Media in one lookup, and with duplicate
        // paths only the last Media is kept and removed.
        val existingByPath = HashMap<String, Media>()
        activity.mediaList?.forEach { media ->
            val key = media.path
            existingByPath[key] = media
        }
        pathes.forEach { path ->
            activity.mediaList?.let { list ->
                list.remove(existingByPath[path])
            }
        }
        // This counts every reported path, including any that matched no Media.
        activity.pendingCount = pathes.size
    }

    override fun onFinished() {
        val sizeDelta = activity.elapsedTime
        val progress = activity.pendingCount
        activity.deleting = false
        activity.selectedCount = 0
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch(block = DepthCleanVideoOrVoiceActivityUpdateDataClosure(activity, sizeDelta, progress))
    }

    override fun onCancelled() {
    }
}
