/*
 * Receives the app list produced by the scan, appends it to the activity's list, and shows a CPU
 * temperature that is read once and then cached in TempCache. Unless activity.onPrepare() returns
 * true, it then leaves the scanning state: it hides the animation, dismisses the scan dialog,
 * fills the count labels, moves the header into the adapter, loads the list, pads it with a footer
 * and shows the result layout. It ends by logging an event and scheduling a state reset for when
 * the activity is resumed.
 */
package com.ralvanix.assist.ui.cpu

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvanix.assist.R
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.util.AppInfoProcess
import com.ralvanix.news.weather.heart.eraser.R as AppR
import ad.text.AdTextUtils
import app.cache.garbage.TemperatureUtil
import app.device.TempCache
import app.device.util.DeviceUtils
import app.scan.gate.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val activity: TempActivity) : FlowCollector<List<AppInfoProcess>> {

    override suspend fun emit(value: List<AppInfoProcess>) {
        activity.appList.addAll(value)
        // Zero means no usable reading yet. A reading outside the open range 25 to 70 is dropped,
        // so the cache stays 0 and the next emit reads again; 42.7 is cached as 42 because toInt
        // truncates.
        if (TempCache.cpuTemperature == 0) {
            val cpuTemperature = RomUtils.getCpuTemperature()
            if (cpuTemperature > 25.0f && cpuTemperature < 70.0f) {
                TempCache.cpuTemperature = cpuTemperature.toInt()
            }
        }
        val appTempCache2 = TempCache.cpuTemperature
        val tvCpuTemp = activity.findViewById<TextView>(R.id.tv_cpu_temp)
        if (tvCpuTemp != null) {
            tvCpuTemp.text = TemperatureUtil.formatTemp(appTempCache2.toDouble(), activity)
        }
        // Every result-screen step below runs only when onPrepare() returns false.
        if (!activity.onPrepare()) {
            activity.isScanning = false
            // The count covers the whole appList, including items added by earlier emits.
            activity.pendingCount = activity.appList.size
            val clAnim = activity.findViewById<ConstraintLayout>(R.id.cl_anim)
            if (clAnim != null) {
                clAnim.visibility = View.GONE
            }
            val dialog = activity.scanDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            val tvCount = activity.findViewById<TextView>(R.id.tv_count)
            if (tvCount != null) {
                tvCount.text = activity.pendingCount.toString()
            }
            val tvTotal = activity.findViewById<TextView>(R.id.tv_total)
            if (tvTotal != null) {
                // For a count of 12 this shows "/12".
                tvTotal.text = AdTextUtils.newBuilderFromChar('/').append(activity.pendingCount).toString()
            }
            val selectBox = activity.selectBox
            if (selectBox != null) {
                selectBox.setPageLeftVisible()
            }
            // The header is detached from rl_result before the adapter adds it, because a view
            // cannot have two parents.
            val rlResult = activity.findViewById<RelativeLayout>(R.id.rl_result)
            if (rlResult != null) {
                rlResult.removeView(activity.findCachedViewById<LinearLayout>(R.id.ll_header))
            }
            val appAdapter = activity.appAdapter
            if (appAdapter != null) {
                appAdapter.addHeaderView(activity.findCachedViewById<LinearLayout>(R.id.ll_header))
            }
            val appAdapter2 = activity.appAdapter
            if (appAdapter2 != null) {
                appAdapter2.setNewData(activity.appList)
            }
            val llHeader = activity.findCachedViewById<LinearLayout>(R.id.ll_header)
            if (llHeader != null) {
                val dipToPx = DeviceUtils.dipToPx(70.0f)
                // Fill the space left below the list with a footer.
                val restHeight = DeviceUtils.getScreenHeight() - (llHeader.top + llHeader.height +
                        activity.findViewById<LinearLayout>(R.id.ll_ok).height + activity.appList.size * dipToPx)
                // With a 2000 px screen, a header spanning 100 to 400, ll_ok at 150 and five 210
                // px rows, 2000 - (400 + 150 + 1050) = 400, so a 400 px footer is added. With ten
                // rows the result is negative and no footer is added.
                if (restHeight > 0) {
                    val inflate = activity.layoutInflater.inflate(AppR.layout.l8, null)
                    val marginLayoutParams = inflate.findViewById<View>(AppR.id.fi).layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.height = restHeight
                    marginLayoutParams.leftMargin = DeviceUtils.dipToPx(12.0f)
                    marginLayoutParams.rightMargin = DeviceUtils.dipToPx(12.0f)
                    val appAdapter3 = activity.appAdapter
                    if (appAdapter3 != null) {
                        appAdapter3.addFooterView(inflate)
                    }
                }
            }
            val rlResult2 = activity.findViewById<RelativeLayout>(R.id.rl_result)
            if (rlResult2 != null) {
                rlResult2.visibility = View.VISIBLE
            }
            AppUtils.logEvent2("SUM_CPUCool_Result2")
            // The reset is deferred until the activity is resumed, so it does not run while the
            // activity is in the background.
            activity.runWhenResumed {
                TempActivity.resetScanStateFrom(activity)
            }
        }
    }
}
