/*
 * Runs a timed cleaning screen that counts the scanned trash size down to zero while a fan
 * animation loops and the background fades between two colors, and it removes each path handed
 * over in cachedTrashPaths on an I/O thread. initData starts three things: the 30 ms colorUpdater
 * loop, the countdown ValueAnimator and the deletion. The countdown and the deletion are zipped,
 * so the finish animation plays only after both have emitted. status and totalSize are saved
 * across recreation, and a restored nonzero status skips the work and finishes at once. Back press
 * cancels the countdown and calls ActivityNavigator.navigateToResult right away.
 */
package com.ralvanix.assist.ui.depthclean

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.utils.AnimationUtilAddObserverClosure5
import com.ralvanix.news.weather.heart.eraser.R as AppR
import app.cleanup.rx.AnimationResultFunction
import app.cleanup.rx.DepthCleanAnimationListener
import app.clean.core.feature.cleaner.TrashCleaner
import app.scan.gate.AppUtils
import app.cache.garbage.ActivityNavigator
import app.cache.garbage.TrashScanner
import app.cache.garbage.FileOpener
import app.cache.garbage.ToastUtil
import app.activity.AppRuntime
import app.util.FileUtils
import app.util.SizeFormatter
import app.storage2.StoragePaths
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class DepthCleanAnimationActivity : BaseActivity() {

    /**
     * Holds views found by findViewCached, keyed by resource id, so the 30 ms color loop and every
     * animator frame avoid repeated findViewById calls.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Written to and read from the saved state. initData does its work only while this is 0, and a
     * restored nonzero value makes initView finish the activity.
     */
    var status: Int = 0
    private var trashPaths: ArrayList<String>? = null
    private var totalSize: Long = 0L
    private var trashResultSize: Long = 0L
    /**
     * Countdown length in milliseconds, chosen in initData from trashResultSize.
     */
    private var animDuration: Int = 0
    /**
     * Length of the background fade in ms. colorUpdater adds 30 / totalDuration to progress on
     * each 30 ms tick.
     */
    private val totalDuration = 3000L
    private var animator: ValueAnimator? = null
    /**
     * Fade position from 0 to 1, used as the ArgbEvaluator fraction. Only colorUpdater advances
     * it.
     */
    private var progress: Float = 0f
    private val colorEvaluator = ArgbEvaluator()
    /**
     * A loop that reposts itself on AppRuntime.mainHandler every 30 ms. Each tick blends color av
     * toward au by progress and paints the main layout, the title bar and the status bar. Once
     * progress reaches 1 it keeps repainting au every 30 ms. It ends only when shouldStop is true
     * or onStop removes it.
     */
    val colorUpdater = object : Runnable {
        override fun run() {
            if (shouldStop(this@DepthCleanAnimationActivity)) {
                AppRuntime.mainHandler.removeCallbacks(this)
            } else if (progress < 1f) {
                val nextColor = colorEvaluator.evaluate(
                    progress,
                    ContextCompat.getColor(this@DepthCleanAnimationActivity, AppR.color.av),
                    ContextCompat.getColor(this@DepthCleanAnimationActivity, AppR.color.au)
                ) as Int
                // Example: 30 / 3000 = 0.01 per tick, so progress reaches 1 after 100 ticks, about
                // 3 seconds.
                progress += 30f / totalDuration
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (shouldStop(this@DepthCleanAnimationActivity)) {
                            AppRuntime.mainHandler.removeCallbacks(this)
                        } else {
                            findViewCached(R.id.layout_main)?.setBackgroundColor(nextColor)
                            titleBar?.setBackgroundColorResource(nextColor)
                            statusBarView?.setBackgroundColor(nextColor)
                        }
                    }
                })
                AppRuntime.mainHandler.postDelayed(this, 30L)
            } else {
                val finalColor = ContextCompat.getColor(this@DepthCleanAnimationActivity, AppR.color.au)
                runOnUiThread(object : Runnable {
                    override fun run() {
                         if (shouldStop(this@DepthCleanAnimationActivity)) {
                            AppRuntime.mainHandler.removeCallbacks(this)
                        } else {
                            findViewCached(R.id.layout_main)?.setBackgroundColor(finalColor)
                            titleBar?.setBackgroundColorResource(finalColor)
                            statusBarView?.setBackgroundColor(finalColor)
                        }
                    }
                })
                AppRuntime.mainHandler.postDelayed(this, 30L)
            }
        }
    }

    companion object {
        /**
         * initData copies this list into trashPaths and then clears it, so each list is consumed
         * by one instance. A null value gives an empty trashPaths.
         */
        var cachedTrashPaths: List<String>? = null

        /**
         * Shared stop test used by the color loop, the animator callbacks and onStop.
         */
        fun shouldStop(activity: DepthCleanAnimationActivity) = activity.isStopRequested()

        /** The zip of the countdown and the deletion goes on with the deletion's value. */
        @JvmStatic
        fun handleAnimationResult(started: Boolean, result: Any?): Any? = result
    }

    override fun getLayoutId() = AppR.layout.n

    override fun initData() {
        if (status == 0) {
            trashPaths = arrayListOf<String>().also { newList -> cachedTrashPaths?.let { newList.addAll(it) } }
            cachedTrashPaths = null
            trashResultSize = intent.getLongExtra("intent_trash_result_size", 0)
            // Example: 500,000,000 bytes of trash gives a 2000 ms countdown, while 1073741824
            // bytes or more gives 4000 ms.
            animDuration = if (trashResultSize >= 1073741824) 4000 else 2000
            totalSize = trashResultSize

            val sizeInfo = SizeFormatter.toSizeInfo(totalSize)
            findViewCached(R.id.trash_size)?.let { (it as? TextView)?.text = AppUtils.formatSizeInfo(sizeInfo) }
            findViewCached(R.id.unit_tv)?.let { (it as? TextView)?.text = sizeInfo.unit }
            
            titleBar?.setSubPageTitle(AppR.string.l1)

            try {
                AppRuntime.mainHandler.post(colorUpdater)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // The countdown is subscribed on the main thread because it starts a ValueAnimator and
            // touches views, while deletion runs on the I/O scheduler. Each source's own
            // subscribeOn takes precedence over the one on the zip below.
            val startSignal = Observable.create<Boolean> { emitter -> startCleanAnimation(emitter) }.subscribeOn(AndroidSchedulers.mainThread())
            val deleteSignal = Observable.create<Any> { emitter -> deleteTrashFiles(emitter) }.subscribeOn(Schedulers.io())

            // zip emits only after both sources have each emitted one item. If the countdown
            // completes without emitting because a stop was requested, nothing reaches subscribe
            // and the finish animation is never played.
            Observable.zip(startSignal, deleteSignal, AnimationResultFunction.INSTANCE)
                .compose(this.bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    runWhenResumed { 
                         playFinishAnimation()
                    }
                }
        }
    }

    /**
     * Values run from 1 to 0, but the update listener uses animatedFraction, so the shown size
     * falls from totalSize to 0. At the end the emitter gets true and then completes, or it only
     * completes if a stop was requested.
     */
    private fun startCleanAnimation(emitter: ObservableEmitter<Boolean>) {
        val duration = animDuration.toLong()
        val va = ValueAnimator().apply {
            setFloatValues(1f, 0f)
            interpolator = AccelerateDecelerateInterpolator()
            setDuration(duration)
        }
        animator = va
        va.addUpdateListener { onAnimationUpdate(emitter, it) }
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                 if (shouldStop(this@DepthCleanAnimationActivity)) {
                    emitter.onComplete()
                 } else {
                     emitter.onNext(true)
                     emitter.onComplete()
                 }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        lifecycle.addObserver(AnimationUtilAddObserverClosure5(va))
        try {
            animator?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.repeatCount = -1
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.playAnimation()
    }

    /**
     * Runs on the I/O thread, and every non-empty path goes through TrashCleaner.clean first. A
     * single 0L is emitted after the loop, even when trashPaths is null, so the zip can fire.
     */
    private fun deleteTrashFiles(emitter: ObservableEmitter<Any>) {
        trashPaths?.let { paths -> 
            StringBuilder("trashList.size ==>> ").append(trashPaths?.size).toString()
            paths.forEach { path ->
                 if (!TextUtils.isEmpty(path)) {
                     TrashCleaner.clean(path)
                     // Image, video and audio files are moved into the trash directory under a
                     // name prefixed with "7_____" plus the encoded absolute path. Other files are
                     // deleted through TrashScanner.cleanPathOrCache.
                     if (FileOpener.isImage(path) || FileOpener.isVideo(path) || FileOpener.isAudio(path)) {
                         val target = File(StoragePaths.trashDir + File.separator + "7_____" + TrashScanner.encodePath(File(path).absolutePath))
                         // A failed move leaves the file in place and skips createNoMediaFile and
                         // cleanPathOrCache for that path only. The loop then continues with the
                         // next path.
                         if (!FileUtils.move(File(path), target)) return@forEach
                         StoragePaths.createNoMediaFile()
                         TrashScanner.getInstance().cleanPathOrCache(path)
                     } else {
                         TrashScanner.getInstance().cleanPathOrCache(path)
                     }
                 }
            }
        }
        emitter.onNext(0L)
        emitter.onComplete()
    }

     /**
      * Swaps the looping fan for the one-shot cleanup_finish.json asset.
      * DepthCleanAnimationListener is attached before playAnimation so it sees this run.
      */
     private fun playFinishAnimation() {
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.setAnimation("cleanup_finish.json")
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.setRepeatCount(0)
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.let { view ->
            view.addAnimatorListener(DepthCleanAnimationListener(this))
        }
        (findViewCached(R.id.fan_view) as? LottieAnimationView)?.playAnimation()
    }

    /**
     * Example: with totalSize 2,000,000,000 and a fraction of 0.25, the text shows the formatted
     * size of 1,500,000,000 bytes. If a stop is requested, the emitter is completed instead, which
     * keeps the zip from firing.
     */
    private fun onAnimationUpdate(emitter: ObservableEmitter<Boolean>, animation: ValueAnimator) {
         if (shouldStop(this@DepthCleanAnimationActivity)) {
            emitter.onComplete()
            return
        }
        val fraction = animation.animatedFraction
        val value = totalSize * (1f - fraction)
        val s = SizeFormatter.toSizeInfo(value.toLong())
        if (findViewCached(R.id.trash_size) != null && findViewCached(R.id.unit_tv) != null) {
            findViewCached(R.id.trash_size)?.let { (it as? TextView)?.text = AppUtils.formatDouble(s.value) }
            findViewCached(R.id.unit_tv)?.let { (it as? TextView)?.text = s.unit }
        }
    }

    /**
     * Shows 0 and opens the result screen with the full totalSize. initView calls this for a
     * restored activity.
     */
    fun resetTrashSize() {
        if (findViewCached(R.id.trash_size) != null) {
            findViewCached(R.id.trash_size)?.let { (it as? TextView)?.text = "0" }
        }
        ActivityNavigator.navigateToResult(this, totalSize)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Resets the shared toast counter each time this screen is set up.
        ToastUtil.shownCount = 0
        setStatusBarColor(AppR.color.gp)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, AppR.color.gp))
        // A nonzero restored status skips the clean: the saved totalSize is reported through
        // resetTrashSize and the activity finishes.
        savedInstanceState?.let {
            status = it.getInt("depthcleananimation_status", 0)
            if (status != 0) {
                totalSize = it.getLong("depthcleananimation_totalsize", 0)
                resetTrashSize()
                finish()
            }
        }
    }

    override fun initListeners() {}

    override fun initObservers() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match the ones read back in initView.
        outState.putLong("depthcleananimation_totalsize", totalSize)
        outState.putInt("depthcleananimation_status", status)
    }

    /**
     * colorUpdater is removed here only when shouldStop is true; otherwise it keeps posting while
     * the activity is stopped.
     */
    override fun onStop() {
        super.onStop()

        // Stop posting color updates
        if (shouldStop(this)) {
            try {
                AppRuntime.mainHandler.removeCallbacks(colorUpdater)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only the countdown; the fan animation and the color loop are left running.
        animator?.pause()
    }

    /**
     * On Android, canceling the animator also calls onAnimationEnd, which emits true unless a stop
     * is requested. The result screen then opens with the full totalSize.
     */
    override fun onBackPressed() {
        ToastUtil.show(AppR.string.dv)

        // Cancel the running animator
        animator?.let { anim ->
            try {
                if (anim.isRunning || anim.isStarted) {
                    anim.cancel()
                }
            } catch (ignored: Throwable) {
            }
        }

        ActivityNavigator.navigateToResult(this, totalSize)
        finish()
    }

    fun findViewCached(resId: Int): View? {
        // A null lookup is not cached, so an id missing from the layout is searched again on every
        // call.
        val view = viewCache[resId] ?: findViewById<View>(resId).also { if (it != null) viewCache[resId] = it }
        return view
    }

}
