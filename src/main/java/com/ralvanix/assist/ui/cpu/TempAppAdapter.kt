package com.ralvanix.assist.ui.cpu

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
 * The cooler's app list: header views first, then one row per app (icon and name), then footer
 * views.
 */
class TempAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()
    private var data: List<AppInfoProcess> = ArrayList()

    fun addHeaderView(view: View?) {
        if (view == null) return
        headers.add(view)
        notifyDataSetChanged()
    }

    fun addFooterView(view: View?) {
        if (view == null) return
        footers.add(view)
        notifyDataSetChanged()
    }

    fun setNewData(list: List<AppInfoProcess>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun getData(): List<AppInfoProcess> = data

    override fun getItemCount(): Int = headers.size + data.size + footers.size

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> TYPE_HEADER + position
        position < headers.size + data.size -> TYPE_APP
        else -> TYPE_FOOTER + position - headers.size - data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_APP) {
            return AppHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cpu_app, parent, false))
        }
        val view = if (viewType >= TYPE_FOOTER) footers[viewType - TYPE_FOOTER] else headers[viewType - TYPE_HEADER]
        (view.parent as? ViewGroup)?.removeView(view)
        // Header and footer keep their own height inside a full-width cell.
        val cell = FrameLayout(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cell.addView(view)
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppHolder) {
            val app = data[position - headers.size]
            holder.icon.setImageDrawable(app.icon)
            holder.name.text = app.appName
        }
    }

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_app_icon)
        val name: TextView = view.findViewById(R.id.tv_app_name)
    }

    companion object {
        private const val TYPE_APP = 0
        private const val TYPE_HEADER = 1000
        private const val TYPE_FOOTER = 2000
    }
}
