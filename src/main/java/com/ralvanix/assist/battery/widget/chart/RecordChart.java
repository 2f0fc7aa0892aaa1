/*
 * Draws a scatter chart of battery records: an 11-line vertical grid labelled 0 to 100 along x, a
 * horizontal grid stepping by valueStep along y, a unit caption, a footer caption, and one small
 * dot per ChartPoint. onSizeChanged must run before onDraw, because it fills chartBounds and
 * plotArea from the view size and margins and derives yLineCount. setData swaps the record list
 * and requests a redraw.
 */
package com.ralvanix.assist.battery.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralvanix.assist.battery.R;

import app.util.BitmapHelper;
import com.ralvanix.assist.battery.model.chart.entry.ChartPoint;
import app.core.common.records.feature.battery.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordChart extends Chart {

    public RectF chartBounds = new RectF(); // chart bounds.
    public RectF plotArea = new RectF(); // plot area.

    /**
     * Margin values
     */
    public int topMargin = BitmapHelper.dpToPx(26f);
    public int bottomMargin = BitmapHelper.dpToPx(40f);
    public int rightMargin = BitmapHelper.dpToPx(24f);
    public int leftMargin = BitmapHelper.dpToPx(30f);
    public int xLabelGap = BitmapHelper.dpToPx(6f);
    public int yLabelGap = BitmapHelper.dpToPx(6f);
    public int unitGap = BitmapHelper.dpToPx(6f);

    /**
     * y轴最大值
     */
    public float maxValue = ChartUtils.getMaxValue();
    /**
     * 步长
     */
    public int valueStep = 500;
    /**
     * y轴线的条数
     */
    public int yLineCount = 0;

    /**
     * 单位
     */
    public String unit = "mAh";

    /**
     * 底部图表描述文字
     */
    public String scopeLabel = getContext().getString(R.string.BatteryProtection_Consume_Charge_Scope);

    /**
     * Paint
     */
    public Paint gridPaint;
    public Paint textPaint;
    public Paint pointPaint;

    /**
     * Chart path
     */
    public Path gridPath;
    public List<ChartPoint> records = new ArrayList<>();

    public RecordChart(Context context) {
        super(context);
    }

    public RecordChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 
     * Function Description: draw grid&label.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Vertical lines && x-axis labels.
        int cc = 0, label = 0;
        canvas.save();
        canvas.clipRect(chartBounds);
        // Eleven passes, cc 0 to 10, put lines at tenths of the plot width with labels 0, 10, up
        // to 100; at cc 5 the line is at half width and reads 50, the same scale used for point
        // levels.
        while (cc <= 10) {
            float offset = (plotArea.right - plotArea.left) * cc / 10f;
            gridPath.moveTo(plotArea.left + offset, plotArea.bottom);
            gridPath.lineTo(plotArea.left + offset, plotArea.top);

            // Subtracting half the label width centres the label under its line.
            float x = plotArea.left + offset - ChartUtils.getTextWidth(textPaint, String.valueOf(label)) / 2f;
            float y = plotArea.bottom + (float) xLabelGap + ChartUtils.getTextHeight(textPaint);
            canvas.drawText(String.valueOf(label), x, y, textPaint);
            cc++;
            label += 10;
        }
        canvas.drawPath(gridPath, gridPaint);
        canvas.restore();
        // Horizontal lines && y-axis labels.
        cc = 0;
        label = 0;
        canvas.save();
        canvas.clipRect(chartBounds);
        while (cc <= yLineCount) {
            float offset = (plotArea.bottom - plotArea.top) * cc / yLineCount;
            gridPath.moveTo(plotArea.left, plotArea.bottom - offset);
            gridPath.lineTo(plotArea.right, plotArea.bottom - offset);
            // Only even lines get labels, so with step 500 the axis reads 0, 1000, 2000, 3000.
            if (cc % 2 == 0) {
                float x = plotArea.left - (float) yLabelGap - ChartUtils.getTextWidth(textPaint, String.valueOf(label));
                // Dropping the baseline by two-thirds of the text height sets the label's digits
                // roughly level with its line.
                float y = plotArea.bottom + ChartUtils.getTextHeight(textPaint) / 1.5f - offset;
                canvas.drawText(String.valueOf(label), x, y, textPaint);
            }
            cc++;
            label += valueStep;
        }
        canvas.drawPath(gridPath, gridPaint);
        canvas.restore();

        // Coordinate unit.
        float unitX = plotArea.left - ChartUtils.getTextWidth(textPaint, String.valueOf(unit)) / 2;
        float unitY = plotArea.top - (float) unitGap;
        canvas.drawText(String.valueOf(unit), unitX, unitY, textPaint);
        // Scope label.
        float descX = (chartBounds.right - chartBounds.left) / 2 - textPaint.measureText(scopeLabel) / 2;
        float descY = plotArea.bottom + (float) xLabelGap * 2 + ChartUtils.getTextHeight(textPaint) * 2;
        canvas.drawText(scopeLabel, descX, descY, textPaint);
        // Draw data.
        List<ChartPoint> data = this.records;
        canvas.save();
        canvas.clipRect(chartBounds);
        for (ChartPoint point : data) {
            // Level is a 0 to 100 percentage across the plot width, and consumption is scaled
            // upward against maxValue: level 50 with consumption 1500 and maxValue 3000 lands at
            // the plot centre.
            float x = point.level / 100f * (plotArea.right - plotArea.left) + plotArea.left;
            float y = plotArea.bottom - point.consumption / maxValue * (plotArea.bottom - plotArea.top);
            canvas.drawCircle(x, y, BitmapHelper.dpToPx(1f), this.pointPaint);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartBounds.set(0, 0, w, h);
        plotArea.set(leftMargin, topMargin, w - rightMargin, h - bottomMargin);
        // The ratio is truncated, so maxValue 3200 with step 500 gives 6.
        yLineCount = (int) (maxValue / valueStep);
    }

    /**
     * @Description: set data.
     * @param entries :data.
     */
    public void setData(ArrayList<ChartPoint> entries) {
        // Keeps the caller's list itself, so later changes to it show on the next draw; invalidate
        // schedules that redraw.
        this.records = entries;
        invalidate();
    }
}
