/*
 * Shows saved battery-health estimates as a scrolling list. When the "is_estimate_health"
 * preference is nonzero, initViews reads the stored BatteryRecords and turns each one into a
 * RecordItem row and a ChartPoint. It then puts a single ChartItem holding all the points ahead of
 * the rows. RecordAdapter chooses the chart layout or the row layout from each entity's item type
 * and fills it in convert. If the preference is zero or no records exist, entities stays empty and
 * the adapter shows its empty view.
 */
package com.ralvanix.assist.battery.ui.loss2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.scan.gate.AppUtils
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.data.local.BatteryRecord
import com.ralvanix.assist.battery.data.local.manage.BatteryRecordDaoHelper
import com.ralvanix.assist.battery.model.chart.entry.ChartPoint
import com.ralvanix.assist.battery.widget.chart.RecordChart
import app.util.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date

class HistoryRecordFragment : BaseFragment() {
    /**
     * Item type of the chart entry. RecordAdapter registers it with item_record_chart and
     * ChartItem reports it, so it must differ from healthItemType.
     */
    private var chartItemType = 0
    private val healthItemType = 1
    private var adapter: RecordAdapter? = null
    private var daoHelper: BatteryRecordDaoHelper? = null
    /**
     * Rows given to RecordAdapter: either empty, or one ChartItem followed by one RecordItem per
     * stored record, in query order.
     */
    private var entities = ArrayList<MultiItemEntity>()
    private var recordItems = ArrayList<RecordItem>()
    private var batteryRecords = ArrayList<BatteryRecord>()
    /**
     * Filled in step with recordItems. ChartItem keeps this same list object, not a copy.
     */
    private var chartData = ArrayList<ChartPoint>()
    private val recyclerView get() = view?.findViewById<RecyclerView>(R.id.recyclerView)

    override fun onViewReady(view: View?, savedInstanceState: Bundle?) {
        initListeners()
        initObservables()
    }

    override fun getLayoutId() = R.layout.fragment_history_record

    override fun initViews() {
        // A zero or absent flag leaves entities empty, so only the empty view appears.
        if (PreferenceStore.getInstance().getInt("is_estimate_health", 0) != 0) {
            daoHelper = BatteryRecordDaoHelper()
            daoHelper?.queryAllRecords()?.let {
                // The query result is cast to ArrayList. If the query yields null, batteryRecords
                // stays the empty list it started as.
                batteryRecords = it as java.util.ArrayList<BatteryRecord>
            }
            for (record in batteryRecords) {
                val recordItem = RecordItem()
                recordItem.capacity = record.capacity
                recordItem.health = record.health
                recordItem.startPercent = record.startPercent
                recordItem.endPercent = record.endPercent
                recordItem.time = record.time
                recordItems.add(recordItem)
                // X is the percent gained during the charge and Y is the estimated capacity. For
                // example, a record from 20% to 80% with capacity 3000 becomes ChartPoint(60,
                // 3000).
                chartData.add(ChartPoint(record.endPercent - record.startPercent, record.capacity))
            }
            // The chart is added first and only when there is data, so an empty history never
            // shows an empty chart.
            if (batteryRecords.size > 0) {
                entities.add(ChartItem(chartData))
                entities.addAll(recordItems)
            }
        }
        adapter = RecordAdapter(entities)
        val emptyView =
            LayoutInflater.from(context).inflate(R.layout.view_record_empty, null, false)
        adapter?.setEmptyView(emptyView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    override fun setListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.logEvent2("BatteryDoctor_Healthy_HistoryRecord_Show")
    }

    inner class RecordAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
            addItemType(chartItemType, R.layout.item_record_chart)
            addItemType(healthItemType, R.layout.item_health)
        }

        /**
         * Dispatches on itemType. The casts rely on ChartItem and RecordItem being the only entity
         * classes that report these two types.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                chartItemType -> {
                    val chartItem = item as ChartItem
                    val chart = helper?.getView<RecordChart>(R.id.chart)
                    chart?.setData(chartItem.chartData)
                }
                healthItemType -> {
                    val recordItem = item as RecordItem
                    helper?.setText(R.id.tv_health_percent, "${recordItem.health}%")
                    helper?.setText(
                        R.id.tv_time,
                        SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(recordItem.time))
                    )
                    helper?.setText(
                        R.id.charge_percent, getString(
                            R.string.BatteryProtection_Consume_Recharge_Quantity,
                            recordItem.startPercent.toString(), recordItem.endPercent.toString()
                        )
                    )
                    helper?.setText(
                        R.id.tv_volume,
                        getString(
                            R.string.BatteryProtection_Consume_Estimated_Capacity,
                            recordItem.capacity.toString()
                        )
                    )
                    val healthProgress = helper?.getView<ProgressBar>(R.id.progress_health)
                    healthProgress?.progress = recordItem.health
                }
            }
        }

    }

    inner class ChartItem(items: ArrayList<ChartPoint>) : MultiItemEntity {
        var chartData = ArrayList<ChartPoint>()

        init {
            // Keeps the passed list itself, so the chart draws whatever the fragment's chartData
            // holds.
            chartData = items
        }

        override fun getItemType(): Int = chartItemType
    }

    inner class RecordItem : MultiItemEntity {
        var health: Int = 0
        var time: Long = 0L
        var startPercent: Int = 0
        var endPercent: Int = 0
        var capacity: Int = 0
        /**
         * Returns the fragment's healthItemType, so RecordAdapter renders every record with
         * item_health.
         */
        override fun getItemType(): Int = healthItemType

    }
}
