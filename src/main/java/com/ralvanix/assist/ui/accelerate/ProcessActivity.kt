package com.ralvanix.assist.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.LoadingDialog
import app.core.main.helper.CacheUtils
import app.process.ProcessCache
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.adapter.ProcessAppAdapter
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.util.AppInfoProcess
import com.ralvanix.news.weather.heart.eraser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Phone Boost: scans the installed apps that are neither system apps nor stopped
 * (ProcessActivityInitDataClosure1x1, about three seconds), lists them (ScanListCollector) and on
 * Clean stops their background processes, plays the clean animation, shows the interstitial and
 * opens ProcessResultActivity. A scan result kept in ProcessCache.processResult is shown without
 * scanning again.
 */
class ProcessActivity : BaseActivity() {

    /** The scanned apps, filled by ScanListCollector. */
    @JvmField val processList = ArrayList<AppInfoProcess>()
    @JvmField var adapter: ProcessAppAdapter? = null
    @JvmField var linearLayoutManager: LinearLayoutManager? = null
    /** The count header; ScanListCollector moves it from the layout into the list. */
    @JvmField var headerView: View? = null
    /** The bar whose background ScrollAnimationListener fades in and out. */
    @JvmField var titleLayout: View? = null
    /** Scroll offset of the first row past which the bar turns opaque; 0 turns the fade off. */
    @JvmField var scrollThreshold = 0
    /** The first row's last abs(top), kept by ScrollAnimationListener between scroll events. */
    @JvmField var lastScrollTop = 0
    /** A dialog shown over the scan; ScanListCollector dismisses it when the list arrives. */
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var isScanning = false
    /** Set when the screen goes away, so the scan returns without emitting. */
    @JvmField var isScanStopped = false
    @JvmField var appCount = 0
    @JvmField var isResultOpened = false
    private var isCleaning = false
    private val viewCache = HashMap<Int, View>()

    override fun getLayoutId(): Int = R.layout.activity_process

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.gr)
        titleBarView?.setSubPageTitle(R.string.process_title)
        titleLayout = headerContainer
        headerView = findCachedViewById(R.id.ll_header)
        linearLayoutManager = LinearLayoutManager(this)
        adapter = ProcessAppAdapter()
        (findCachedViewById(R.id.rv_process) as RecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = this@ProcessActivity.adapter
            addOnScrollListener(ScrollAnimationListener(this@ProcessActivity))
        }
    }

    override fun setClickListeners() {
        (findCachedViewById(R.id.btn_clean) as Button).setOnClickListener { startClean() }
    }

    override fun initData() {
        val cached = ProcessCache.processResult
        if (cached != null) {
            lifecycleScope.launch { ScanListCollector(this@ProcessActivity).emit(ArrayList(cached.first)) }
            return
        }
        isScanning = true
        setScanStage(0)
        lifecycleScope.launch {
            flow(ProcessActivityInitDataClosure1x1(this@ProcessActivity))
                .flowOn(Dispatchers.IO)
                .catch(ProcessActivityInitDataClosure1x2())
                .collect(ScanListCollector(this@ProcessActivity))
        }
    }

    /** Stage of the scan the text under the progress names: 0 started, 1 past 20 %, 2 past 50 %. */
    fun setScanStage(stage: Int) {
        val text = when (stage) {
            0 -> R.string.process_stage_0
            1 -> R.string.process_stage_1
            else -> R.string.process_stage_2
        }
        (findCachedViewById(R.id.tv_stage) as TextView?)?.setText(text)
    }

    /** The list is on screen: the bar fades once the header has scrolled half away. */
    fun onScanListShown() {
        headerView?.post { scrollThreshold = (headerView?.height ?: 0) / 2 }
        (findCachedViewById(R.id.btn_clean) as Button).isEnabled = true
    }

    /** Keeps the result for the next visit; with nothing to boost the result opens at once. */
    fun onScanFinished() {
        ProcessCache.processResult = Pair(ArrayList(processList), System.currentTimeMillis().toString())
        if (processList.isEmpty() && !isResultOpened) {
            openResult()
        }
    }

    private fun startClean() {
        if (isScanning || isCleaning) {
            return
        }
        isCleaning = true
        (findCachedViewById(R.id.btn_clean) as Button).isEnabled = false
        val packages = processList.mapNotNull { it.packageName }
        lifecycleScope.launch(Dispatchers.IO) {
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (packageName in packages) {
                try {
                    manager.killBackgroundProcesses(packageName)
                } catch (th: Throwable) {
                }
            }
        }
        // The boosted apps are stopped now, so the kept list no longer holds.
        CacheUtils.refreshCache()
        val onEnd = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isPageClosed()) {
                    ProcessActivityStartCleanOnAnimationEndClosure1x1(this@ProcessActivity).invoke()
                }
            }
        }
        val cleanView = findCachedViewById(R.id.clean_view) as LottieAnimationView
        if (cleanView.composition != null) {
            cleanView.visibility = View.VISIBLE
            cleanView.addAnimatorListener(onEnd)
            cleanView.playAnimation()
        } else {
            // Without an animation file the list fades out instead.
            ObjectAnimator.ofFloat(findCachedViewById(R.id.rl_result), "alpha", 1.0f, 0.0f).apply {
                duration = 800L
                addListener(onEnd)
                start()
            }
        }
    }

    fun showInsertAd(scene: String): Boolean = JunkAdUtil.showInterstitial(this, scene, false)

    /** Opens the result with the number of apps boosted and closes this screen. */
    fun openResult() {
        isResultOpened = true
        val intent = Intent(this, ProcessResultActivity::class.java)
        intent.putExtra("intent_param_amount_app", processList.size)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        if (isCleaning) {
            return
        }
        isScanStopped = true
        super.onBackPressed()
    }

    override fun onDestroy() {
        isScanStopped = true
        (findCachedViewById(R.id.scan_view) as LottieAnimationView?)?.cancelAnimation()
        super.onDestroy()
    }

    /** Looks a view up once and keeps it; a missing view is looked up again next time. */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
