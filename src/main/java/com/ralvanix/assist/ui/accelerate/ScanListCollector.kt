/*
 * Receives the scanned app list and turns the scan screen into the result screen. The list is
 * always appended to activity.processList, but the UI work runs only while the page is open. That
 * work stops the scan animation, moves headerView from rl_result into the adapter, loads the list
 * and pads the rest of the screen with a footer. It then reports the shown list at once and
 * reports the finished scan once the activity is resumed.
 */
package com.ralvanix.assist.ui.accelerate

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.scan.gate.AppUtils
import app.device.util.DeviceUtils
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.R
import com.ralvanix.assist.util.AppInfoProcess
import kotlinx.coroutines.flow.FlowCollector

class ScanListCollector(private val activity: ProcessActivity) : FlowCollector<List<AppInfoProcess>> {

    override suspend fun emit(value: List<AppInfoProcess>) {
        activity.processList.addAll(value)
        if (!activity.isPageClosed()) {
            activity.loadingDialog?.dismiss()
            AppUtils.logEvent2("SUM_PhoneBoost_ScanList")
            activity.isScanning = false
            // appCount is the size of this emission, not of processList, which may already hold
            // earlier entries.
            activity.appCount = value.size
            (activity.findCachedViewById(R.id.tv_count) as TextView).text = activity.appCount.toString()
            (activity.findCachedViewById(R.id.tv_total) as TextView).text = "/${activity.appCount}"
            (this.activity.findCachedViewById(R.id.scan_view) as LottieAnimationView).cancelAnimation()
            (this.activity.findCachedViewById(R.id.cl_anim) as ConstraintLayout?)?.visibility = View.GONE
            (this.activity.findCachedViewById(R.id.rl_result) as RelativeLayout?)?.removeView(this.activity.headerView)
            // headerView is removed from rl_result first, because an Android view that has a
            // parent cannot be added to another container.
            activity.adapter?.addHeaderView(activity.headerView)
            activity.adapter?.setNewData(activity.processList)
            if (this.activity.headerView != null) {
                val a = DeviceUtils.dipToPx(70.0f)
                val c = DeviceUtils.getScreenHeight()
                val top = this.activity.headerView!!.top
                // fill the space left below the list with a footer
                val height = c - ((this.activity.headerView!!.height + top + (this.activity.findCachedViewById(R.id.ll_ok) as LinearLayout).height) + (a * activity.processList.size))
                // Example: a 2000 px screen, header top 100 and height 400, ll_ok 200, and rows of
                // 210 px (70 dp at density 3) for 5 apps give 2000 - 700 - 1050 = 250, so a 250 px
                // footer is added. With 7 apps the result is -170 and no footer is added.
                if (height > 0) {
                    val root = this.activity.layoutInflater.inflate(com.ralvanix.news.weather.heart.eraser.R.layout.l8, null)
                    val v = root.findViewById<View>(com.ralvanix.news.weather.heart.eraser.R.id.fi)
                    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = height
                    layoutParams.leftMargin = DeviceUtils.dipToPx(12.0f)
                    layoutParams.rightMargin = DeviceUtils.dipToPx(12.0f)
                    activity.adapter?.addFooterView(root)
                }
            }
            (activity.findCachedViewById(R.id.rl_result) as RelativeLayout?)?.visibility = View.VISIBLE
            activity.onScanListShown()
            // onScanFinished waits until the activity is resumed, while onScanListShown above runs
            // immediately.
            activity.runWhenResumed { activity.onScanFinished() }
        }
    }
}
