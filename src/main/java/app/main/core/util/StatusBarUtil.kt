package app.main.core.util

import android.app.Activity
import android.view.View

/**
 * Status bar set-up for screens drawn behind the status bar.
 */
object StatusBarUtil {

    /**
     * Colours the status bar with [color] (0 leaves it transparent) and, when [topView] is given,
     * pads it by the status bar height so its content starts below the bar.
     */
    @JvmStatic
    fun setup(color: Int, activity: Activity?, topView: View?) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        topView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop + statusBarHeight(activity), it.paddingRight, it.paddingBottom)
        }
    }

    @JvmStatic
    fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
