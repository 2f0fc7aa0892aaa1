package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.garbage.NetworkPermissionUtils
import app.util.SizeFormatter
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.wifi.R
import java.util.concurrent.TimeUnit

/** The traffic report: the total and each day of the days the data usage page hands over ("key_datas", today last). */
class FlowMonitoring2ReportActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_flow_monitoring2_report

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setSubPageTitle(R.string.flow_report)
        val datas = intent.getLongArrayExtra("key_datas") ?: LongArray(0)
        findViewById<TextView>(R.id.tvFlowReportTotal).text = SizeFormatter.formatSize(datas.sum()).toText()
        val today = NetworkPermissionUtils.getDayStartMillis()
        val container = findViewById<LinearLayout>(R.id.vgFlowReport)
        datas.forEachIndexed { i, flow ->
            val day = today - TimeUnit.DAYS.toMillis((datas.size - 1 - i).toLong())
            val row = TextView(this)
            row.text = getString(R.string.flow_report_day, RomUtils.formatDateWithPattern(day, "MM-dd"), SizeFormatter.formatSize(flow).toText())
            container.addView(row)
        }
    }
}
