/*
 * Layout showing a red badge with the feedback notification count stored in PreferenceStore under
 * feedback_notification_badge. updateBadge shows or hides the badge from that count, and
 * setCountNull zeroes the count and hides the badge. Child views are looked up through
 * findCachedView.
 */
package com.ralvanix.assist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.PreferenceStore
import com.ralvanix.news.weather.heart.eraser.R

class FeedbackView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Views found by id, filled lazily by findCachedView; a lookup that finds nothing is not
     * stored, so it is searched again next time.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap<Int, View?>()

    init {
        // Inflation errors are printed and swallowed, so construction still succeeds, and later
        // lookups may return null.
        try {
            LayoutInflater.from(context).inflate(R.layout.gi, this);
        } catch (x: Throwable) {
            x.printStackTrace();
        }
        val pic: AppCompatImageView? = findCachedView(R.id.iv_pic) as AppCompatImageView?
        if (null != pic) {
            pic.setImageResource(R.drawable.a7r)
        }
    }

    fun setRightViewVisibility(visible: Boolean?) {
    }

    // Shows the stored feedback badge count; counts above 99 use a fixed string.
    fun updateBadge() {
        val cnt: Int =
            PreferenceStore.getInstance().getInt("feedback_notification_badge", 0)
        // Zero hides the badge and any other value shows it, negatives included; for example, 150
        // shows the o3 string and 42 shows "42".
        if (cnt == 0) {
            (findCachedView(R.id.tv_red) as TextView?)?.setVisibility(View.GONE)
        } else {
            (findCachedView(R.id.tv_red) as TextView?)?.setVisibility(View.VISIBLE)
            ((findCachedView(R.id.tv_red) as TextView?)?.setText(if (cnt > 99) context?.getString(R.string.o3) else cnt.toString()))
        }
    }

    fun setCountNull() {
        PreferenceStore.getInstance().putInt(
            "feedback_notification_badge",
            0
        )
        (findCachedView(R.id.tv_red) as TextView?)?.setVisibility(View.GONE)
    }

    open fun findCachedView(viewId: Int): View? {
        var v = viewCache[viewId]
        if (v == null) {
            v = findViewById<View>(viewId)
            if (v != null) viewCache[viewId] = v
        }
        return v
    }
}
