/*
 * Web client hook run after each page load: flags pages whose URL marks a no-data article and asks
 * the page to send its body HTML back to native code.
 */
package app.browser

import android.content.Context
import android.webkit.WebView
import app.lib.core.common.widget.web.client.BaseWebViewClient
import com.ralvanix.assist.R
import com.ralvanix.assist.base.coustom.widget.web.BrowserWebView
import com.ralvanix.assist.ui.browser.BrowserWebActivity

class BrowserPageListener(
    private val activity: BrowserWebActivity,
    context: Context
) : BaseWebViewClient() {

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        if (url.contains("/Article/noData/", ignoreCase = false) ||
            url.contains("/article/noData/", ignoreCase = false)
        ) {
            activity.hideMore = true
        }
        // Works only if the web view exposes a JavaScript object named android with a showSource
        // method.
        activity.findViewById<BrowserWebView>(R.id.browser_webview)?.loadUrl("javascript:window.android.showSource(document.body.innerHTML);")
    }
}
