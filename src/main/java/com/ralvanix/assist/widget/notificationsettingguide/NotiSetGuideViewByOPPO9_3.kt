/*
 * Shows another guide variant inflated from R.layout.h5, with a close icon that forwards taps to a
 * listener the host sets. The host advances it by calling selectView2 and selectView3, which mark
 * those steps selected.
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
import com.ralvanix.assist.R.id.view2
import com.ralvanix.assist.R.id.view3
import com.ralvanix.news.weather.heart.eraser.R

class NotiSetGuideViewByOPPO9_3 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var closeClickListener: OnClickListener? = null
    /**
     * This must come before the init block, which already looks views up through it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // There is no fast-click filter here, so every tap reaches closeClickListener if one is
        // set.
        LayoutInflater.from(this.context).inflate(R.layout.h5, this)
        (findCachedView(ivClose) as AppCompatImageView).setOnClickListener { v -> closeClickListener?.onClick(findCachedView(ivClose)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setOnCloseClickListener(clickListener: OnClickListener) {
        this.closeClickListener = clickListener
    }

    /**
     * This only ever sets the state to true, and nothing here clears it. If view2 is absent, the
     * safe call makes this a no-op.
     */
    fun selectView2() {
        (findCachedView(view2) as TextView?)?.isSelected = true
    }

    fun selectView3() {
        (findCachedView(view3) as TextView?)?.isSelected = true
    }

    // Looks up a child view once and caches it.
    fun findCachedView(id: Int): View? {
        // Misses return null without being stored, so a later call looks the id up again.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
