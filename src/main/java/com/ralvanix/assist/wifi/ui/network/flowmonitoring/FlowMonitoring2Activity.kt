package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.NetworkPermissionUtils
import app.shared.base.traffic.model.TrafficInfo
import app.util.SizeFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.data.FlowApp2Info
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Data usage: the device's traffic (mobile and Wi-Fi) of the last 24 hours by hour and of the
 * last 30 days by day as charts, and each app's mobile and Wi-Fi traffic of this month as lists,
 * all from NetworkStatsManager (usage access). An app opens FlowMonitoring2AppInfoActivity, the
 * report button FlowMonitoring2ReportActivity with the 30 days.
 */
class FlowMonitoring2Activity : BaseActivity() {

    lateinit var chart24: LineChart
    lateinit var chart30: LineChart
    lateinit var appsMobileList: RecyclerView
    lateinit var appsWifiList: RecyclerView

    /** The device's traffic of each of the last 30 days, today last. */
    var flowReportDatas: List<Long> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_flow_monitoring2

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setSubPageTitle(R.string.More_DataMonitoring)
        chart24 = findViewById(R.id.chart24)
        chart30 = findViewById(R.id.chart30)
        appsMobileList = findViewById(R.id.rvAppsMobile)
        appsWifiList = findViewById(R.id.rvAppsWifi)
        for (list in listOf(appsMobileList, appsWifiList)) {
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = ScanAdapter()
        }
        for (chart in listOf(chart24, chart30)) {
            chart.setTouchEnabled(false)
            chart.description.isEnabled = false
            chart.legend.isEnabled = false
            chart.axisRight.isEnabled = false
            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.setDrawGridLines(false)
            chart.xAxis.setLabelCount(4, true)
            chart.axisLeft.setLabelCount(4, true)
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.tvTab24).setOnClickListener(FlowMonitoring2ActivityInitHFViewListenerClosure(this))
        findViewById<View>(R.id.tvTab30).setOnClickListener(FlowMonitoring2ActivityInitHFViewListenerClosure2(this))
        findViewById<View>(R.id.tvAppsMobile).setOnClickListener(FlowMonitoring2ActivityInitHFViewListenerClosure3(this))
        findViewById<View>(R.id.tvAppsWifi).setOnClickListener(FlowMonitoring2ActivityInitHFViewListenerClosure4(this))
        findViewById<View>(R.id.tvFlowReport).setOnClickListener(FlowMonitoring2ActivityInitHFViewListenerClosure5(this))
    }

    override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val activity = this@FlowMonitoring2Activity
            // The scan view covers the page while the traffic is read; without it a loading dialog does.
            val isDelay = AtomicReference<Boolean?>(withContext(Dispatchers.Main, FlowMonitoring2ActivityInitDataClosure1x1(activity)) != null)
            if (isDelay.get() != true) {
                withContext(Dispatchers.Main) { showLoadingDialog() }
            }
            val hour = TimeUnit.HOURS.toMillis(1)
            val day = TimeUnit.DAYS.toMillis(1)
            val now = System.currentTimeMillis()
            val hours = (24 downTo 1).map { now - it * hour }
            val flow24 = hours.map { deviceTraffic(it, it + hour) }
            val days = (29 downTo 0).map { NetworkPermissionUtils.getDayStartMillis() - it * day }
            val flow30 = days.map { deviceTraffic(it, it + day) }
            withContext(Dispatchers.Main, FlowMonitoring2ActivityInitDataClosure1x2(activity))
            val mobileApps = appTraffic(0)
            val wifiApps = appTraffic(1)
            withContext(Dispatchers.Main, FlowMonitoring2ActivityInitDataClosure1x3(activity))
            withContext(Dispatchers.Main) {
                flowReportDatas = flow30
                showChart(trafficInfo(days, flow30).chartData, flow30.maxOrNull() ?: 0L, flow30.all { it == 0L }, chart30)
                (appsMobileList.adapter as ScanAdapter).setNewData(mobileApps)
                (appsWifiList.adapter as ScanAdapter).setNewData(wifiApps)
            }
            val max24 = flow24.maxOrNull() ?: 0L
            withContext(Dispatchers.Main, FlowMonitoring2ActivityInitDataClosure1x4(activity, isDelay, trafficInfo(hours, flow24), max24))
        }
    }

    /** Mobile and Wi-Fi traffic of the whole device between the two times. */
    private fun deviceTraffic(start: Long, end: Long): Long =
        NetworkPermissionUtils.getDeviceTraffic(this, 0, start, end) + NetworkPermissionUtils.getDeviceTraffic(this, 1, start, end)

    private fun trafficInfo(times: List<Long>, flows: List<Long>): TrafficInfo =
        TrafficInfo(times.indices.map { Entry(times[it].toFloat(), flows[it].toFloat()) }, flows.all { it == 0L })

    /** The apps with traffic on the network type (0 mobile, 1 Wi-Fi) this month, most first. */
    private fun appTraffic(networkType: Int): List<FlowApp2Info> {
        val apps = ArrayList<FlowApp2Info>()
        for (app in AppInstallReceiver.getInstalledApps() ?: emptyList()) {
            val pkg = app.packageName ?: continue
            val uid = try {
                packageManager.getApplicationInfo(pkg, 0).uid
            } catch (e: Exception) {
                continue
            }
            val flow = NetworkPermissionUtils.getUidTraffic(this, networkType, uid, true)
            if (flow > 0) {
                apps.add(FlowApp2Info(uid, pkg, app.appName ?: pkg, flow))
            }
        }
        return apps.sortedByDescending { it.flow }
    }

    /** Ends the scan view's cover. */
    fun prepareData() {
        findViewById<View>(R.id.scanView).visibility = View.GONE
    }

    /** Marks selected as the chosen tab of its pair; false when it already was. */
    fun selectTab(selected: TextView, other: TextView): Boolean {
        if (selected.isSelected) {
            return false
        }
        selected.isSelected = true
        other.isSelected = false
        return true
    }

    /** Shows the chart or list of the selected tab in place of the other one of its pair. */
    fun refreshView(view: View) {
        val pair = if (view == chart24 || view == chart30) listOf(chart24, chart30) else listOf(appsMobileList, appsWifiList)
        for (it in pair) {
            it.visibility = if (it == view) View.VISIBLE else View.GONE
        }
    }

    /** Draws the traffic in bytes, scaled to the unit of its largest value (max). */
    fun showChart(chartData: List<Entry>, max: Long, isEmpty: Boolean, chart: LineChart = chart24) {
        if (isEmpty) {
            chart.data = null
            chart.invalidate()
            return
        }
        val divisor = SizeFormatter.getUnitDivisor(max)
        val unit = NetworkPermissionUtils.getSizeUnit(divisor)
        val pattern = if (chart == chart24) "HH:mm" else "MM-dd"
        chart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String =
                RomUtils.formatDateWithPattern(value.toLong(), pattern)
        })
        chart.axisLeft.setValueFormatter(FlowMonitoring2AppInfoActivity.FlowAxisFormatter(unit, ""))
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = (max / divisor).toFloat()
        val set = LineDataSet(chartData.map { Entry(it.x, (it.y / divisor).toFloat()) }, "")
        set.setDrawValues(false)
        set.setDrawCircles(false)
        set.setDrawFilled(true)
        set.color = ContextCompat.getColor(this, R.color.c5)
        chart.data = LineData(set)
        chart.invalidate()
    }

    private inner class ScanAdapter : BaseQuickAdapter<FlowApp2Info, BaseViewHolder>(R.layout.item_flow_app) {
        override fun convert(helper: BaseViewHolder, item: FlowApp2Info) {
            helper.getView<ImageView>(R.id.iv_flow_app).setImageDrawable(AppInstallReceiver.getAppIcon(item.packageName))
            helper.setText(R.id.tv_flow_app_name, item.name)
            helper.setText(R.id.tv_flow_app_size, SizeFormatter.formatSize(item.flow).toText())
            helper.itemView.setOnClickListener(FlowMonitoring2ActivityScanAdapterConvertClosure(this@FlowMonitoring2Activity, item))
        }
    }
}
