package app.common.core.ui.chart

import com.github.mikephil.charting.data.Entry

/** One traffic chart's points, already scaled to sizeUnit, and its y axis top in that unit. */
class ChartDataBundle(
    val data: List<Entry>,
    val sizeUnit: String,
    val maxFlow: Float,
    val xLabel: String = ""
)
