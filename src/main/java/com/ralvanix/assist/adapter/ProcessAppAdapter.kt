package com.ralvanix.assist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.util.AppInfoProcess
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Rows of the Phone Boost list: each scanned app with its icon and name, under an optional header
 * view and above optional footer views (the header and footers scroll with the rows).
 */
class ProcessAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<AppInfoProcess> = ArrayList()
    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()

    class AppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(com.ralvanix.assist.R.id.iv_app_icon)
        val name: TextView = itemView.findViewById(com.ralvanix.assist.R.id.tv_app_name)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Adds a view above the rows; a null view is ignored. */
    fun addHeaderView(view: View?) {
        if (view == null || headers.contains(view)) {
            return
        }
        headers.add(view)
        notifyDataSetChanged()
    }

    fun addFooterView(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    /** Replaces the rows (null means none). */
    fun setNewData(list: List<AppInfoProcess>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headers.size + data.size + footers.size

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> TYPE_HEADER + position
        position < headers.size + data.size -> TYPE_APP
        else -> TYPE_FOOTER + position - headers.size - data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_APP) {
            return AppHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_process_app, parent, false))
        }
        val view = if (viewType >= TYPE_FOOTER) footers[viewType - TYPE_FOOTER] else headers[viewType - TYPE_HEADER]
        (view.parent as? ViewGroup)?.removeView(view)
        // The added view keeps its own size inside a full-width row.
        val row = FrameLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.addView(view, view.layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppHolder) {
            val item = data[position - headers.size]
            holder.icon.setImageDrawable(item.icon)
            holder.name.text = item.appName ?: item.packageName
        }
    }

    companion object {
        private const val TYPE_APP = 0
        private const val TYPE_HEADER = 1000
        private const val TYPE_FOOTER = 2000
    }
}
