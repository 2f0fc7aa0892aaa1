/*
 * Binds a FlowType item into a list row by setting the row's text from the item's name resource
 * and its left drawable from the item's icon resource. Child views are looked up once through a
 * per-holder cache.
 */
package com.ralvanix.assist.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.shared.common.model.FlowType
import app.util.ClickUtils
import com.ralvanix.assist.R
import com.ralvanix.assist.base.coustom.view.adapter.BaseHolder

class FlowTypeViewHolder(context: Context?) : BaseHolder(context) {

    /**
     * Keyed by view id, this is filled lazily by findCachedView and never cleared, so entries live
     * as long as the holder.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onBindView(data: Any?) {
        // A null item returns early and leaves the row's previous text and icon in place.
        if ((data as FlowType?) == null) {
            return
        }
        findCachedView<TextView>(R.id.tv_name)?.text = context.getString((data as FlowType).nameRes)
        findCachedView<TextView>(R.id.tv_name)?.setCompoundDrawables(
            ClickUtils.getIconDrawable(
                context,
                (data as FlowType).iconRes
            ), null, null, null
        )

    }

    /** Looks up a child view by id once and keeps it for later calls. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    override fun getLayoutId(): Int {
        return com.ralvanix.news.weather.heart.eraser.R.layout.eo
    }
}
