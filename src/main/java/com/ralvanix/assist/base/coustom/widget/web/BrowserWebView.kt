package com.ralvanix.assist.base.coustom.widget.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.lib.core.common.widget.web.client.BaseWebChromeClient

/**
 * The in-app browser's WebView. Its chrome client (a BaseWebChromeClient) reports load progress
 * and received titles to the listener set with setWebViewOnLoadListener.
 */
class BrowserWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Told of the page's load progress (0..100) and of its title once received. */
    interface ChromeCallback {
        fun onProgressChanged(progress: Int)
        fun onTitleReceived(title: String)
    }

    var chromeClient: BaseWebChromeClient? = null

    var loadListener: ChromeCallback? = null
        private set

    fun setWebViewOnLoadListener(listener: ChromeCallback?) {
        loadListener = listener
    }
}
