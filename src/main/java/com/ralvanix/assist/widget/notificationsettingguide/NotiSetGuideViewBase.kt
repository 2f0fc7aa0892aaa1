package com.ralvanix.assist.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ClickUtils

/**
 * One frame of the notification-setting guide: a panel with a close icon that reports taps through
 * setOnCloseClickListener; setupViews plays the frame's entrance when the guide shows it.
 */
open class NotiSetGuideViewBase @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var closeClickListener: OnClickListener? = null
    private val closeView = ImageView(context)

    init {
        orientation = VERTICAL
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
        closeView.setOnClickListener { if (!ClickUtils.isFastClick()) closeClickListener?.onClick(closeView) }
        // The guide itself swallows touches so they do not reach the screen below.
        setOnClickListener { }
    }

    fun setOnCloseClickListener(clickListener: OnClickListener) {
        closeClickListener = clickListener
    }

    open fun setupViews() {
        alpha = 0f
        animate().alpha(1f).setDuration(300).start()
    }
}
