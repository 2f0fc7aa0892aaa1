/*
 * Result-screen frame that inflates its layout and hides the notification guide. It also shows the
 * grade view when eligible and attaches a GradeListener. Any failure during this setup is printed
 * and swallowed, which may leave a partially built view. The two guide methods stop the guide's
 * poll runnable only while it is visible. Only the dismiss method then refreshes the guide's
 * views.
 */
package com.ralvanix.assist.ui.clean

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.trash.GradeListener
import app.activity.AppRuntime
import com.ralvanix.assist.R
import com.ralvanix.assist.widget.GradeView
import com.ralvanix.assist.widget.NotificationSettingPermissionGuideControllView

/**
 * A null context falls back to the runtime's application.
 */
class TrashResultRecommendView constructor(
    context: Context?, attrs: AttributeSet? = null
) : FrameLayout(context ?: AppRuntime.getInstance().application, attrs) {

    init {
        try {
            LayoutInflater.from(getContext()).inflate(com.ralvanix.news.weather.heart.eraser.R.layout.ge, this)
            // The guide starts GONE, so hideNotificationGuide and dismissNotificationGuide do
            // nothing until it is set VISIBLE again.
            findViewById<NotificationSettingPermissionGuideControllView>(R.id.notiGuideView).visibility =
                View.GONE
            // showIfEligible(true) is called only when the layout contains the grade view.
            if (findViewById<GradeView>(R.id.gradeview) != null) findViewById<GradeView>(R.id.gradeview).showIfEligible(
                true
            )
            findViewById<GradeView>(R.id.gradeview)?.mOnGradeListener = GradeListener(this)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only removes pending poll callbacks. Errors are ignored and the guide's views are not
     * updated.
     */
    fun hideNotificationGuide() {
        val guide = findViewById<NotificationSettingPermissionGuideControllView>(R.id.notiGuideView)
        try {
            if (guide != null && guide.visibility == View.VISIBLE) {
                AppRuntime.mainHandler.removeCallbacks(guide.pollRunnable)
            }
        } catch (t: Throwable) {
        }
    }

    fun dismissNotificationGuide() {
        val guide = findViewById<NotificationSettingPermissionGuideControllView>(R.id.notiGuideView)
        if (guide != null && guide.visibility == View.VISIBLE) {
            try {
                AppRuntime.mainHandler.removeCallbacks(guide.pollRunnable)
            } catch (t: Throwable) {
            }
            // Runs after the callbacks are removed. Unlike the removal, this call is not wrapped
            // in a try.
            findViewById<NotificationSettingPermissionGuideControllView>(R.id.notiGuideView)?.updateViews()
        }
    }

    // Kept for callers; the type has no effect on this view.
    fun setType(type: Int) {}
}
