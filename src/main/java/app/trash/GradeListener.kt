/*
 * Ignores grade selection and sends submitted feedback as a score entry, reporting the outcome to
 * a TrashRecommendListener.
 */
package app.trash

import app.scan.gate.AppUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.clean.TrashResultRecommendView
import com.ralvanix.assist.widget.GradeView

class GradeListener(private val view: TrashResultRecommendView) : GradeView.OnGradeListener {

    override fun onGradeSelected(grade: Float) {
    }

    override fun onFeedbackSubmitted(feedback: String?, grade: Float?) {
        // The view must sit in a BaseActivity, else this cast throws.
        val context = view.context as BaseActivity
        AppUtils.submitFeedback(context, feedback, null, "score", null, null, TrashRecommendListener(view))
    }
}
