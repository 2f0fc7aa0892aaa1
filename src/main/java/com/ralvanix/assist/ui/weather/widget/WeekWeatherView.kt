/*
 * Draws a week of weather as side-by-side columns and shows a tooltip for the column the user
 * touches. Callers fill points and columnWidth with precomputed positions. While dirty is true,
 * onDraw renders every column once into cacheBitmap; on later frames it only copies that bitmap.
 * onTouchEvent maps the touch x to a column index in touchIndex and requests a redraw. onDraw then
 * paints the tooltip for that index straight onto the view canvas, above the cached columns, and
 * uses fitText to shrink each tooltip line so it fits beside the touched point.
 */
package com.ralvanix.assist.ui.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvanix.news.weather.heart.eraser.R

import ad.text.AdTextUtils
import app.ui.dialog.WeekWeatherPoint
import app.util.AppUtils
import app.cache.garbage.TemperatureUtil

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

/**
 * Each WeekWeatherPoint carries its own layout: visibility is the column's horizontal centre,
 * humidity its left edge, pressure and uvIndex the baselines of the max and min temperatures, and
 * bounds the temperature range marker.
 */
class WeekWeatherView : View {

    /**
     * Width in pixels of one column; with humidity it sets each column's hit range in onTouchEvent
     * and the width of its bars in onDraw.
     */
    var columnWidth = 0f
    var points = ArrayList<WeekWeatherPoint>()

    /**
     * Top of the shaded column area, 64dp below the view's top; barHeight gives that area 194dp of
     * height, and the roundedBars strip sits just beneath it.
     */
    val barTop: Float = AppUtils.dpToPx(64)
    val barHeight: Float = AppUtils.dpToPx(194)

    var dayPaint = TextPaint()
    var tempPaint = TextPaint()
    var indexPaint = TextPaint()
    var barPaint = Paint()
    /**
     * Its colour is set from point.aqi before each strip is drawn.
     */
    val fillPaint = Paint()
    var tipTitlePaint = TextPaint()
    var tipDatePaint = TextPaint()
    var tipTempPaint = TextPaint()
    var tipPaint = TextPaint()
    /**
     * Index into points of the touched column, or -1 for no tooltip; within this class it is only
     * ever set to a column index, so once set the tooltip stays after the finger lifts.
     */
    var touchIndex = -1
    /**
     * When true, the shaded column stops at barTop + barHeight and a 6dp strip with rounded top
     * corners, in the point's aqi colour, fills the space below; when false, the shaded column
     * itself extends those 6dp.
     */
    var roundedBars = false
    /**
     * Draws the first column's day name and temperatures in R.color.ms instead of the usual
     * colours.
     */
    var highlightFirst = false
    /**
     * Created in onDraw whenever dirty is true; the cached branch reads it, so dirty has to start
     * as true.
     */
    lateinit var cacheBitmap: Bitmap
    /**
     * Set this back to true after changing points, columnWidth or the view size; otherwise onDraw
     * keeps showing the old cached bitmap.
     */
    var dirty = true
    var columnPaint = Paint()

    /**
     * Sets colours, sizes and alignment once at construction; onDraw later overwrites the dayPaint
     * and tempPaint colours for each column and resets the three tooltip text sizes before each
     * fitText call.
     */
    private fun setupPaints() {
        dayPaint.color = ContextCompat.getColor(context, R.color.mp)
        dayPaint.isAntiAlias = true
        AdTextUtils.setTextSizeScaled(11, dayPaint)
        dayPaint.textAlign = Paint.Align.CENTER
        dayPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        tempPaint.color = ContextCompat.getColor(context, R.color.mq)
        tempPaint.isAntiAlias = true
        tempPaint.textSize = AppUtils.dpToPx(14)
        tempPaint.textAlign = Paint.Align.CENTER

        indexPaint.color = ContextCompat.getColor(context, R.color.mu)
        indexPaint.isAntiAlias = true
        indexPaint.textSize = AppUtils.dpToPx(10)
        indexPaint.textAlign = Paint.Align.CENTER

        columnPaint.color = ContextCompat.getColor(context, R.color.e7)
        barPaint.color = ContextCompat.getColor(context, R.color.c9)

        tipTitlePaint.color = ContextCompat.getColor(context, R.color.mp)
        tipTitlePaint.isAntiAlias = true
        AdTextUtils.setTextSizeScaled(16, tipTitlePaint)
        tipTitlePaint.textAlign = Paint.Align.LEFT
        tipTitlePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        tipDatePaint.color = ContextCompat.getColor(context, R.color.mp)
        tipDatePaint.isAntiAlias = true
        AdTextUtils.setTextSizeScaled(20, tipDatePaint)
        tipDatePaint.textAlign = Paint.Align.LEFT

        tipTempPaint.color = ContextCompat.getColor(context, R.color.o7)
        tipTempPaint.isAntiAlias = true
        tipTempPaint.textSize = AppUtils.dpToPx(10)
        tipTempPaint.textAlign = Paint.Align.CENTER

        tipPaint.color = ContextCompat.getColor(context, R.color.mp)
        tipPaint.isAntiAlias = true
        tipPaint.textSize = AppUtils.dpToPx(14)
        tipPaint.textAlign = Paint.Align.LEFT
    }

    // Bisects the paint's text size until the text fits into the width with less than 10dp to spare.
    fun fitText(s: String, paint: Paint, width: Float): Float {
        // The upper bound starts at the current size, so the text can only shrink, never grow.
        var high = paint.textSize
        var low = 0f
        var measureText = paint.measureText(s)
        // Text that already fits leaves the paint untouched and returns its measured width.
        if (measureText > width) {
            while (true) {
                // Example, with 10dp = 30px and width roughly in proportion to size: 200px text at
                // size 40 with width 150 first tries 20 (100px, fits but with 50px spare, so it
                // keeps going), then 30 (150px, 0px spare), and stops with textSize 30.
                paint.textSize = low + (high - low) / 2
                measureText = paint.measureText(s)
                if (measureText > width) {
                    high = paint.textSize
                } else {
                    low = paint.textSize
                    if (width - measureText < AppUtils.dpToPx(10)) {
                        break
                    }
                }
            }
        }
        // Returns the final measured width and leaves paint.textSize at the chosen size, which the
        // caller then draws with.
        return measureText
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(c: Canvas?) {
        super.onDraw(c)

        // Columns are drawn into an offscreen bitmap only when dirty is set; every later frame
        // just copies the bitmap, so any change to the columns needs dirty set again.
        if (dirty) {
            // The bitmap matches the current view size, and a new one is allocated on every
            // rebuild.
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cacheBitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(cacheBitmap)
            // With no points the method returns before drawing anything, which leaves dirty true
            // and skips the tooltip, so the next frame tries again.
            if (points.isEmpty()) {
                return
            }

            // Extra 6dp that the shaded column gains when roundedBars is false, matching the
            // height of the strip drawn otherwise.
            val tem = AppUtils.dpToPx(6)
            for ((i, point) in points.withIndex()) {
                // The colour is set on every pass because dayPaint is shared; setting only the
                // highlighted case would leave later columns in the highlight colour.
                if (highlightFirst && i == 0) {
                    dayPaint.color = ContextCompat.getColor(context, R.color.ms)
                } else {
                    dayPaint.color = ContextCompat.getColor(context, R.color.mp)
                }
                // The day label is centred on point.visibility, with its baseline 11.5dp from the
                // top (half of 19dp plus 2dp).
                canvas.drawText(point.time, point.visibility, (AppUtils.dpToPx(19) / 2.0F) + AppUtils.dpToPx(2), dayPaint)
                val dr = resources.getDrawable(point.weatherRes, null)
                // The weather icon is a 32dp square centred on the column, spanning 24dp to 56dp
                // from the top.
                dr.setBounds(point.visibility.toInt() - AppUtils.dpToPx(16).toInt(),
                    AppUtils.dpToPx(24).toInt(),
                    point.visibility.toInt() + AppUtils.dpToPx(16).toInt(),
                    AppUtils.dpToPx(56).toInt())
                dr.draw(canvas)

                // Only even columns get the shaded background, which gives alternating stripes;
                // the 1dp inset on each side leaves a gap between neighbouring columns.
                if (i % 2 == 0) {
                    if (roundedBars) {
                        canvas.drawRect(point.humidity + AppUtils.dpToPx(1),
                            barTop,
                            point.humidity + columnWidth - AppUtils.dpToPx(1),
                            barTop + barHeight,
                            columnPaint)
                    } else {
                        canvas.drawRect(point.humidity + AppUtils.dpToPx(1),
                            barTop,
                            point.humidity + columnWidth - AppUtils.dpToPx(1),
                            barTop + barHeight + tem,
                            columnPaint)
                    }
                }

                val bound = point.bounds
                val circlePaint = Paint()
                circlePaint.isAntiAlias = true
                // A zero-height range is drawn as a 3dp-radius dot in tintColor; any other range
                // is a rounded bar shaded from tintColor at its top to textColor at its bottom.
                if (point.bounds.top == point.bounds.bottom) {
                    circlePaint.color = point.tintColor
                    canvas.drawCircle(bound.centerX(), bound.centerY(), AppUtils.dpToPx(3), circlePaint)
                } else {
                    val radii = floatArrayOf(AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3),
                        AppUtils.dpToPx(3)
                    )
                    // The gradient runs from 10px left of centre at the top to 10px right of
                    // centre at the bottom, so it is nearly vertical.
                    circlePaint.shader = LinearGradient(bound.centerX() - 10,
                        bound.top,
                        bound.centerX() + 10,
                        bound.bottom,
                        point.tintColor,
                        point.textColor,
                        Shader.TileMode.CLAMP)
                    val p = Path()
                    p.addRoundRect(bound, radii, Path.Direction.CW)
                    canvas.drawPath(p, circlePaint)
                }

                // Reset on every pass for the same reason as dayPaint, since tempPaint is shared
                // by all columns.
                if (highlightFirst && i == 0) {
                    tempPaint.color = ContextCompat.getColor(context, R.color.ms)
                } else {
                    tempPaint.color = ContextCompat.getColor(context, R.color.mq)
                }

                // Both temperatures are centred on the column and passed through TemperatureUtil
                // for display, with a degree sign appended: max at baseline point.pressure, min at
                // point.uvIndex.
                canvas.drawText("${TemperatureUtil.toDisplayValue(point.maxTemperature.toDouble(), context)}°",
                    point.visibility,
                    point.pressure,
                    tempPaint)
                canvas.drawText("${TemperatureUtil.toDisplayValue(point.minTemperature.toDouble(), context)}°",
                    point.visibility,
                    point.uvIndex,
                    tempPaint)

                // The radii round only the top-left and top-right corners, by 2dp; the strip fills
                // the 6dp directly under barTop + barHeight.
                if (roundedBars) {
                    val radii = floatArrayOf(AppUtils.dpToPx(2),
                        AppUtils.dpToPx(2),
                        AppUtils.dpToPx(2),
                        AppUtils.dpToPx(2),
                        0F,
                        0F,
                        0F,
                        0F
                    )
                    fillPaint.color = point.aqi
                    canvas.drawPath(
                        Path().apply {
                                addRoundRect(RectF(point.humidity + AppUtils.dpToPx(1),
                                    barTop + barHeight,
                                    point.humidity + columnWidth - AppUtils.dpToPx(1),
                                    barTop + barHeight + AppUtils.dpToPx(6)),
                                    radii,
                                    Path.Direction.CW)
                        }, fillPaint)
                }

                // The bottom 16dp of every column is a band in barPaint, with point.weather
                // printed as text 6dp above the view's bottom edge.
                canvas.drawRect(point.humidity + AppUtils.dpToPx(1),
                    height - AppUtils.dpToPx(16),
                    point.humidity + columnWidth - AppUtils.dpToPx(1),
                    height.toFloat(),
                    barPaint)
                canvas.drawText(point.weather.toString(),
                    point.visibility,
                    height - AppUtils.dpToPx(6),
                    indexPaint)
            }
            // The bitmap is copied to the view only after all columns are drawn; clearing dirty
            // then lets later frames skip the rebuild.
            c?.drawBitmap(cacheBitmap, 0F, 0F, null)
            dirty = false
        } else {
            c?.drawBitmap(cacheBitmap, 0F, 0F, null)
        }

        val bgPaint = Paint()

        // The tooltip goes straight onto the view canvas, not into the cache, so moving the touch
        // only needs a redraw, not a rebuild.
        if (touchIndex != -1) {
            bgPaint.color = ContextCompat.getColor(context, R.color.e_)
            bgPaint.maskFilter = BlurMaskFilter(AppUtils.dpToPx(20), BlurMaskFilter.Blur.NORMAL)

            val point = points[touchIndex]

            // The wider of the two spaces beside the touched column's centre, less 20dp, is the
            // most width any tooltip line may take.
            val bXMax = max(width - points[touchIndex].visibility, points[touchIndex].visibility)
            val tipMaxWidth = bXMax - AppUtils.dpToPx(20)
            // Each text size is reset before its fitText call because fitText leaves a shrunken
            // size on the paint from the previous call.
            tipTempPaint.textSize = AppUtils.dpToPx(10)
            // The extraText line counts 16dp more than its text, for the coloured pill drawn
            // around it later.
            val talpwidth = AppUtils.dpToPx(16) + fitText(point.extraText,
                tipTempPaint, tipMaxWidth)
            tipTitlePaint.textSize = AppUtils.dpToPx(16)
            var bXWidth = max(talpwidth, fitText(point.time, tipTitlePaint, tipMaxWidth))
            tipDatePaint.textSize = AppUtils.dpToPx(20)
            bXWidth = max(bXWidth, fitText(point.getDisplayText(), tipDatePaint, tipMaxWidth))
            // Example: lines of 60dp, 90dp and 70dp give 90 + 20 = 110dp; if no line is wider than
            // 90dp, the box still gets the 110dp minimum.
            bXWidth = max(bXWidth + AppUtils.dpToPx(20), AppUtils.dpToPx(110))
            val bYHeight = AppUtils.dpToPx(100)
            val outio = AppUtils.dpToPx(18)
            val bX: Float
            val bX1: Float
            val radii: FloatArray
            val bY: Float
            val bY1: Float
            // The tooltip opens to the right if it fits, else to the left; above the point if there is no room below.
            if ((width - points[touchIndex].visibility) > bXWidth) {
                // Right-hand placement: the box's left edge sits on the column centre.
                bX = points[touchIndex].visibility
                bX1 = bX + bXWidth

                // There is room below only if more than 100dp separate the range marker's centre
                // from the view's bottom; otherwise the box ends at that centre. Radii pairs run
                // top-left, top-right, bottom-right, bottom-left, so in each case the square pair
                // is the corner touching the point.
                if (!(height - points[touchIndex].bounds.centerY() > bYHeight)) {
                    radii = floatArrayOf(outio,
                        outio,
                        outio,
                        outio,
                        outio,
                        outio,
                        0F,
                        0F
                    )
                    bY = points[touchIndex].bounds.centerY() - bYHeight
                    bY1 = points[touchIndex].bounds.centerY()
                } else {
                    radii = floatArrayOf(0F,
                        0F,
                        outio,
                        outio,
                        outio,
                        outio,
                        outio,
                        outio
                    )
                    bY = points[touchIndex].bounds.centerY()
                    bY1 = points[touchIndex].bounds.centerY() + bYHeight
                }
            } else {
                // Left-hand placement: the box's right edge sits on the column centre.
                bX = points[touchIndex].visibility - bXWidth
                bX1 = points[touchIndex].visibility

                if (!(height - points[touchIndex].bounds.centerY() > bYHeight)) {
                    radii = floatArrayOf(outio,
                        outio,
                        outio,
                        outio,
                        0F,
                        0F,
                        outio,
                        outio
                    )
                    bY = points[touchIndex].bounds.centerY() - bYHeight
                    bY1 = points[touchIndex].bounds.centerY()
                } else {
                    radii = floatArrayOf(outio,
                        outio,
                        0F,
                        0F,
                        outio,
                        outio,
                        outio,
                        outio
                    )
                    bY = points[touchIndex].bounds.centerY()
                    bY1 = points[touchIndex].bounds.centerY() + bYHeight
                }
            }

            // Blurred shadow, shifted down below the tooltip body
            var rect = RectF(bX, bY + 14, bX1, bY1 + 14)
            // The shadow is drawn first, so the fill and outline drawn next cover all of it but
            // its blurred lower edge; its 14 offset is in raw pixels, not dp.
            c?.drawPath(Path().apply {
                addRoundRect(rect, radii, Path.Direction.CW)
            }, bgPaint)

            // The same paint is reused for the fill and then for the 1dp outline, so the mask
            // filter is cleared here to keep both from being blurred.
            bgPaint.style = Paint.Style.FILL
            bgPaint.color = ContextCompat.getColor(context, R.color.c9)
            bgPaint.maskFilter = null
            c?.drawPath(Path().apply {
                rect = RectF(bX, bY, bX1, bY1)
                addRoundRect(rect, radii, Path.Direction.CW)
            }, bgPaint)

            bgPaint.style = Paint.Style.STROKE
            bgPaint.strokeWidth = AppUtils.dpToPx(1)
            bgPaint.color = ContextCompat.getColor(context, R.color.cc)
            c?.drawPath(Path().apply {
                rect = RectF(bX, bY, bX1, bY1)
                addRoundRect(rect, radii, Path.Direction.CW)
            }, bgPaint)

            // The title baseline sits 10dp in from the box's left edge and 28dp below its top
            // (10dp padding plus the 18dp corner radius).
            val pad = AppUtils.dpToPx(10)
            val titleX = bX + pad
            val titleY = bY + pad + outio
            c?.drawText(points[touchIndex].time, titleX, titleY, tipTitlePaint)

            // The pill and its text are skipped when extraText is empty; the pill spans from
            // titleX to 16dp past the text width and is filled with the point's aqi colour.
            if (!TextUtils.isEmpty(point.extraText)) {
                tipTitlePaint.measureText(point.time)
                val tempWidth = tipTempPaint.measureText(point.extraText)
                val radii1 = floatArrayOf(outio,
                    outio,
                    outio,
                    outio,
                    outio,
                    outio,
                    outio,
                    outio
                )
                val lxTop = AdTextUtils.addScaledFloat(40, bY)
                val lxRight = titleX + tempWidth + AppUtils.dpToPx(16)
                val lxBottom = AdTextUtils.addScaledFloat(18, AdTextUtils.addScaledFloat(40, bY))
                c?.drawPath(Path().apply {
                            addRoundRect(RectF(titleX,
                                lxTop,
                                lxRight,
                                lxBottom),
                                radii1,
                                Path.Direction.CW)
                }, Paint().apply {
                    style = Paint.Style.FILL_AND_STROKE
                    isAntiAlias = true
                    color = point.aqi
                })

                // tipTempPaint's CENTER alignment centres the text across the pill, and its
                // baseline sits 3dp below the pill's vertical middle.
                c?.drawText(point.extraText, (titleX + lxRight) / 2,
                    AppUtils.dpToPx(3) + (lxTop + lxBottom) / 2, tipTempPaint)
            }

            // The display text sits below the title, offset from titleY through
            // AdTextUtils.addScaledFloat, in the size fitted for tipDatePaint.
            c?.drawText(point.getDisplayText(), titleX, AdTextUtils.addScaledFloat(58, titleY), tipDatePaint)
        }
    }

    /**
     * Uses 75 px for a dimension whenever the parent does not fix it: AT_MOST caps 75 at the
     * offered size and UNSPECIFIED takes 75 as is. Example: AT_MOST 50 gives 50, AT_MOST 300 gives
     * 75, EXACTLY 300 gives 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val height = 75
        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                widthSize
            }
            MeasureSpec.AT_MOST -> {
                min(height, widthSize)
            }
            else -> {
                height
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val newHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                heightSize
            }
            MeasureSpec.AT_MOST -> {
                min(height, heightSize)
            }
            else -> {
                height
            }
        }
        setMeasuredDimension(width, newHeight)
    }

    /**
     * Both constructors build the paints before the first draw; setupPaints reads context, so it
     * runs after the super call.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupPaints()
    }

    /**
     * Down and move events select the first column whose span, from humidity to humidity +
     * columnWidth, contains the touch x; a touch outside every span keeps the previous touchIndex.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)

        if ((event.action == MotionEvent.ACTION_MOVE) || (event.action == MotionEvent.ACTION_DOWN)) {
            // With no points it hands back the base handling instead of claiming the event.
            if (points.size == 0) {
                return super.onTouchEvent(event)
            }

            for (i in points.indices) {
                if ((event.x >= points[i].humidity) && (event.x <= points[i].humidity + columnWidth)) {
                    touchIndex = i
                    break
                }
            }
            // Only the tooltip changes, so the redraw reuses cacheBitmap unless dirty has been
            // set.
            postInvalidate()
            // Returning true from ACTION_DOWN keeps the following move events coming to this view.
            return true
        }
        // Other actions, including up and cancel, return the base result and leave touchIndex as
        // it is.
        return result
    }

}
