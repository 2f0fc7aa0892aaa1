/*
 * Shows a web page in an in-app WebView and can send form parameters by POST. start packs the
 * title, url and flags as extras. initView reads them, or on recreation the copy that
 * onSaveInstanceState wrote under the same keys. It then adds an http scheme when missing,
 * configures the WebView and calls initData to set the title and load the page. Back steps through
 * WebView history, and if the base onCreate throws, the url goes to an external browser instead.
 */
package com.ralvanix.assist.ui.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ralvanix.assist.base.coustom.widget.web.BrowserWebView
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.lib.core.common.widget.web.client.BaseWebChromeClient
import app.lib.core.common.widget.web.client.BaseWebViewClient
import app.browser.BrowserChromeListener
import app.browser.BrowserPageListener
import app.cache.garbage.NetworkPermissionUtils
import app.util.AppUtils
import java.net.URLEncoder

class BrowserWebActivity : BaseActivity() {

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context; any failure to start is
         * swallowed, so callers see no error.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            c: Context,
            title: String?,
            url: String?,
            hideMore: Boolean = false,
            changeTitle: Boolean = true
        ) {
            try {
                val intent = Intent(c, BrowserWebActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.putExtra("extrs_title", title)
                    it.putExtra("extrs_url", url)
                    it.putExtra("extrs_ishide_more", hideMore)
                    it.putExtra("extrs_is_changetitle", changeTitle)
                }
                c.startActivity(intent)
            } catch (_: Exception) {
            }
        }
    }

    override fun getLayoutId() = R.layout.m

    private var url: String? = null
    var pageTitle: String? = null
    /**
     * The url as received, before initView adds a scheme; shown as the title when offline and no
     * title was given.
     */
    private var originalUrl: String? = null
    var hideMore = false
    private var fromCollect = false
    /**
     * When non-null, initData POSTs these fields instead of issuing a GET.
     */
    private var parameters: HashMap<String, String>? = null
    private var showReport = false
    var changeTitle = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyOrientation(true)
        } else {
            applyOrientation(false)
        }
    }

    override fun onBackClick() {
        finish()
    }

    override fun initData() {
        // An explicit pageTitle wins; failing that, originalUrl is shown only when the network is
        // unavailable, otherwise the title is left as is.
        if (!showReport) {
            if (!AppUtils.isEmpty4(pageTitle)) {
                setTitle(pageTitle)
            } else if (!NetworkPermissionUtils.isNetworkAvailable()) {
                setTitle(originalUrl)
            }
        }
        if (!AppUtils.isEmpty4(url)) {
            // Removes tab, newline and carriage-return characters anywhere in the url, then trims
            // the ends, so a url broken across lines still loads.
            url = url!!.replace("[\t\n\r]".toRegex(), "").trim()
            var query: String? = ""
            if (parameters == null) {
                findViewById<BrowserWebView>(R.id.browser_webview)?.loadUrl(url!!)
            } else {
                try {
                    // Builds key=value& pairs with UTF-8 form-encoded values and a trailing
                    // ampersand; a map of q to "a b" yields "q=a+b&".
                    for ((key, value) in parameters!!) {
                        query += key + "=" + URLEncoder.encode(value, "UTF-8") + "&"
                    }
                    if (AppUtils.notEmpty(url)) {
                        // The query bytes are the POST body; any exception here is caught and
                        // nothing is loaded.
                        findViewById<BrowserWebView>(R.id.browser_webview)?.postUrl(
                            url!!, query?.toByteArray(charset("UTF-8"))
                        )
                    }
                } catch (t: Throwable) {
                    t.message
                }

            }
        }
    }

    override fun onBackPressed() {
        // Goes back only when there is history and the shown page differs from the stored url,
        // updating the stored url to the page being left first. With no page loaded, no history,
        // or the shown page equal to the stored url, the activity finishes.
        if (findViewById<BrowserWebView>(R.id.browser_webview) != null && findViewById<BrowserWebView>(R.id.browser_webview).url != null) {
            if (findViewById<BrowserWebView>(R.id.browser_webview).canGoBack()) {
                if (findViewById<BrowserWebView>(R.id.browser_webview).url != url) {
                    url = findViewById<BrowserWebView>(R.id.browser_webview).url
                    findViewById<BrowserWebView>(R.id.browser_webview).goBack()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }


    override fun initListeners() {
    }

    override fun initPresenter() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the intent extras so initView's restore branch reads the same names.
        outState.putString("extrs_title", pageTitle)
        outState.putString("extrs_url", url)
        outState.putSerializable("extrs_parameters", parameters)
        outState.putBoolean("extrs_ishide_more", hideMore)
        outState.putBoolean("extrs_is_changetitle", changeTitle)
        outState.putBoolean("extrs_isshow_report", showReport)
        outState.putBoolean("extrs_is_from_collect", fromCollect)
    }

    /**
     * If the base onCreate throws, the url is opened in the stock browser activity by explicit
     * class name and this activity finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            try {


                // When url was not set yet, it is read from the launch intent; no scheme is added
                // on this path.
                if (AppUtils.isEmpty4(url)) {
                    url =
                        intent?.getStringExtra("extrs_url")
                }
                if (!AppUtils.isEmpty4(url)) {
                    val intent =
                        Intent("android.intent.action.VIEW", Uri.parse(url as String?)).also {
                            it.setClassName(
                                "com.android.browser",
                                "com.android.browser.BrowserActivity"
                            )
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    startActivity(intent)
                }

            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            finish()
        }
    }

    override fun onDestroy() {
        try {
            // Stops loading and clears child views first; the WebView is detached and destroyed
            // only when fl_container is found. Errors are printed and ignored so super.onDestroy
            // always runs.
            if (findViewById<BrowserWebView>(R.id.browser_webview) != null) {
                findViewById<BrowserWebView>(R.id.browser_webview)?.stopLoading()
                findViewById<BrowserWebView>(R.id.browser_webview)?.removeAllViews()
                if (findViewById<FrameLayout>(R.id.fl_container) != null) {
                    findViewById<FrameLayout>(R.id.fl_container)?.removeView(findViewById<BrowserWebView>(R.id.browser_webview))
                    findViewById<BrowserWebView>(R.id.browser_webview)?.destroy()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }

        super.onDestroy()
    }

    @SuppressLint("NewApi")
    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume keeps the WebView's page work in step with the activity
        // lifecycle.
        findViewById<BrowserWebView>(R.id.browser_webview)?.onPause()
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
        findViewById<BrowserWebView>(R.id.browser_webview)?.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // First launch reads the intent extras; a recreated activity reads what
        // onSaveInstanceState saved.
        if (savedInstanceState == null) {
            url =
                intent?.getStringExtra("extrs_url")
            pageTitle =
                intent?.getStringExtra("extrs_title")
            intent?.getSerializableExtra("extrs_parameters")?.let {
                parameters = it as HashMap<String, String>
            }
            hideMore =
                intent?.getBooleanExtra("extrs_ishide_more", false) as? Boolean ?: false
            changeTitle =
                intent?.getBooleanExtra("extrs_is_changetitle", true) as? Boolean ?: true
            intent?.getBooleanExtra("extrs_is_enable_score", false)
            showReport =
                intent?.getBooleanExtra("extrs_isshow_report", false)  as? Boolean ?: false
            fromCollect =
                intent?.getBooleanExtra("extrs_is_from_collect", false) as? Boolean ?: false

            intent?.getBooleanExtra("extrs_is_game", false)
            intent?.getStringExtra("extrs_game_id")
        } else {
            url = savedInstanceState.getString("extrs_url")
            pageTitle = savedInstanceState.getString("extrs_title")
            savedInstanceState.getSerializable("extrs_parameters")?.let {
                parameters = it as HashMap<String, String>
            }
            hideMore = savedInstanceState.getBoolean("extrs_ishide_more")
            changeTitle = savedInstanceState.getBoolean("extrs_is_changetitle")
            savedInstanceState.getBoolean("extrs_is_enable_score", false)
            showReport = savedInstanceState.getBoolean("extrs_isshow_report", false)
            fromCollect = savedInstanceState.getBoolean("extrs_is_from_collect", false)
            savedInstanceState.getBoolean("extrs_is_game", false)
            savedInstanceState.getString("extrs_game_id")
        }
        originalUrl = url
        if (!AppUtils.isEmpty4(originalUrl) && !url!!.toLowerCase().startsWith("http://") && !url!!.toLowerCase().startsWith("https://")) {
            url = "http://" + url
        }
        setStatusBarColorRes(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.cc))
        titleBar?.setPageLeftBackDrawableTint(com.ralvanix.news.weather.heart.eraser.R.color.o7)
        titleBar?.setSubTitleColor(
            ContextCompat.getColor(this, com.ralvanix.news.weather.heart.eraser.R.color.o7)
        )
        titleBar?.setSubPageTitle(pageTitle)
        findViewById<RelativeLayout>(R.id.progress_view)?.visibility = View.VISIBLE
        // Enables JavaScript, popups, file access and DOM storage, blocks network images while
        // this flag stays set, and uses overview mode, a wide viewport and pinch zoom without
        // on-screen controls.
        findViewById<BrowserWebView>(R.id.browser_webview)?.settings?.apply {
            setJavaScriptEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setAllowFileAccess(true)
            setDomStorageEnabled(true)
            setCacheMode(WebSettings.LOAD_NORMAL)
            setBlockNetworkImage(true)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
        }
        findViewById<BrowserWebView>(R.id.browser_webview)?.apply {
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            setWebViewClient(BaseWebViewClient())
            chromeClient =
                BaseWebChromeClient()
            setWebChromeClient(chromeClient)
        }
        // A WebView holds one WebViewClient, so this replaces the BaseWebViewClient set above and
        // page callbacks go to BrowserPageListener.
        findViewById<BrowserWebView>(R.id.browser_webview)?.setWebViewClient(BrowserPageListener(this, applicationContext))
        findViewById<BrowserWebView>(R.id.browser_webview)?.setWebViewOnLoadListener(
            BrowserChromeListener(this@BrowserWebActivity)
        )
        // Called last, after url, title and WebView setup, so loading starts with the final
        // settings.
        initData()
    }

}
