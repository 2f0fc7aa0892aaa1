/*
 * Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, a JitPack library not served
 * here). A line chart view: it draws each data set's points joined by a line, optionally the
 * filled area under it and circles on the points, over the left axis' grid and labels and the
 * x axis' labels. Every axis takes its range from the data unless it was fixed.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        setClickable(enabled);
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public LineData getData() {
        return data;
    }

    /** Sets the data and the axes' ranges from it; invalidate() draws it. */
    public void setData(LineData data) {
        this.data = data;
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            range[0] = Math.min(range[0], set.getYMin());
            range[1] = Math.max(range[1], set.getYMax());
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        // An axis without sets of its own follows the other one, as both share the drawing area.
        if (left[0] > left[1]) {
            left = right[0] > right[1] ? new float[]{0f, 0f} : right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(left[0], left[1]);
        axisRight.calculate(right[0], right[1]);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        paint.setTextSize(dp(10));
        float labelHeight = paint.getFontSpacing();
        RectF content = new RectF(getPaddingLeft() + dp(8), getPaddingTop() + labelHeight,
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - dp(4));
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft) + dp(4);
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight) + dp(4);
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                content.top += labelHeight;
            } else {
                content.bottom -= labelHeight + dp(4);
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        drawYAxis(canvas, content, axisLeft, true);
        drawYAxis(canvas, content, axisRight, false);
        drawXAxis(canvas, content);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, content, set);
        }
    }

    private float labelWidth(YAxis axis) {
        float width = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(labelValue(axis, i), axis)));
        }
        return width;
    }

    private static float labelValue(com.github.mikephil.charting.components.AxisBase axis, int i) {
        int count = axis.getLabelCount();
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (count - 1);
    }

    private float yToPixel(YAxis axis, RectF content, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private float xToPixel(RectF content, float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        for (int i = 0; i < count; i++) {
            float value = labelValue(axis, i);
            float y = yToPixel(axis, content, value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setPathEffect(axis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(content.left, y);
                grid.lineTo(content.right, y);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
            }
            String label = axis.getValueFormatter().getAxisLabel(value, axis);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label, leftSide ? content.left - dp(4) : content.right + dp(4),
                    y + paint.getTextSize() / 3f, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getGridColor());
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getGridColor());
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        int count = xAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = labelValue(xAxis, i);
            float x = xToPixel(content, value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float y = top ? content.top - dp(4) : content.bottom + paint.getFontSpacing();
            canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value, xAxis), x, y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, LineDataSet set) {
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = xToPixel(content, entries.get(i).getX());
            float y = yToPixel(axis, content, entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            float base = yToPixel(axis, content, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
            fill.lineTo(xToPixel(content, entries.get(entries.size() - 1).getX()), base);
            fill.lineTo(xToPixel(content, entries.get(0).getX()), base);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry entry : entries) {
            float x = xToPixel(content, entry.getX());
            float y = yToPixel(axis, content, entry.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(new com.github.mikephil.charting.formatter.ValueFormatter() {
                }.getFormattedValue(entry.getY()), x, y - dp(6), paint);
            }
        }
    }
}
