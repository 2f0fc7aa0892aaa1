/*
 * On a layout pass of the depth-clean screen, stores the header offset on the activity, attaches a
 * scroll listener to the recycler view, and then unregisters itself. The offset is the top header
 * height minus the tab-button row height. From then on, the scroll listener hides the floating
 * tab-button row while the first list item has scrolled less than that offset. Otherwise it shows
 * the row.
 */
package app.cleanup.rx

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.R
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity

class DepthCleanLayoutListener(@JvmField val activity: DepthCleanActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val topHead: LinearLayout? = activity.findViewById(R.id.top_head)
        val linearLayout: LinearLayout? = activity.findViewById(R.id.layoutTabBtns)
        if (topHead != null && linearLayout != null) {
            // The offset is kept on the activity so the scroll listener can read it: for example,
            // a 300px header and a 60px tab row give 240. If either view is missing, the field
            // keeps whatever value it already had.
            activity.headerOffset = topHead.height - linearLayout.height
        }
        activity.findViewById<RecyclerView>(R.id.recyclerView)
            ?.addOnScrollListener(DepthCleanScrollListener(activity))
        // Unregistering after the first run stops later layout passes from attaching more scroll
        // listeners.
        activity.findViewById<RecyclerView>(R.id.recyclerView)
            ?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    class DepthCleanScrollListener(@JvmField val activity: DepthCleanActivity) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With no positive offset there is nothing to compare against, so the floating row's
            // visibility is left unchanged.
            if (activity.headerOffset <= 0) {
                return
            }
            val layoutManager: LinearLayoutManager = activity.layoutManager ?: return
            // 0 为第一个位置
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                val childAt: View? =
                    layoutManager.findViewByPosition(0)
                // Once the list scrolls, the first item's top goes negative. While its distance is
                // under the offset, the inline tabs are still on screen. For example, with offset
                // 240, a top of -100 hides the floating row, while -250 falls through and shows
                // it.
                if (childAt != null && Math.abs(childAt.top) < activity.headerOffset) {
                    val btnByFloat: LinearLayout? =
                        activity.findViewById(R.id.layoutTabBtnsByFloat)
                    if (btnByFloat != null && btnByFloat.visibility != View.GONE) {
                        btnByFloat.visibility = View.GONE
                    }
                    return
                }
            }
            // Reached when an item other than the first is at the top, or when the first item has
            // scrolled at least the offset. Both visibility checks skip redundant updates.
            val btnByFloat: LinearLayout? = activity.findViewById(R.id.layoutTabBtnsByFloat)
            if (btnByFloat != null && btnByFloat.visibility != View.VISIBLE) {
                btnByFloat.visibility = View.VISIBLE
            }
        }
    }
}
