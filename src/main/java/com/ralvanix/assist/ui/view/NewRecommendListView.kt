/*
 * Shows a vertical list of recommended functions, leaving out the current one and one other given
 * id. bindData starts from the ids 0, 1, 2 and 4 and removes the two excluded ids. On the first
 * call it creates the adapter and attaches it to the RecyclerView; on later calls it only swaps
 * the adapter's data. A row click logs an analytics event with pid values for the current and
 * clicked ids, then calls handleAction with the clicked id.
 */
package com.ralvanix.assist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.AnalyticsReporter
import app.activity.AppRuntime
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.news.weather.heart.eraser.R

class NewRecommendListView(
    context: Context?,
    attrs: AttributeSet? = null
) :
    NewRecommendSingleLineView(context ?: AppRuntime.getInstance().application, attrs),
    View.OnClickListener {

    init {
        inflateLayout()
    }

    override fun inflateLayout() {
        try {
            // Inflation errors are printed and swallowed, so the RecyclerView lookup below may
            // find nothing, and the safe call then skips setting the layout manager.
            LayoutInflater.from(context).inflate(R.layout.lv, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val rvRecomList = findViewById<RecyclerView>(com.ralvanix.assist.R.id.rvRecomList)
        rvRecomList?.layoutManager = LinearLayoutManager(context)
    }

    override fun bindClickListener() {

    }

    override fun onClick(v: View?) {

    }

    override fun bindData(
        integer: Int?,
        b: Int,
        callback: NewRecommendSingleLineView.RecommendCallback?
    ) {
        this.funcType = b
        val dataList = arrayListOf(0, 1, 2, 4)
        // Removal is by value, and absent values are ignored. For example, integer = 1 and b = 2
        // leave [0, 4], while b = 3 removes nothing.
        integer?.let { dataList.remove(it) }
        dataList.remove(b)
        // The listener captures b from the first bind, so later binds with another b change
        // funcType and the rows but not the function value logged on click.
        if (adapter == null) {
            adapter =
                UseReportAdapter(
                    dataList,
                    object : ItemClickListener {
                        // Receives the row's item id, not its adapter index, because convert
                        // passes the item itself.
                        override fun onItemClick(position: Int) {
                            AnalyticsReporter.logEvent(
                                "Recommend_Click",
                                "function",
                                pidFor(b), "click",
                                pidFor(position)
                            )
                            handleAction(position)
                        }
                    })
            findViewById<RecyclerView?>(com.ralvanix.assist.R.id.rvRecomList)?.adapter = adapter
        } else {
            adapter?.setNewData(
                dataList
            )
        }
    }

    var adapter: UseReportAdapter? = null

    interface ItemClickListener {
        fun onItemClick(type: Int)
    }

    class UseReportAdapter(data: MutableList<Int>?, val listening: ItemClickListener) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.lw, data) {


        /**
         * Binds an icon and three texts for each id from 0 to 4. Ids 1 and 2 share the same
         * R.id.gi text, and so do ids 3 and 4.
         */
        override fun convert(holder: BaseViewHolder, item: Int) {
            val type = item

            // The click target is the R.id.a7e view inside the row, not the whole item view.
            holder.setOnClickListener(R.id.a7e) {
                listening.onItemClick(type)
            }
            when (type) {
                0 -> {
                    holder.setImageResource(R.id.st, R.drawable.a8i)
                    holder.setText(R.id.ah1, R.string.r_)
                    holder.setText(R.id.ah0, R.string.a6s)
                    holder.setText(R.id.gi, R.string.ns)
                }
                1 -> {
                    holder.setImageResource(R.id.st, R.drawable.a73)
                    holder.setText(R.id.ah1, R.string.t0)
                    holder.setText(R.id.ah0, R.string.al4)
                    holder.setText(R.id.gi, R.string.qv)
                }
                2 -> {
                    holder.setImageResource(R.id.st, R.drawable.a6w)
                    holder.setText(R.id.ah1, R.string.brm)
                    holder.setText(R.id.ah0, R.string.amg)
                    holder.setText(R.id.gi, R.string.qv)
                }
                3 -> {
                    holder.setImageResource(R.id.st, R.drawable.a8j)
                    holder.setText(R.id.ah1, R.string.aw9)
                    holder.setText(R.id.ah0, R.string.al6)
                    holder.setText(R.id.gi, R.string.t5)
                }
                4 -> {
                    holder.setImageResource(R.id.st, R.drawable.a7f)
                    holder.setText(R.id.ah1, R.string.gt)
                    holder.setText(R.id.ah0, R.string.al5)
                    holder.setText(R.id.gi, R.string.t5)
                }
            }
        }
    }
}
