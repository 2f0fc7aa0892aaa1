/*
 * Tracks scrolling while the list's first item is on screen, using that item's absolute top as the
 * scroll distance. The distance is compared with topOffset to hide or show the floating select
 * container. It is compared with bottomOffset to fade the header between statusColor and a
 * transparent copy of it. Each change fires only when the distance crosses a threshold relative to
 * the value stored from the previous call in pendingScanCount.
 */
package com.ralvanix.assist.ui.clean

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.R
import kotlin.math.abs

class HeaderScrollListener(private val activity: TrashListActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Nothing happens until topOffset is positive.
        if (activity.topOffset <= 0) return
        val layoutManager = activity.layoutManager ?: return
        // Once item 0 scrolls out of view, pendingScanCount keeps its last value.
        if (layoutManager.findFirstVisibleItemPosition() != 0) return
        val child = layoutManager.findViewByPosition(0) ?: return

        // With topOffset 100, a previous value of 80 and a current value of 120, the show branch
        // runs. A distance exactly equal to the offset matches neither branch.
        if (abs(child.top) < activity.topOffset && activity.pendingScanCount >= activity.topOffset) {
            // Hide floating select container
            activity.findViewById<View>(R.id.trash_choose_size_float).visibility = View.GONE
        } else if (abs(child.top) > activity.topOffset && activity.pendingScanCount <= activity.topOffset) {
            // Show floating select container
            activity.findViewById<View>(R.id.trash_choose_size_float).visibility = View.VISIBLE
        }

        // Masking with 0x00FFFFFF clears only the alpha byte, so the fade keeps the header's RGB
        // while going fully transparent.
        if (Math.abs(child.top) < activity.bottomOffset && activity.pendingScanCount >= activity.bottomOffset) {
            // Animate header layout background color to fade out to transparent
            val animator = ValueAnimator.ofArgb(
                activity.statusColor, activity.statusColor and 0x00FFFFFF
            )
            animator.addUpdateListener {
                activity.headerLayout?.setBackgroundColor(animator.animatedValue as Int) 
            }
            animator.duration = 300
            animator.start()
        } else if (Math.abs(child.top) > activity.bottomOffset && activity.pendingScanCount <= activity.bottomOffset) {
            // Animate header layout background color to fade back in
            val animator = ValueAnimator.ofArgb(
                activity.statusColor and 0x00FFFFFF, activity.statusColor
            )
            animator.addUpdateListener {
                activity.headerLayout?.setBackgroundColor(animator.animatedValue as Int) 
            }
            animator.duration = 300
            animator.start()
        }
        // Stored so that the next call can detect a threshold crossing.
        activity.pendingScanCount = Math.abs(child.top)
    }
}
