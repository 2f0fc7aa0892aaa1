/*
 * Animation listener that runs when the feedback input slide-in ends: it reveals the input
 * container of the given GradeView and focuses its text field, and a failed focus request is
 * swallowed.
 */
package com.ralvanix.assist.widget

import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvanix.assist.R

class FocusEditOnAnimationEnd(private val gradeView: GradeView) : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // The container is set INVISIBLE before the slide starts, so it stays hidden until
            // this callback runs.
            gradeView.findCachedView(R.id.rl_edt)?.apply {
                (this as ConstraintLayout?)?.visibility = View.VISIBLE
            }

            try {
                (gradeView.findCachedView(R.id.edt_content) as EditText?)?.requestFocus()
            } catch (exception: Exception) {
            }
        }

        override fun onAnimationStart(animation: Animation?) {}
}
