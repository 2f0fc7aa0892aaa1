package com.ralvanix.assist.ad

import android.view.View
import android.view.ViewGroup

/**
 * When invoked, it makes relativeLayout and updateVipKidView visible, skipping either if null, and
 * then calls onAdPrepare once both are shown.
 */
class JunkAdUtilShowNative2NewIDestroyableClosure (
    private val relativeLayout: ViewGroup?,
    private val updateVipKidView: ViewGroup?,
    private val onAdPrepare: () -> Unit
): () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare()
    }
}
