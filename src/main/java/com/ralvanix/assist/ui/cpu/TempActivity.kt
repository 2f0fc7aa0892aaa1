package com.ralvanix.assist.ui.cpu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.adapter.ProcessAppAdapter
import com.ralvanix.assist.base.coustom.view.PTitleBarView
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.util.AppInfoProcess
import com.ralvanix.news.weather.heart.eraser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The CPU cooler: scans the running (not stopped, not system) apps for about five seconds while
 * the percentage counts up (TempActivityInitDataClosure1x1), then lists them under the CPU
 * temperature (ResultCollector). "Cool down" plays the cooling animation over the apps, then the
 * done mark (showOk); when that ends the interstitial and the result screen open
 * (openResultAndFinish).
 */
class TempActivity : BaseActivity() {

    /** The apps the scan found; the collector adds them and hands the list to the adapter. */
    @JvmField val appList = ArrayList<AppInfoProcess>()
    @JvmField var isScanning = true
    /** How many apps are cooled; passed on to the result screen. */
    @JvmField var pendingCount = 0
    @JvmField var scanDialog: Dialog? = null
    @JvmField var appAdapter: ProcessAppAdapter? = null
    /** Set once the result screen opens; a scan still running then stops without emitting. */
    @JvmField var resultShown = false
    private var coolAnimator: Animator? = null
    private val viewCache = HashMap<Int, View>()

    /** The title bar; its back button stays hidden while the scan runs. */
    val selectBox: PTitleBarView?
        get() = titleBarView

    override fun getLayoutId(): Int = R.layout.activity_cpu_temp

    /** True when the screen is going away: the scan result is then kept but not shown. */
    fun onPrepare(): Boolean = isDestroyedOrFinishing()

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        titleBarView?.setSubPageTitle(R.string.cpu_cooler_title)
        titleBarView?.setPageLeftGone()
        appAdapter = ProcessAppAdapter()
        findViewById<RecyclerView>(R.id.rv_app).apply {
            layoutManager = LinearLayoutManager(this@TempActivity)
            adapter = appAdapter
        }
        findViewById<LottieAnimationView>(R.id.scan_view)?.playAnimation()
    }

    override fun setClickListeners() {
        findViewById<View>(R.id.ll_ok).setOnClickListener {
            if (!isScanning && coolAnimator == null) {
                startCool()
            }
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            flow(TempActivityInitDataClosure1x1(this@TempActivity))
                .flowOn(Dispatchers.IO)
                .catch(TempActivityInitDataClosure1x2())
                .collect(ResultCollector(this@TempActivity))
        }
    }

    /** Hides the list and counts the apps down while the cooling animation plays, then showOk. */
    private fun startCool() {
        findViewById<View>(R.id.rl_result).visibility = View.GONE
        findViewById<View>(R.id.cl_cool).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_cool)?.playAnimation()
        val tvCool = findViewById<TextView>(R.id.tv_cool)
        val animator = ValueAnimator.ofInt(pendingCount, 0)
        animator.duration = 3000L
        animator.addUpdateListener {
            tvCool.text = getString(R.string.cpu_cooling, it.animatedValue as Int)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showOk()
            }
        })
        coolAnimator = animator
        animator.start()
    }

    /** The done mark fades in; when it has, the result opens. */
    fun showOk() {
        if (isDestroyedOrFinishing()) {
            return
        }
        findViewById<LottieAnimationView>(R.id.lottie_cool)?.cancelAnimation()
        findViewById<TextView>(R.id.tv_cool).setText(R.string.cpu_cooled)
        val ivOk = findViewById<View>(R.id.iv_ok)
        ivOk.visibility = View.VISIBLE
        val onEnd = TempActivityShowOkOnAnimationEndClosure1x1(this)
        val animator = ObjectAnimator.ofFloat(ivOk, "alpha", 0.0f, 1.0f)
        animator.duration = 500L
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd.invoke()
            }
        })
        coolAnimator = animator
        animator.start()
    }

    override fun onBackPressed() {
        // No leaving while the apps are being cooled.
        if (coolAnimator != null && !resultShown) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        coolAnimator?.removeAllListeners()
        coolAnimator?.cancel()
        findViewById<LottieAnimationView>(R.id.scan_view)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_cool)?.cancelAnimation()
        super.onDestroy()
    }

    /** Finds a view once and keeps it, so it is still found after it moves into the list (the header). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    companion object {
        /** The list is up: the scan is over and "Cool down" can be tapped. */
        @JvmStatic
        fun resetScanStateFrom(activity: TempActivity) {
            activity.isScanning = false
            activity.findViewById<LottieAnimationView>(R.id.scan_view)?.cancelAnimation()
            activity.findViewById<View>(R.id.ll_ok)?.isEnabled = true
        }

        /** Shows the result interstitial, opens the result screen with the number of apps cooled and closes this one. */
        @JvmStatic
        fun openResultAndFinish(activity: TempActivity) {
            if (activity.resultShown || activity.isDestroyedOrFinishing()) {
                return
            }
            activity.resultShown = true
            JunkAdUtil.showInterstitial(activity, "Cooler_Result_Insert", false)
            val intent = Intent(activity, TempResultActivity::class.java)
                .putExtra("intent_param_appnum", activity.pendingCount)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
