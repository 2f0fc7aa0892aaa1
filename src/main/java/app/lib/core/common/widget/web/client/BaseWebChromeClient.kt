package app.lib.core.common.widget.web.client

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ralvanix.assist.base.coustom.widget.web.BrowserWebView

/**
 * Chrome client of the in-app browser: hands progress and page titles to the load listener of the
 * BrowserWebView it serves.
 */
open class BaseWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        (view as? BrowserWebView)?.loadListener?.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (title != null) {
            (view as? BrowserWebView)?.loadListener?.onTitleReceived(title)
        }
    }
}
