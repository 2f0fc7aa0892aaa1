/*
 * Draws a column-per-point day forecast chart and a tooltip for the column the user touches. While
 * cacheDirty is true, onDraw renders the static part into mCacheBitMap and then reuses that bitmap
 * on later frames. The static part holds top labels, weather icons, alternating stripes, a filled
 * curve with temperatures, optional coloured bars and bottom labels. onTouchEvent maps a touch x
 * to a column, stores it in touchIndex and invalidates. onDraw then paints the marker and tooltip
 * for that index over the cached bitmap on every frame. All coordinates come precomputed from
 * DayWeatherPoint fields, together with columnWidth and compact.
 */
package com.ralvanix.assist.ui.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvanix.news.weather.heart.eraser.R

import app.activity.AppRuntime
import app.ui.dialog.DayWeatherPoint
import app.util.AppUtils.dpToPx
import app.cache.garbage.TemperatureUtil.toDisplayValue

import kotlin.math.max

class DayWeatherView : View {

    /**
     * Only the attribute-set constructors exist, so the view is built from a layout or with an
     * AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * onDraw reads uvIndex as each point's x centre, precipitation as its column's left edge and
     * humidity as the curve's y, all in pixels. After replacing the points, cacheDirty must be set
     * to true or onDraw keeps showing the old bitmap.
     */
    var mPoints: ArrayList<DayWeatherPoint> = ArrayList()
    /**
     * Width in pixels of each column. Together with precipitation it bounds the stripes, the bars
     * and the touch hit area.
     */
    var columnWidth: Float = 0f
    val chartHeight = dpToPx(160)
    /**
     * The chart band runs from 68dp to 228dp. The weather icons above it end at 56dp.
     */
    val chartTop = dpToPx(68)
    /**
     * When true, a 6dp coloured bar is drawn under each column and the odd stripes stop at the
     * chart bottom to leave that band to the bar. When false, the stripes run 6dp further down.
     */
    var compact = false
    /**
     * Assigned only in the cacheDirty branch of onDraw. Because cacheDirty starts true and is
     * cleared only after the assignment, the else branch never reads it uninitialised.
     */
    lateinit var mCacheBitMap: Bitmap
    var cacheDirty = true

    var bottomLabelPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mu)
        isAntiAlias = true
        textSize = dpToPx(10)
        textAlign = Paint.Align.CENTER
    }

    var baseBarPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.c9)
    }

    var maxTempPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mp)
        isAntiAlias = true
        textSize = dpToPx(11)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    var stripePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.e7)
    }

    var degreePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mq)
        isAntiAlias = true
        textSize = dpToPx(14)
        textAlign = Paint.Align.CENTER
    }

    val curveStrokePaint = Paint().apply {
        strokeWidth = 3f
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.eb)
    }

    val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
    }
    val barPaint = Paint()

    var tooltipTitlePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mp)
        isAntiAlias = true
        textSize = dpToPx(16)
        textAlign = Paint.Align.LEFT
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    var tooltipSubPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mp)
        isAntiAlias = true
        textSize = dpToPx(20)
        textAlign = Paint.Align.LEFT
    }

    var tooltipDescPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.o7)
        isAntiAlias = true
        textSize = dpToPx(10)
        textAlign = Paint.Align.CENTER
    }

    var hintPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.mp)
        isAntiAlias = true
        textSize = dpToPx(14)
        textAlign = Paint.Align.LEFT
    }

    // Shrinks the paint's text size by bisection until the text fits into the given width
    fun fitTextSize(input: String, paint: Paint, width: Float): Float {
        // Leaves paint.textSize at the size it settles on and returns the measured width, not a
        // size, so callers reset the size before each call. Example, with width linear in size and
        // 10dp = 30px: size 20 measures 200px against a 150px limit. Mid 10 gives 100px with 50px
        // spare, which is at least 30, so min becomes 10. Mid 15 gives 150px with 0 spare, so the
        // loop stops and returns 150.
        var defaultSize = paint.textSize
        var textWidth: Float
        textWidth = paint.measureText(input)
        if (textWidth > width) {
            var minSize = 0f
            // If the text cannot fit with less than 10dp spare, the bounds converge until the
            // midpoint no longer moves, and the paint is left at the largest size that fitted.
            // An example is a width of 10dp or less, since any text narrower than that
            // leaves at least 10dp unused.
            while (true) {

                val midSize = (defaultSize - minSize) / 2 + minSize
                if (midSize <= minSize || midSize >= defaultSize) {
                    paint.textSize = minSize
                    textWidth = paint.measureText(input)
                    break
                }
                paint.textSize = midSize

                textWidth = paint.measureText(input)

                if (textWidth > width) {

                    defaultSize = paint.textSize
                } else {
                    minSize = paint.textSize
                    if (width - textWidth < dpToPx(10)) {
                        break
                    }
                }
            }
        }

        // If the text already fitted, the paint is untouched and the width at its current size is
        // returned.
        return textWidth

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The bitmap takes the view's size at build time. A later size change alone does not
        // rebuild it.
        if (cacheDirty) {
            mCacheBitMap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888
            )
            mCacheBitMap.eraseColor(Color.TRANSPARENT)
            val canvasCache = Canvas(mCacheBitMap)
            val humidityPath = Path()
            val closePath = Path()
            // With no points this returns before blitting or clearing cacheDirty. Nothing is
            // drawn, the tooltip code is skipped and the next frame builds the bitmap again.
            if (mPoints.isEmpty()) return
            for ((index, point) in mPoints.withIndex()) {
                val time = point.time
                val offset = point.uvIndex
                // Time label centred on x with its baseline at 19dp/2 + 2dp = 11.5dp.
                canvasCache.drawText(time, offset, dpToPx(19) / 2 + dpToPx(2), maxTempPaint)
                val weatherDrawable = resources.getDrawable(point.weatherRes, null)
                // The icon is a 32dp square centred on x, spanning 24dp to 56dp vertically.
                weatherDrawable.setBounds(
                    offset.toInt() - dpToPx(16).toInt(),
                    dpToPx(24).toInt(),
                    offset.toInt() + dpToPx(16).toInt(),
                    dpToPx(56).toInt(),
                )
                weatherDrawable.draw(canvasCache)
                //画矩形
                val h = dpToPx(6)
                // Indices 1, 3, 5… get stripes, so every other column is shaded. The 1dp inset on
                // each side leaves a 2dp gap between neighbours.
                if (index % 2 != 0) {
                    if (compact) {
                        canvasCache.drawRect(
                            point.precipitation + dpToPx(1),
                            chartTop,
                            point.precipitation + columnWidth - dpToPx(1),
                            chartTop + chartHeight,
                            stripePaint
                        )
                    } else {
                        canvasCache.drawRect(
                            point.precipitation + dpToPx(1),
                            chartTop,
                            point.precipitation + columnWidth - dpToPx(1),
                            chartTop + chartHeight + h,
                            stripePaint
                        )
                    }
                }

                // closePath starts at the chart bottom under the first point, climbs to it and
                // follows the same points as the curve. At the last point it drops down and back
                // to the chart bottom, and close() returns along the bottom, so the fill covers
                // the area under the curve. A single point takes only this first branch, leaving a
                // lone vertical segment.
                if (index == 0) {
                    humidityPath.moveTo(offset, point.humidity)
                    closePath.moveTo(offset, chartTop + chartHeight)
                    closePath.lineTo(offset, point.humidity)
                } else if (index == mPoints.size - 1) {
                    humidityPath.lineTo(offset, point.humidity)
                    closePath.lineTo(offset, point.humidity)
                    closePath.lineTo(offset, height.toFloat())
                    closePath.lineTo(offset, chartTop + chartHeight)
                    closePath.close()
                } else {
                    humidityPath.lineTo(offset, point.humidity)
                    closePath.lineTo(offset, point.humidity)
                }
                // Temperature converted by toDisplayValue, with its baseline 12dp above the point
                // so it sits over the curve.
                canvasCache.drawText(
                    "${toDisplayValue(point.temperature.toDouble(), AppRuntime.getInstance().application)}°",
                    offset,
                    point.humidity - dpToPx(12),
                    degreePaint
                )
                if (compact) {
                    val padding = dpToPx(2)
                    // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the top corners get a 2dp rounding.
                    val r = floatArrayOf(padding, padding, padding, padding, 0f, 0f, 0f, 0f)
                    // aqi is used directly as an ARGB colour int.
                    barPaint.color = point.aqi
                    val aqiRect = RectF(
                        point.precipitation + dpToPx(1),
                        chartTop + chartHeight,
                        point.precipitation + columnWidth - dpToPx(1),
                        chartTop + chartHeight + h
                    )
                    val path = Path()
                    path.addRoundRect(aqiRect, r, Path.Direction.CW)
                    canvasCache.drawPath(path, barPaint)
                }
                //绘制底部背景
                canvasCache.drawRect(
                    point.precipitation + dpToPx(1),
                    height - dpToPx(16),
                    point.precipitation + columnWidth - dpToPx(1),
                    height.toFloat(),
                    baseBarPaint
                )
                // Wind label baseline sits 6dp above the bottom, inside the 16dp band drawn just
                // before it.
                canvasCache.drawText(
                    point.wind.toString(),
                    offset,
                    height - dpToPx(6),
                    bottomLabelPaint
                )
            }
            //画曲线下方的填充区域
            canvasCache.drawPath(closePath, areaPaint)
            //画曲线
            canvasCache.drawPath(humidityPath, curveStrokePaint)
            // The flag is cleared only after the whole bitmap has been drawn and blitted.
            canvas?.drawBitmap(mCacheBitMap, 0f, 0f, null)
            cacheDirty = false
        } else {
            canvas?.drawBitmap(mCacheBitMap, 0f, 0f, null)
        }

        val selectedLinePaint = Paint()
        // The selection overlay is not cached. A change of touchIndex therefore needs only an
        // invalidate, not a bitmap rebuild.
        if (touchIndex != -1) {

            val pointPaint = Paint()
            pointPaint.apply {
                isAntiAlias = true
                color = ContextCompat.getColor(context, R.color.o7)
            }.also {
                canvas?.drawCircle(
                    mPoints[touchIndex].uvIndex,
                    mPoints[touchIndex].humidity,
                    dpToPx(8),
                    it
                )
            }
            pointPaint.apply {
                color = ContextCompat.getColor(context, R.color.o5)
            }.also {
                // Drawn over the 8dp circle in another colour, leaving a 2dp ring around the
                // point.
                canvas?.drawCircle(
                    mPoints[touchIndex].uvIndex,
                    mPoints[touchIndex].humidity,
                    dpToPx(6),
                    it
                )
            }
            // With a 20dp blur this paint first draws a soft shadow behind the tooltip.
            selectedLinePaint.apply {
                color = ContextCompat.getColor(context, R.color.e_)
                maskFilter = BlurMaskFilter(dpToPx(20), BlurMaskFilter.Blur.NORMAL)
            }
            val point = mPoints[touchIndex]
            // Room on the wider side of the point. Example: width 1080 and x 900 give max(180,
            // 900) = 900, so each text may be up to 900px − 20dp wide.
            val maxOffset = max(width - point.uvIndex, point.uvIndex)
            // Each paint is reset because fitTextSize leaves its shrunk size in place. Without the
            // reset, sizes could only shrink from frame to frame.
            tooltipDescPaint.textSize = dpToPx(10)
            val textSize = fitTextSize(
                point.extraText,
                tooltipDescPaint,
                (maxOffset - dpToPx(20))
            )
            // Pill width: the description text plus 16dp padding, the same as the pill drawn
            // below.
            val w = textSize + dpToPx(16)
            tooltipTitlePaint.textSize = dpToPx(16)
            val textSize1 = fitTextSize(
                mPoints[touchIndex].time,
                tooltipTitlePaint,
                (maxOffset - dpToPx(20))
            )
            tooltipSubPaint.textSize = dpToPx(20)
            val textSize2 = fitTextSize(
                mPoints[touchIndex].getDisplayText(),
                tooltipSubPaint,
                (maxOffset - dpToPx(20))
            )


            val maxWidth = max(max(w, textSize1), textSize2)
            // Tooltip width is the widest line plus 20dp, never below 110dp. At 1dp = 3px, a 200px
            // line gives 260px, so the 330px minimum applies.
            val xWidth = max(maxWidth + dpToPx(20), dpToPx(110))
            val xHeight = dpToPx(100)
            val left: Float
            val right: Float
            val top: Float
            val bottom: Float

            val b = dpToPx(18)
            val a = 0f
            val r: FloatArray
            // The corner touching the selected point stays square
            if ((width - mPoints[touchIndex].uvIndex) >= xWidth) {
                // The box goes right of the point when the remaining width holds it, otherwise
                // left. Example: width 1080, x 900, box 330 gives 180 < 330, so it spans 570 to
                // 900.
                left = mPoints[touchIndex].uvIndex
                right = xWidth + left
                // It goes below the point when the space under it holds 100dp, otherwise above,
                // ending at the point's y.
                if ((height - mPoints[touchIndex].humidity) >= xHeight) {
                    r = floatArrayOf(a, a, b, b, b, b, b, b)
                    top = mPoints[touchIndex].humidity
                    bottom = xHeight + top
                } else {
                    r = floatArrayOf(b, b, b, b, b, b, a, a)
                    bottom = mPoints[touchIndex].humidity
                    top = bottom - xHeight
                }
            } else {
                left = mPoints[touchIndex].uvIndex - xWidth
                right = mPoints[touchIndex].uvIndex
                if ((height - mPoints[touchIndex].humidity) >= xHeight) {
                    r = floatArrayOf(b, b, a, a, b, b, b, b)
                    top = mPoints[touchIndex].humidity
                    bottom = xHeight + top
                } else {
                    r = floatArrayOf(b, b, b, b, a, a, b, b)
                    bottom = mPoints[touchIndex].humidity
                    top = bottom - xHeight
                }
            }

            // The shadow rectangle is shifted 14px down so the blur shows mostly under the box.
            val r1 = RectF(left, top + 14f, right, 14f + bottom)
            val path1 = Path()
            path1.addRoundRect(
                r1, r, Path.Direction.CW
            )
            // One paint serves shadow, fill and border in turn. Each step changes its style,
            // colour or mask first, so this order must be kept.
            canvas?.drawPath(path1, selectedLinePaint)
            selectedLinePaint.apply {
                style = Paint.Style.FILL
                color = ContextCompat.getColor(context, R.color.c9)
                // Clearing the mask filter gives the fill sharp edges over the shadow.
                maskFilter = null
            }.also {
                val rect = RectF(left, top, right, bottom)
                val path = Path()
                path.addRoundRect(rect, r, Path.Direction.CW)
                canvas?.drawPath(path, it)
            }
            RectF(left, top, right, bottom).also { borderRect ->
                val path = Path()
                selectedLinePaint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = dpToPx(1)
                    color = ContextCompat.getColor(context, R.color.cc)
                }.also {
                    path.addRoundRect(borderRect, r, Path.Direction.CW)
                    canvas?.drawPath(path, selectedLinePaint)
                }
            }
            val p = mPoints[touchIndex]
            val dp = dpToPx(10)
            val titleX = left + dp
            // Title baseline at 10dp + 18dp = 28dp below the box top.
            val titleY = dp + b + top
            canvas?.drawText(p.time, titleX, titleY, tooltipTitlePaint)
            if (!TextUtils.isEmpty(p.extraText)) {
                // Measured at the size fitTextSize left in tooltipDescPaint, so the pill matches
                // the text drawn in it.
                val measureText = tooltipDescPaint.measureText(p.extraText)
                // The pill spans 40dp to 58dp below the box top and takes its colour from aqi.
                val temperatureBgRect = RectF(
                    titleX,
                    dpToPx(40) + top,
                    titleX + measureText + dpToPx(16),
                    dpToPx(18) + (dpToPx(40) + top)
                )
                val path = Path()
                path.addRoundRect(temperatureBgRect,floatArrayOf(b, b, b, b, b, b, b, b),Path.Direction.CW)
                val paint = Paint()
                paint.apply {
                    paint.style = Paint.Style.FILL_AND_STROKE
                    isAntiAlias = true
                    paint.color = p.aqi
                }
                canvas?.drawPath(path, paint)
                // Centred horizontally, with the baseline 3dp below the pill's centre.
                canvas?.drawText(
                    p.extraText,
                    temperatureBgRect.centerX(),
                    dpToPx(3) + temperatureBgRect.centerY(),
                    tooltipDescPaint
                )
            }
            // Baseline at titleY + 58dp, i.e. 86dp below the top of the 100dp box.
            canvas?.drawText(p.getDisplayText(), titleX, dpToPx(58) + titleY, tooltipSubPaint)
        }
    }

    /**
     * Both defaults are 75 raw pixels, not dp. Example: wrap_content in a 300px AT_MOST parent
     * measures 75px, while match_parent (EXACTLY) takes the full size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //获取宽的模式和尺寸
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        //获取宽的尺寸
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val defaultWidth = 75
        val defaultHeight = 75
        //判断模式
        if (widthMode == MeasureSpec.EXACTLY) {
            //精确模式
            widthSize = widthSize
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大模式，父布局只知道最大值
            widthSize = Math.min(defaultWidth, widthSize)
        } else {
            widthSize = defaultWidth
        }

        //获取高的模式和尺寸
        //父给子的期望尺寸
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var height = 0
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, heightSize)
        } else {
            height = defaultHeight
        }

        //控件宽和高
        setMeasuredDimension(widthSize, height)
    }

    /**
     * −1 means no selection. A lifted finger does not reset it, so the tooltip stays until a new
     * column is touched.
     */
    var touchIndex = -1
    /**
     * Only DOWN and MOVE change the selection. Other actions return the result of
     * super.onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val onTouchEvent = super.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
            if (mPoints.size == 0) {
                return super.onTouchEvent(event)
            }
            for (i in mPoints.indices) {
                // The first column whose range contains x wins, so a shared edge goes to the lower
                // index. An x outside every column leaves touchIndex unchanged.
                if (event.x >= mPoints[i].precipitation && event.x <= mPoints[i].precipitation + columnWidth) {
                    touchIndex = i
                    break
                }
            }
            // The cache stays valid, so the redraw repaints only the selection overlay.
            postInvalidate()
            // Returning true on DOWN keeps the following MOVE events coming to this view.
            return true
        }
        return onTouchEvent
    }
}
