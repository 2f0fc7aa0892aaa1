/*
 * Runs the action for a named entry, but only while the fragment has a context and its activity is
 * alive. Names not listed, and null, do nothing.
 */
package app.home.listener

import android.content.Intent
import com.ralvanix.assist.ui.home.MainFragment
import com.ralvanix.assist.ui.setting.FeedbackActivity

class TabSwitchTask(val fragment: MainFragment, val tabName: String?) : Runnable {
	override fun run() {
		val context = fragment.context ?: return
		val activity = fragment.activity
		// The `!= false` check returns when the activity is null or finishing.
		if (activity?.isFinishing != false) return
		when (tabName) {
			"Accelerate" -> {
				// Accelerate only hides the fragment's ball.
				fragment.ballPresenter?.setBallVisible(false)
			}

			"Feedback" -> {
				fragment.startActivity(Intent(context, FeedbackActivity::class.java))
			}

			"WhatsAppClear" -> {
				MainFragment.cleanWhatsApp(fragment, null)
			}
			"TrashList" -> {
				MainFragment.openTrashList(fragment, -1)
			}
			"ImageClean" -> {
				MainFragment.openImageClean(fragment)
			}
		}
	}

}
