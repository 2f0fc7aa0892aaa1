package app.shared.base.traffic.model

import com.github.mikephil.charting.data.Entry

/** The traffic of one period as chart points; isEmpty when none of them holds any traffic. */
class TrafficInfo(val chartData: List<Entry>, val isEmpty: Boolean)
