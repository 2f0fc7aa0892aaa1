/*
 * Builds the risky-permission scan layout, which loops three scan images through a slide-and-fade
 * cycle while it is attached, and can later slide itself off screen. Attaching starts the loop
 * through animateScanImage. Each 600 ms animator ends in an ImageCycleListener, which calls
 * animateScanImage again with the next image or direction, so the animators chain one after
 * another. animateScanImage loads the bitmaps lazily and caches them in fields. fadeOutLayout
 * hides the layout, and one second later recycleBitmaps releases those cached bitmaps.
 */
package com.ralvanix.assist.ui.permission

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.AppRuntime
import app.cache.garbage.BitmapCompressor
import app.device.util.DeviceUtils
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 扫风险权限布局 **/
class DangerousPermissionsScanView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ConstraintLayout(context ?: AppRuntime.getInstance().application, attrs) {

    private var startTime = 0L
    /**
     * Each bitmap is loaded at most once and reused on every later cycle until recycleBitmaps sets
     * it back to null.
     */
    private var firstBitmap: Bitmap? = null // 第一张图片
    private var secondBitmap: Bitmap? = null // 第二张图片
    private var thirdBitmap: Bitmap? = null // 第三张图片

    init {
        try {
            // Any inflation failure is swallowed and the view stays empty. findViewById then
            // returns null, and the ?.-guarded calls in the methods below do nothing.
            inflate(getContext(), R.layout.he, this)
        } catch (ignored: Throwable) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTime = SystemClock.elapsedRealtime()
        // The loop opens with the first image fading out upward, not fading in, because reverse is
        // false.
        animateScanImage(R.mipmap.h, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val lottieView = findViewById<LottieAnimationView>(R.id.lottieView)
        // When the view leaves the window, the lottie view's current view Animation, if one is
        // set, is passed to RomUtils.cancelAnimation.
        lottieView?.animation?.let { RomUtils.cancelAnimation(it) }
    }

    /** 循环动画 **/
    fun animateScanImage(imageRes: Int, reverse: Boolean) {
        // Shows imageRes and caches its bitmap on first use. A resource other than these three
        // leaves the current image unchanged, but the animator below still runs on it.
        when (imageRes) {
            R.mipmap.h -> {
                firstBitmap = firstBitmap ?: BitmapCompressor.readBitmap(context, imageRes)
                // If loading failed or the cached bitmap was recycled, the update is skipped and
                // the previous image stays in place.
                if (firstBitmap != null && firstBitmap?.isRecycled == false) { // 确保图片有效且未被回收
                    findViewById<AppCompatImageView>(R.id.iv_scan_pic)?.setImageBitmap(firstBitmap)
                }
            }

            R.mipmap.i -> {
                secondBitmap = secondBitmap ?: BitmapCompressor.readBitmap(context, imageRes)
                if (secondBitmap != null && secondBitmap?.isRecycled == false) { // 确保图片有效且未被回收
                    findViewById<AppCompatImageView>(R.id.iv_scan_pic)?.setImageBitmap(secondBitmap)
                }
            }

            R.mipmap.j -> {
                thirdBitmap = thirdBitmap ?: BitmapCompressor.readBitmap(context, imageRes)
                if (thirdBitmap != null && thirdBitmap?.isRecycled == false) { // 确保图片有效且未被回收
                    findViewById<AppCompatImageView>(R.id.iv_scan_pic)?.setImageBitmap(thirdBitmap)
                }
            }
        }
        // With reverse false the image moves from 0 to -50 px while alpha goes from 1 to 0. With
        // reverse true it moves from 50 to 0 while alpha goes from 0 to 1. So each image slides in
        // from below and leaves upward.
        val translateProperty: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "translationY", if (reverse) 50f else 0f, if (reverse) 0f else -50f
        )
        val alphaProperty: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "alpha", if (reverse) 0f else 1f, if (reverse) 1f else 0f
        )
        val iv_scan_pic = findViewById<AppCompatImageView>(R.id.iv_scan_pic)
        val imageAnimator = iv_scan_pic?.let {
            ObjectAnimator.ofPropertyValuesHolder(
                it, translateProperty, alphaProperty
            )
        }
        imageAnimator?.apply {
            interpolator = LinearInterpolator()
            duration = 600
            // The listener's onAnimationEnd starts the next step, which keeps the cycle running.
            addListener(ImageCycleListener(imageRes, reverse, this@DangerousPermissionsScanView))
            val context = context
            // The animator is bound to an activity lifecycle only when the view's context is a
            // BaseActivity. With the application-context fallback it is not bound.
            if (context is BaseActivity) {
                RomUtils.bindAnimatorLifecycle(this, context.getLifecycle())
            }
        }
        imageAnimator?.start()
    }

    /** 先消失动画 **/
    internal fun fadeOutLayout(listener: (() -> Unit)?) {
        // Moves the inner rl_scan_permission layout up by the full screen height while fading it
        // out over 1000 ms.
        val translateY = PropertyValuesHolder.ofFloat(
            "translationY",
            0f,
            -DeviceUtils.getScreenHeight().toFloat()
        )
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)

        val objectAnimator =
            findViewById<ConstraintLayout>(R.id.rl_scan_permission)?.let {
                ObjectAnimator.ofPropertyValuesHolder(it, translateY, alpha)
            }?.apply {
                duration = 1000
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // This visibility belongs to the scan view itself, so the whole view is
                        // hidden, not just the animated child.
                        visibility = GONE
                        // 延迟1秒后再进行图片回收
                        MainScope().launch {
                            // The listener call below runs right away, so the caller is notified
                            // about one second before the bitmaps are recycled.
                            delay(1000)
                            recycleBitmaps()
                        }
                        listener?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                val context = context
                if (context is BaseActivity) {
                    RomUtils.bindAnimatorLifecycle(this, context.getLifecycle())
                }
            }
        objectAnimator?.start()
    }

    /** 回收bitmap **/
    fun recycleBitmaps() {
        try {
            val ivScanPic = findViewById<AppCompatImageView>(R.id.iv_scan_pic)
            // The ImageView's reference is cleared first so it cannot draw a bitmap after it has
            // been recycled.
            ivScanPic?.setImageDrawable(null) // 清除ImageView中的图片引用

            // Bitmaps that are already recycled are skipped. Each field is set to null, so a later
            // animateScanImage reloads that bitmap from resources.
            firstBitmap?.takeIf { !it.isRecycled }?.recycle()
            firstBitmap = null

            secondBitmap?.takeIf { !it.isRecycled }?.recycle()
            secondBitmap = null

            thirdBitmap?.takeIf { !it.isRecycled }?.recycle()
            thirdBitmap = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
