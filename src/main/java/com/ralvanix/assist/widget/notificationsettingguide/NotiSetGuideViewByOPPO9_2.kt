/*
 * Shows a notification-settings guide inflated from R.layout.h4, whose imageView7 shows one
 * drawable and switches to another one second later. Taps on the close icon go to the listener the
 * host sets through setOnCloseClickListener. Child lookups go through findCachedView, backed by
 * viewCache.
 */
package com.ralvanix.assist.widget.notificationsettingguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ralvanix.assist.R.id.imageView7
import com.ralvanix.assist.R.id.ivClose
import com.ralvanix.news.weather.heart.eraser.R
import app.util.ClickUtils

class NotiSetGuideViewByOPPO9_2 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var closeClickListener: OnClickListener? = null
    /**
     * This must be declared above the init blocks: Kotlin runs initializers in order, and the
     * first init already calls findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.h4, this)
        // The close handler reads closeClickListener when the tap happens, so a listener set after
        // construction still works. Taps that ClickUtils.isFastClick reports as too quick are
        // dropped, and it passes the cached close view rather than v.
        setupViews()
        (findCachedView(ivClose) as AppCompatImageView).setOnClickListener { v -> if (!ClickUtils.isFastClick()) closeClickListener?.onClick(findCachedView(ivClose)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    init {
        // Makes the guide itself clickable so touches don't pass through.
        setOnClickListener { }
    }

    fun setOnCloseClickListener(clickListener: OnClickListener) {
        this.closeClickListener = clickListener
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun setupViews() {
        findCachedView(imageView7)?.let { imageView ->
            (imageView as ImageView).setImageResource(R.drawable.a93)
        }
        // This swap is posted once per setupViews call, so calling the public method again queues
        // another swap.
        postDelayed({
            findCachedView(imageView7)?.let { imageView ->
                (imageView as ImageView).setImageResource(R.drawable.qp)
            }
        }, 1000)
    }

    // Looks up a child view once and caches it.
    fun findCachedView(id: Int): View? {
        // When the view is missing, the early return skips getOrPut's insert, so misses are not
        // cached and are searched again on the next call.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
