/*
 * Clickable text span that draws its text in one fixed color with no underline and passes clicks
 * to an optional listener.
 */
package app.cache.garbage

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickableSpan(
    @JvmField val color: Int,
    @JvmField val clickListener: View.OnClickListener?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.toString()
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base state is applied first, so the color and underline set after it override the
        // defaults.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
