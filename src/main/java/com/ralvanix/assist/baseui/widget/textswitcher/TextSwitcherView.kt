/*
 * A ViewSwitcher that cycles through strings, showing each one for its paired delay.
 * setSwitcherLayout must run before setData, because it installs the factory that creates the
 * child views that setText writes into. It also sets the slide animations. setData then starts the
 * cycle, which scheduleNext continues through the handler or through onTimerTick.
 */
package com.ralvanix.assist.baseui.widget.textswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewSwitcher

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView

import com.ralvanix.assist.baseui.R

import app.dialog.switcher.TextSwitcherHandler

import java.util.ArrayList

class TextSwitcherView(context: Context, attrs: AttributeSet?) :
    ViewSwitcher(context, attrs) {
    private var currentIndex = 0
    private val texts: MutableList<String> = ArrayList()
    private val handler =
        TextSwitcherHandler(this)
    private val delayTimes: MutableList<Long> = ArrayList()

    companion object {
        @JvmStatic
        fun onTimerTick(view: TextSwitcherView) {
            view.scheduleNext()
        }
    }

    /**
     * Writes into the hidden child, then showNext animates it in.
     */
    private fun setText(text: String) {
        ((nextView) as AppCompatTextView).text = text
        this.showNext()
    }

    fun setData(newData: List<String>, delayTimes: List<Long>) {
        texts.clear()
        texts.addAll(newData)
        this.delayTimes.clear()
        this.delayTimes.addAll(delayTimes)

        scheduleNext()
    }

    fun setSwitcherLayout(@LayoutRes layoutId: Int) {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        setFactory { createView(this, layoutId) }
    }

    /**
     * The index wraps when it passes the end of either list. For example, with texts a, b, c and
     * delays 1000, 2000, it shows a, waits 1000, shows b, waits 2000, then returns to a. The text
     * c is never shown.
     */
    fun scheduleNext() {
        if (texts.size <= 0 || delayTimes.size <= 0) {
            return
        }
        if (currentIndex >= texts.size || currentIndex >= delayTimes.size) {
            currentIndex = 0
        }
        // Clearing pending messages keeps a second call, such as a new setData, from running two
        // timers at once.
        handler.removeCallbacksAndMessages(null)
        setText(texts[currentIndex])
        val delayTime: Long = delayTimes[currentIndex]
        currentIndex++

        handler.sendEmptyMessageDelayed(0, delayTime)
    }

    private fun createView(view: TextSwitcherView, layoutId: Int): View {
        // With a null root, the layout params of the root element are not applied.
        return LayoutInflater.from(view.context).inflate(layoutId, null)
    }
}
