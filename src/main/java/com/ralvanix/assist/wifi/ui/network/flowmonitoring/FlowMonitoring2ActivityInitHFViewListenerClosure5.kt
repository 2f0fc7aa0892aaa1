/*
 * Opens the traffic report screen and passes the activity's report values to it as a long array.
 */
package com.ralvanix.assist.wifi.ui.network.flowmonitoring

import android.content.Intent
import android.view.View

class FlowMonitoring2ActivityInitHFViewListenerClosure5(private val activity: FlowMonitoring2Activity) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        // 数据
        val reportData: Collection<Long> = activity.flowReportDatas
        // 跳转
        val intent = Intent(activity, FlowMonitoring2ReportActivity::class.java)
        // The collection is copied into a LongArray in iteration order because the intent extra
        // needs a primitive array. An empty collection gives an empty array.
        val ls = LongArray(reportData.size)
        var index = 0
        for (`s` in reportData) {
            ls[index++] = `s`
        }
        // The report activity must read this array under the same "key_datas" key.
        intent.putExtra("key_datas", ls)
        activity.startActivity(intent)
    }
}
