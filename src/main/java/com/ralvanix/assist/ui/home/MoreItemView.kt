/*
 * A row view that inflates its layout into itself, reads an optional icon and text from XML
 * attributes, and has setters for a trailing size label and a red marker. All child lookups go
 * through a per-view cache, so repeated setter calls skip searching the tree again.
 */
package com.ralvanix.assist.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.AppRuntime
import com.ralvanix.assist.R.styleable
import com.ralvanix.news.weather.heart.eraser.R

class MoreItemView @JvmOverloads constructor(
    context: Context?, private val attrs: AttributeSet? = null
) : ConstraintLayout(context ?: AppRuntime.getInstance().application, attrs) {
    private var iconResId: Int? = null
    private var textResId: Int? = null

    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.lo, this)
        val ta = getContext().obtainStyledAttributes(attrs, styleable.MoreItemView)

        val count = ta.indexCount
        for (i in 0 until count) {
            // getIndex gives the attribute's position in the MoreItemView styleable, so only
            // attributes set in XML are visited, and one left unset keeps its field null and its
            // child untouched.
            when (val attr = ta.getIndex(i)) {
                0 -> {
                    iconResId = ta.getResourceId(attr, R.drawable.a8b)
                }

                1 -> {
                    textResId = ta.getResourceId(attr, R.string.b9c)
                }
            }
        }
        iconResId?.let {
            val flIcon = findCachedView<AppCompatImageView>(R.id.iv_more_item_icon)
            flIcon?.setImageResource(it)
        }

        textResId?.let {
            val textView = findCachedView<TextView>(R.id.tv_more_item_content)
            textView?.setText(it)
        }
    }


    /** Shows [text] (a count, the temperature unit) at the item's end, or hides it. */
    fun setSize(visible: Boolean, text: String?) {
        val tvSize = findCachedView<TextView>(R.id.tv_more_item_size)
        tvSize?.text = text
        tvSize?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRedVisibility(visible: Boolean) {
        val iv_more_item_red = findCachedView<ImageView>(R.id.iv_more_item_red)
        iv_more_item_red?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only lookups that find a view are cached, so a missing id is searched again on each call,
     * and a view of the wrong type gives null rather than throwing.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }
}
