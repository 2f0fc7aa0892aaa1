package infra.shared.app.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.activity.AppRuntime

object TextHighlighter {
    /** The string textRes filled in with value, the value drawn in colorRes. */
    @JvmStatic
    fun highlight(textRes: Int, value: String, colorRes: Int): SpannableString {
        val context = AppRuntime.getInstance().application
        val text = SpannableString(context.getString(textRes, value))
        val start = text.indexOf(value)
        if (start >= 0) {
            val color = ContextCompat.getColor(context, colorRes)
            text.setSpan(ForegroundColorSpan(color), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
