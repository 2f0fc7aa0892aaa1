/*
 * Shows one app's network traffic split between Wi-Fi and mobile data, as two share bars with
 * totals and two line charts covering seven days. initView reads the uid, package and name from
 * the intent, fills the header and styles both charts through setupChart. initData then works in
 * an IO coroutine: it queries the totals and the per-day traffic, switches to the main thread to
 * fill in the totals, and passes each chart's points to showChartData. The uid field links the two
 * steps, so the queries in initData use whatever initView stored there.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.wifi.R
import app.common.core.ui.chart.ChartDataBundle
import com.ralvanix.assist.receiver.AppInstallReceiver
import app.activity.AppRuntime
import app.cache.garbage.NetworkPermissionUtils
import app.scan.gate.AppUtils
import app.util.SizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class FlowMonitoring2AppInfoActivity  : BaseActivity()  {

    /**
     * Read from "key_uid". The value 0 counts as missing and makes initView stop early.
     */
    private var uid = 0

    private var appPkg = ""

    private var appName = ""

    override fun onRelease() {
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flow_monitoring2_app_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppUtils.logEvent2("NetManager_TrafficDetail_Show")
        setStatusBarColorRes(R.color.c1_1)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c1_1))
        titleBar?.setSubPageTitle(R.string.More_DataMonitoring)

        uid = intent.getIntExtra("key_uid", 0)
        appPkg = intent.getStringExtra("key_app_pkg") ?: ""
        appName = intent.getStringExtra("key_app_name") ?: ""
        // With no uid or no package, the method returns before the name, icon and chart styling
        // are applied, so the views keep their layout defaults.
        if (uid == 0 || TextUtils.isEmpty(appPkg)) {
            return
        }
        findViewById<TextView>(R.id.tvAppName).text = appName
        // Any exception from the icon lookup is printed and becomes null, which clears the image
        // view instead of failing the screen.
        val appIcon: Drawable? = try {
            AppInstallReceiver.getAppIcon(appPkg)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        findViewById<AppCompatImageView>(R.id.ivApp).setImageDrawable(appIcon)

        val chartMobile = findViewById<LineChart>(R.id.chartMobile)
        // Both charts get the same axis style here. The colors and fills that tell them apart are
        // set later in showChartData.
        setupChart(chartMobile)

        val chartWifi = findViewById<LineChart>(R.id.chartWifi)
        setupChart(chartWifi)
    }

    override fun initData() {
        // The traffic queries block, so they run on Dispatchers.IO. Views are only changed inside
        // withContext(Dispatchers.Main) blocks.
        MainScope().launch(Dispatchers.IO) {
            packageManager
            // The second argument picks the network: 1 for Wi-Fi and 0 for mobile. The per-day
            // queries below use the same numbering.
            val wifiFlow =
                NetworkPermissionUtils.getUidTraffic(this@FlowMonitoring2AppInfoActivity, 1, uid, false)
            val mobileFlow =
                NetworkPermissionUtils.getUidTraffic(this@FlowMonitoring2AppInfoActivity, 0, uid, false)
            val allFlow = wifiFlow + mobileFlow

            withContext(Dispatchers.Main) {
                // Shares are percents of the combined total. For example, 300 Wi-Fi and 100 mobile
                // give 300/400*100 = 75 and 25. When both are 0 the division yields NaN, which
                // Kotlin's toInt turns into 0, so both bars stay empty.
                findViewById<ProgressBar>(R.id.pbSumWifi).progress = (wifiFlow.toDouble() / allFlow * 100).toInt()
                findViewById<ProgressBar>(R.id.pbSumWifi).max = 100

                findViewById<ProgressBar>(R.id.pbSumMobile).progress =
                    (mobileFlow.toDouble() / allFlow * 100).toInt()
                findViewById<ProgressBar>(R.id.pbSumMobile).max = 100

                findViewById<TextView>(R.id.tvSumWifi).text = SizeFormatter.formatSize(wifiFlow).toText()
                findViewById<TextView>(R.id.tvSumMobile).text = SizeFormatter.formatSize(mobileFlow).toText()

                // The label shows the current time as MM-dd HH:mm, followed by the next-update
                // string.
                findViewById<TextView>(R.id.tvDate).text =
                    "${
                        RomUtils.formatDateWithPattern(System.currentTimeMillis(), "MM-dd HH:mm")
                    }${getString(R.string.Network_dataMonitoring_NextUpdate)}"
            }

            // Per-day traffic of the last seven days, ending with today
            val todayStart = NetworkPermissionUtils.getDayStartMillis()
            val oneDay = TimeUnit.DAYS.toMillis(1L)
            val wifiDayFlows = ArrayList<Long>()
            val mobileDayFlows = ArrayList<Long>()
            val wifiEntries = ArrayList<Entry>()
            val mobileEntries = ArrayList<Entry>()
            val context = AppRuntime.getInstance().application
            var maxWifiFlow = 0L
            var maxMobileFlow = 0L
            // The window starts six days before todayStart and moves forward by one day per loop.
            // Each query covers [dayStart, dayStart + 1 day), so i = 0 is six days back and i = 6
            // is the window that begins at todayStart.
            var dayStart = todayStart - 6 * oneDay
            for (i in 0 until 7) {
                RomUtils.formatDay(dayStart)
                val dayEnd = dayStart + oneDay
                RomUtils.formatDay(dayEnd)
                val dayMobileFlow = NetworkPermissionUtils.queryUidTraffic(context, 0, uid, dayStart, dayEnd)
                val dayWifiFlow = NetworkPermissionUtils.queryUidTraffic(context, 1, uid, dayStart, dayEnd)
                // The largest day of each network picks that chart's unit, so all seven of its
                // points share one scale.
                if (dayWifiFlow > maxWifiFlow) {
                    maxWifiFlow = dayWifiFlow
                }
                if (dayMobileFlow > maxMobileFlow) {
                    maxMobileFlow = dayMobileFlow
                }
                mobileDayFlows.add(dayMobileFlow)
                wifiDayFlows.add(dayWifiFlow)
                dayStart = dayEnd
            }
            // Each series is divided by its own divisor. For example, with a divisor of 1,048,576,
            // a day of 5,242,880 bytes plots as 5.0.
            val wifiDivisor = SizeFormatter.getUnitDivisor(maxWifiFlow)
            val mobileDivisor = SizeFormatter.getUnitDivisor(maxMobileFlow)
            val now = System.currentTimeMillis()
            for (i in 0 until 7) {
                // x is now minus (6 - i) days. Point 6 sits at now and point 0 six days earlier,
                // all at the current time of day. The X formatter shows only MM-dd, so the labels
                // read as the seven dates.
                val x = (now - TimeUnit.DAYS.toMillis((7 - i - 1).toLong())).toFloat()
                wifiEntries.add(Entry(x, (wifiDayFlows[i].toDouble() / wifiDivisor).toFloat()))
                mobileEntries.add(Entry(x, (mobileDayFlows[i].toDouble() / mobileDivisor).toFloat()))
            }

            // Index 0 is Wi-Fi and index 1 is mobile, and the calls below pick by these indices.
            // Each maxFlow is the formatted number for the largest day, which is the same unit as
            // that series' scaled entries.
            val chartBundleList = listOf(
                ChartDataBundle(
                    data = wifiEntries,
                    sizeUnit = NetworkPermissionUtils.getSizeUnit(wifiDivisor),
                    maxFlow = SizeFormatter.formatSize(maxWifiFlow).value.toFloat()
                ),
                ChartDataBundle(
                    data = mobileEntries,
                    sizeUnit = NetworkPermissionUtils.getSizeUnit(mobileDivisor),
                    maxFlow = SizeFormatter.formatSize(maxMobileFlow).value.toFloat()
                ),
            )
            if (chartBundleList.size != 2) {
                return@launch
            }

            // showChartData runs in this IO coroutine and switches to Main only when it attaches
            // the data and redraws.
            showChartData(
                this@FlowMonitoring2AppInfoActivity,
                chartBundleList[0],
                findViewById(R.id.chartWifi),
                true
            )

            showChartData(
                this@FlowMonitoring2AppInfoActivity,
                chartBundleList[1],
                findViewById(R.id.chartMobile),
                false
            )
        }
    }

    /**
     * Turns off touch, drag, description, legend and both Y axes, then re-enables only the left
     * axis to carry the value labels and dashed grid.
     */
    private fun setupChart(chart: LineChart) {
        chart.setTouchEnabled(false)
        chart.isDragEnabled = false
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisLeft.isEnabled = false

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(this, R.color.t4)
        // Forces exactly seven evenly spaced X labels, matching the seven points, which are one
        // day apart.
        xAxis.setLabelCount(7, true)

        val yAxis = chart.axisLeft
        yAxis.isEnabled = true
        yAxis.enableGridDashedLine(20f, 10f, 0f)
        yAxis.gridColor = ContextCompat.getColor(this, R.color.c3)
        yAxis.setDrawAxisLine(false)
        // Forces four evenly spaced Y labels from the zero minimum up to the axis maximum.
        yAxis.setLabelCount(4, true)
        yAxis.axisMinimum = 0f
        yAxis.textColor = ContextCompat.getColor(this, R.color.t4)
    }

    /**
     * Formats labels by axis type. On the Y axis, values of 100 or more are truncated to whole
     * numbers (150.7 gives "150" plus the unit), and smaller values keep one decimal (12.34 gives
     * "12.3" plus the unit). On the X axis, the value is read as epoch millis and shown as MM-dd.
     * Any other axis falls back to the default formatting.
     */
    class FlowAxisFormatter(val SIZE_UNIT: String, xUnit: String) : ValueFormatter() {
        private val decimalFormat = DecimalFormat("#0.0")
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return when (axis) {
                is YAxis -> {
                    if (value >= 100) {
                        "${value.toInt()}$SIZE_UNIT"
                    } else {
                        "${decimalFormat.format(value)}$SIZE_UNIT"
                    }
                }

                is XAxis -> {
                    RomUtils.formatDateWithPattern(value.toLong(), "MM-dd")
                }

                else -> {
                    getFormattedValue(value)
                }
            }
        }
    }

    companion object {
        /**
         * Sets one chart's X and Y formatters to the bundle's unit and fixes the Y range at 0 to
         * maxFlow. It then builds a filled, circled line set whose colors depend on isWifi. The
         * mobileFlowChart parameter receives either chart.
         */
        private suspend fun showChartData(
            activity: FlowMonitoring2AppInfoActivity,
            chartDataBundle: ChartDataBundle,
            mobileFlowChart: LineChart,
            isWifi: Boolean
        ) {
            // 折线图的初始化 X轴的效果设置 和Y轴
            val xAxis = mobileFlowChart.xAxis
            xAxis.setValueFormatter(FlowAxisFormatter(chartDataBundle.sizeUnit, chartDataBundle.xLabel))

            val yAxis = mobileFlowChart.axisLeft
            val maxFlow = chartDataBundle.maxFlow
            // Fixed maximum of the Y axis
            // The axis maximum is the formatted size of the largest day, so it is in the same unit
            // as the scaled entries. The axis minimum is then pinned to 0.
            yAxis.axisMaximum = maxFlow
            yAxis.axisMinimum = 0f
            yAxis.setValueFormatter(FlowAxisFormatter(chartDataBundle.sizeUnit, chartDataBundle.xLabel))

            val mobileFlowChartDataSet = LineDataSet(chartDataBundle.data, "")
            mobileFlowChartDataSet.setDrawValues(false)
            mobileFlowChartDataSet.setDrawIcons(false)
            // The set is tied to the left axis, so the line uses the same fixed range that the
            // left axis labels and grid lines show.
            mobileFlowChartDataSet.axisDependency = YAxis.AxisDependency.LEFT
            mobileFlowChartDataSet.lineWidth = 2F
            val color =
                ContextCompat.getColor(activity, if (isWifi) R.color.c5 else R.color.c7_3)
            mobileFlowChartDataSet.color = color
            mobileFlowChartDataSet.fillDrawable = ContextCompat.getDrawable(
                activity, if (isWifi) R.drawable.bg_gradient_line_chart1 else R.drawable.bg_gradient_line_chart0
            )
            mobileFlowChartDataSet.setDrawFilled(true)
            mobileFlowChartDataSet.setDrawCircles(true)

            // The circles on the points take the set's fill color.
            mobileFlowChartDataSet.setCircleColor(mobileFlowChartDataSet.fillColor)
            val kLineChartDataSet = LineData(mobileFlowChartDataSet)
            // The new data is assigned and the chart redrawn only on the main thread, because both
            // change a view.
            withContext(Dispatchers.Main) {
                //控件绑定数据
                mobileFlowChart.data = kLineChartDataSet
                //刷新
                mobileFlowChart.invalidate()
            }
        }
    }

}
