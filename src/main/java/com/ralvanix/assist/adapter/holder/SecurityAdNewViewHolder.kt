/*
 * Shows a native ad in a list row. Each bind destroys the previous ad view, hides the ad container
 * and asks JunkAdUtil to load a new ad into it. The returned handle is kept so that lister can
 * release it later.
 */
package com.ralvanix.assist.adapter.holder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.coustom.view.adapter.BaseHolder
import com.ralvanix.assist.data.Security
import com.jalvator.ads.optAdApi.renderview.IRenderView

class SecurityAdNewViewHolder(context: Context?) : BaseHolder(context) {
    var renderView: IRenderView? = null

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** Releases the currently shown ad view. */
    val lister: () -> Unit = {
        renderView?.destroy()
        renderView = null
    }

    override fun onBindView(data: Any?) {
        // The cast throws for an item that is not a Security. Otherwise the item is never read, so
        // a null item still loads an ad.
        data as Security?
        renderView?.destroy()
        // The container is hidden before loading, and only JunkAdUtil's code decides whether it
        // becomes visible again.
        findCachedView<RelativeLayout>(R.id.layout_ad)?.visibility = View.GONE
        renderView = JunkAdUtil.loadNativeAd(
            findCachedView<RelativeLayout>(
                R.id.layout_ad
            ), null, "Virus_List_Native", true
        ) {
        }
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
        return com.ralvanix.news.weather.heart.eraser.R.layout.fo
    }

}
