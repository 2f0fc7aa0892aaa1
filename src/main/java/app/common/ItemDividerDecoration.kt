package app.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable under each row of a vertical list (orientation 1), or at its right in a
 * horizontal one; dividerFilter (index among the visible rows, adapter position) picks the rows
 * that get one, every row when it is null.
 */
class ItemDividerDecoration(context: Context, private val orientation: Int, drawableRes: Int) :
    RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    var dividerFilter: ((Int, Int) -> Boolean)? = null

    private fun hasDivider(parent: RecyclerView, child: View): Boolean =
        dividerFilter?.invoke(parent.indexOfChild(child), parent.getChildAdapterPosition(child)) ?: true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (!hasDivider(parent, view)) return
        if (orientation == 1) outRect.set(0, 0, 0, d.intrinsicHeight) else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == 1) {
                d.setBounds(child.left, child.bottom, child.right, child.bottom + d.intrinsicHeight)
            } else {
                d.setBounds(child.right, child.top, child.right + d.intrinsicWidth, child.bottom)
            }
            d.draw(c)
        }
    }
}
