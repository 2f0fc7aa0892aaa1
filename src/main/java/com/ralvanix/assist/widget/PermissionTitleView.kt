package com.ralvanix.assist.widget

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** Section heading above a group of permission cards on the permission screen. */
class PermissionTitleView(context: Context, title: String?) : AppCompatTextView(context) {
    init {
        text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTypeface(typeface, Typeface.BOLD)
        val horizontal = (16 * resources.displayMetrics.density).toInt()
        val vertical = (12 * resources.displayMetrics.density).toInt()
        setPadding(horizontal, vertical, horizontal, vertical / 2)
    }
}
