/*
 * Shows a guide from R.layout.h6 whose tvContent starts unselected until the host calls
 * selectContent. The close icon forwards taps to the host's listener.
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

class NotiSetGuideViewByUnknownRom9_2 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var closeClickListener: OnClickListener? = null
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // The hard cast below assumes h6 contains tvContent as a TextView.
        LayoutInflater.from(this.context).inflate(R.layout.h6, this)
        (findCachedView(tvContent) as TextView).isSelected = false
        (findCachedView(ivClose) as AppCompatImageView).setOnClickListener { v -> closeClickListener?.onClick(findCachedView(ivClose)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        this.closeClickListener = listener
    }

    /**
     * This is the only way the content becomes selected. It never clears again, and it is a no-op
     * if tvContent is missing.
     */
    fun selectContent() {
        (findCachedView(tvContent) as TextView?)?.isSelected = true
    }

    // Looks up a child view once and caches it.
    fun findCachedView(id: Int): View? {
        // Found views are cached by id, and misses are retried on each call.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
