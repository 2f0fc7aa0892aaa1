package app.trash.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.NetworkPermissionUtils
import com.ralvanix.assist.data.PermissionsApp
import com.ralvanix.news.weather.heart.eraser.R

/** One app's sensitive permission groups, a row with each group's name. */
class PermissionAdapter : RecyclerView.Adapter<PermissionAdapter.Holder>() {

    private val items = ArrayList<PermissionsApp>()

    fun add(item: PermissionsApp) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_permission_group, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.setText(NetworkPermissionUtils.getPermissionLabelRes(items[position].permissionType, false))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_permission_group)
    }
}
