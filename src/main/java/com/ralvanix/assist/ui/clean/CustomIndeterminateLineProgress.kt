/*
 * A line-style progress view that reads a track color, line color, maximum size and duration from
 * XML attributes, with resource colors, 100 dp and 1000 ms as fallbacks, and builds an
 * anti-aliased paint in the line color. Each time the view is sized, onSizeChanged stores the new
 * width and height, resets offset to zero and derives a per-pixel frame delay from the duration.
 * onDraw only calls the base View.
 */
package com.ralvanix.assist.ui.clean

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvanix.assist.R.styleable
import com.ralvanix.news.weather.heart.eraser.R
import app.device.util.DeviceUtils

class CustomIndeterminateLineProgress @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var width = 0
    private var height = 0
    private var offset = 0
    /**
     * Starts at 16 ms and is replaced only once the view is given a nonzero width.
     */
    private var frameDelay = 16L
    private var trackColor = Color.BLACK
    private var lineColor = Color.WHITE
    private var maxSize = 100
    /**
     * Used only when the view is created without attributes; the attribute read falls back to 1000
     * instead.
     */
    private var duration = 2000L
    private var paint: Paint? = null

    init {
        if (attrs != null) {
            // Attribute indices within the CustomIndeterminateLineProgress styleable
            val ta = this.context.obtainStyledAttributes(attrs, styleable.CustomIndeterminateLineProgress)
            // The numeric indices are positional, so each must line up with the attribute order in
            // the styleable array.
            trackColor =  ta.getColor(0,
                    ContextCompat.getColor(this.context, R.color.o9))
            lineColor = ta.getColor(2,
                    ContextCompat.getColor(this.context, R.color.c8))
            maxSize = ta.getDimensionPixelSize(3,
                    DeviceUtils.dipToPx(100.0F))
            duration = ta.getInteger(1, 1000).toLong()
        }

        paint = Paint().apply {
            isAntiAlias = true
        }
        paint?.color = lineColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        offset = 0
        if (w > 0) {
            // Integer division: a 1000 ms duration over a 400 px width gives 2 ms, and any width
            // larger than the duration gives 0.
            frameDelay = duration / w
        }
    }

}
