/*
 * Base view for charts that measures itself at 300 by 300 pixels by default and, in its
 * constructor, creates the grid, text and point paints and the grid path that RecordChart draws
 * with. Because these are assigned through a cast to RecordChart, every instance must be a
 * RecordChart.
 */
package com.ralvanix.assist.battery.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralvanix.assist.base.utils.Utils;

import app.util.BitmapHelper;

public abstract class Chart extends View {

    /**
     * Default chart view layout width and height.
     */
    protected static final int DEFAULT_WIDTH = 300;
    protected static final int DEFAULT_HEIGHT = 300;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paints and the path are fields of RecordChart.
        RecordChart chart = (RecordChart) this;
        chart.setLayerType(LAYER_TYPE_HARDWARE, null);
        chart.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stays 1.0 if reading the app's display metrics throws, so the text size then falls back
        // to 8 pixels.
        float scaledDensity = 1.0f;
        chart.gridPaint.setStrokeWidth((float) BitmapHelper.dpToPx(1f));
        chart.gridPaint.setStyle(Paint.Style.STROKE);
        chart.gridPaint.setColor(Color.parseColor("#1fffffff"));
        chart.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chart.textPaint.setColor(Color.parseColor("#CCffffff"));
        try {
            scaledDensity = Utils.getApp().getResources().getDisplayMetrics().scaledDensity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 8 sp rounded to whole pixels: with a scaled density of 2.75, 8 × 2.75 + 0.5 = 22.5,
        // which is cast to 22.
        chart.textPaint.setTextSize((int) (8 * scaledDensity + 0.5f));
        chart.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chart.pointPaint.setColor(Color.WHITE);
        chart.pointPaint.setStyle(Paint.Style.FILL);
        chart.gridPath = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize keeps 300 when the parent leaves the size open, takes the parent's size when
        // exact, and takes the smaller of the two under an upper limit.
        int width = resolveSize(DEFAULT_WIDTH, widthMeasureSpec);
        int height = resolveSize(DEFAULT_HEIGHT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
