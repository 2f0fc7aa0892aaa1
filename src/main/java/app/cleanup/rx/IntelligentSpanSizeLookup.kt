/*
 * Gives each grid position the span size of its IntelligentInfo item, or 4 when the adapter
 * returns null for that position.
 */
package app.cleanup.rx

import androidx.recyclerview.widget.GridLayoutManager
import com.ralvanix.assist.data.model.IntelligentInfo

class IntelligentSpanSizeLookup(@JvmField val adapter: IntelligentAdapter) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = adapter.getItem(position) as IntelligentInfo?
        return item?.spanSize ?: 4
    }
}
