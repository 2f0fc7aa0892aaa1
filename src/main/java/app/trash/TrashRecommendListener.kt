/*
 * Outcome callback for feedback sent from the trash result view: failure and cancellation show
 * toasts, and cancellation also hides the grade view shortly after.
 */
package app.trash

import app.activity.AppRuntime
import app.cache.garbage.Callback
import app.cache.garbage.ToastUtil
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.widget.GradeView

class TrashRecommendListener(private val view: TrashResultRecommendView) : Callback {

    override fun onSuccess() {
    }

    override fun onFailure() {
        ToastUtil.showFailureToast(view.context)
    }

    override fun onCancel() {
        AppRuntime.postDelayed(Runnable { hideGradeView(view) }, 500L)
        ToastUtil.showCancelToast(view.context)
    }

    companion object {
        private fun hideGradeView(view: TrashResultRecommendView) {
            val activity = view.context as BaseActivity
            // Checked because the activity may finish during the 500 ms delay; the view's context
            // must be a BaseActivity.
            if (!activity.isFinishing && !activity.isDestroyed) {
                view.findViewById<GradeView?>(R.id.gradeview)?.setViewGone()
            }
        }
    }
}
