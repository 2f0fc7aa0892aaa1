package app.language

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.news.weather.heart.eraser.R

/**
 * The language picker of the settings page: a list of the app's languages ("user_language"
 * index order, 0 = follow the system) with the current one ticked. A tap marks the row and tells
 * [listener] (row view, language index); the listener decides whether to apply it.
 */
class LanguagePopup(context: Context) : PopupWindow(context) {

    var listener: ((View, Int) -> Unit)? = null
    var selectedIndex: Int = PreferenceStore.getInstance().getInt("user_language", 0)
    private val names: Array<String?> = RomUtils.getLanguageNames().also {
        it[0] = context.getString(R.string.language_follow_system)
    }
    val adapter = LanguageAdapter()

    init {
        val content = LayoutInflater.from(context).inflate(R.layout.popup_language, null)
        val list = content.findViewById<RecyclerView>(R.id.rv_language)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    inner class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView? = view.findViewById(R.id.tv_language_name)
            val check: ImageView? = view.findViewById(R.id.iv_language_check)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

        override fun getItemCount(): Int = names.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name?.text = names[position]
            holder.check?.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { view ->
                val index = holder.adapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedIndex = index
                notifyDataSetChanged()
                listener?.invoke(view, index)
            }
        }
    }
}
