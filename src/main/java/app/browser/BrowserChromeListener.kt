/*
 * Mirrors web page loading progress and titles into the browser activity's loading bar, overlay
 * and title.
 */
package app.browser

import android.view.View
import android.widget.RelativeLayout
import app.util.AppUtils
import com.ralvanix.assist.R
import com.ralvanix.assist.base.coustom.widget.web.BrowserWebView
import com.ralvanix.assist.ui.browser.BrowserWebActivity

class BrowserChromeListener(
    private val activity: BrowserWebActivity
) : BrowserWebView.ChromeCallback {

    override fun onProgressChanged(progress: Int) {
        // Below 100 the bar tracks the value; at 100 both the bar and the progress_view overlay
        // are hidden.
        if (progress < 100) {
            activity.findViewById<android.widget.ProgressBar>(R.id.browser_loadingBar)?.let {
                it.progress = progress
            }
            activity.findViewById<android.widget.ProgressBar>(R.id.browser_loadingBar)?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            activity.findViewById<android.widget.ProgressBar>(R.id.browser_loadingBar)?.let {
                it.visibility = View.GONE
            }
            activity.findViewById<RelativeLayout>(R.id.progress_view)?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun onTitleReceived(title: String) {
        // Titles are applied only while changeTitle is set and AppUtils finds the text non-empty,
        // so a blank title keeps the previous one.
        if (activity.changeTitle && !AppUtils.isEmptyText(title)) {
            activity.pageTitle = title
            activity.setTitle(title)
        }
    }
}
