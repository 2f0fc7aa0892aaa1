/*
 * When invoked, it shows the ad layout, showView and updateVipKidView, hides notShowView and skips
 * any null view. onAdPrepare is called last, so the callback sees the final visibility.
 */
package com.ralvanix.assist.ad

import android.view.View
import android.view.ViewGroup

class JunkAdUtilReportAndShowNative2NewClosure(
    private val layoutAd: ViewGroup?,
    private val showView: View?,
    private val notShowView: View?,
    private val updateVipKidView: ViewGroup?,

    private val onAdPrepare: () -> Unit
): () -> Unit {
    override fun invoke() {
        layoutAd?.visibility = View.VISIBLE
        showView?.visibility = View.VISIBLE
        notShowView?.visibility = View.GONE
        updateVipKidView?.visibility = View.VISIBLE

        onAdPrepare()
    }

}
