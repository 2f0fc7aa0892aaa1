package core.shared.app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a 3-column grid alike: spacing below each, and spacing between columns,
 * split so every cell keeps the same width. left and middle are the adapter positions of the
 * left and middle columns; the other cells are in the right column.
 */
class GridSpacingDecoration(
    private val spacing: Int,
    private val left: List<Int>,
    private val middle: List<Int>
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            in left -> outRect.set(0, 0, spacing * 2 / 3, spacing)
            in middle -> outRect.set(spacing / 3, 0, spacing / 3, spacing)
            else -> outRect.set(spacing * 2 / 3, 0, 0, spacing)
        }
    }
}
