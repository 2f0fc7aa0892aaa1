/*
 * Shows a generic guide from R.layout.h3 whose tvContent text is set to R.string.xt, starts
 * unselected, and becomes selected one second later. The close icon forwards taps to the host's
 * listener.
 */
package com.ralvanix.assist.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ralvanix.assist.R.id.ivClose
import com.ralvanix.assist.R.id.tvContent
import com.ralvanix.news.weather.heart.eraser.R

class NotiSetGuideViewByUnknownRom @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var closeClickListener: OnClickListener? = null
    /**
     * Kotlin runs initializers in order, so this map must be declared before the init that calls
     * setupViews.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.h3, this)
        // setupViews runs inside the first init, before the second init makes the panel clickable.
        setupViews()
        (findCachedView(ivClose) as AppCompatImageView).setOnClickListener { v -> closeClickListener?.onClick(findCachedView(ivClose)) }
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

    fun setOnCloseClickListener(listener: OnClickListener) {
        this.closeClickListener = listener
    }

    private fun setupViews() {
        val contentView = findCachedView(tvContent) as TextView
        // Starting from false means the delayed switch to true is always a state change.
        contentView.isSelected = false
        contentView.setText(R.string.xt)
        // This is posted during construction and fires only once, because setupViews is private
        // and called only from init.
        postDelayed({
            (findCachedView(tvContent) as TextView?)?.isSelected = true
        }, 1000)
    }

    // Looks up a child view once and caches it.
    fun findCachedView(id: Int): View? {
        // A missing id is returned as null and left out of the cache.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
