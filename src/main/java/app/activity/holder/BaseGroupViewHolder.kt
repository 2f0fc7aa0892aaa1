package app.activity.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A group row of an ExpandableAdapter, with shortcuts to the views it holds. */
open class BaseGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    constructor(parent: ViewGroup?, layoutId: Int) : this(inflate(parent, layoutId))

    fun getView(viewId: Int): View = itemView.findViewById(viewId)

    fun setText(viewId: Int, text: CharSequence?) {
        (getView(viewId) as TextView).text = text
    }

    fun setImageResource(viewId: Int, resId: Int) {
        (getView(viewId) as ImageView).setImageResource(resId)
    }

    /** Shows the view when visible, else takes it out of the layout. */
    fun setGone(viewId: Int, visible: Boolean) {
        getView(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        fun inflate(parent: ViewGroup?, layoutId: Int): View =
            LayoutInflater.from(parent!!.context).inflate(layoutId, parent, false)
    }
}
