/*
 * Draws a horizontal slider with a rounded track, a filled part and a round knob, and maps touches
 * on it to an integer progress between min and max. The constructor reads colors and stroke width
 * from the BatteryProgress attributes. onSizeChanged records the width that both drawing and touch
 * mapping divide by. onTouchEvent turns each down or move position into a progress, notifies the
 * listener when it changes and redraws.
 */
package com.ralvanix.assist.battery.ui.mode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvanix.assist.battery.R;

import app.device.util.DeviceUtils;

public class CustomSeeker extends FrameLayout {

    public int baseColor = 0xffffff00;
    public int progressColor = 0xffffffff;
    public int circleColor = 0xffffffff;
    public int strokeWidth = DeviceUtils.dipToPx(36.0f);
    public int circleRadius;
    public int width;
    /**
     * The defaults span 10..50; drawing and touch mapping both divide by max - min, so the two
     * must differ.
     */
    public int max = 50;
    public int min = 10;
    public Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int progress;
    public OnSeekerChangeListener seekerListener;


    public CustomSeeker(@NonNull Context context) {
        this(context, null);
    }

    public CustomSeeker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeeker(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array =
                getContext().obtainStyledAttributes(attrs, R.styleable.BatteryProgress, defStyleAttr,
                        0);

        baseColor = array.getColor(R.styleable.BatteryProgress_base_color, baseColor);
        progressColor = array.getColor(R.styleable.BatteryProgress_progress_color, progressColor);
        circleColor = array.getColor(R.styleable.BatteryProgress_circle_color, circleColor);
        // getDimensionPixelOffset yields whole pixels, so the circleRadius derived below is an int
        // half of it, rounded down for odd widths.
        strokeWidth = array.getDimensionPixelOffset(R.styleable.BatteryProgress_progress_stroke_width, strokeWidth);

        array.recycle();

        progressPaint.setColor(progressColor);
        basePaint.setColor(baseColor);
        progressPaint.setStrokeWidth(strokeWidth);
        basePaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(circleColor);

        // The knob's radius is half the track's thickness, so its diameter equals the stroke. The
        // track is inset by this radius at each end so the round caps and the knob stay inside the
        // view.
        circleRadius = strokeWidth / 2;

        setBackgroundResource(R.color.transparent);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track and knob sit on y = circleRadius, the vertical middle of a stroke whose top
        // touches the view's top edge.
        canvas.drawLine(circleRadius, circleRadius, width - circleRadius, circleRadius, basePaint);
        // The filled length scales progress into the usable span width - 2r. For example, width
        // 300, r 18, min 10, max 50 and progress 30 give 264 * 20 / 40 + 18 = 150.
        canvas.drawLine(circleRadius, circleRadius,
                (width - circleRadius * 2) * (progress - min) / (max - min) + circleRadius,
                circleRadius, progressPaint);
        canvas.drawCircle(circleRadius + (width - circleRadius * 2) * (progress - min) / (max - min), circleRadius, circleRadius, circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw and onTouchEvent; it stays 0 until the first layout pass.
        width = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch x is clamped to [circleRadius, width - circleRadius] so the computed
                // value stays within min..max.
                float x = event.getX();
                if (x < circleRadius) {
                    x = circleRadius;
                } else {
                    if (x > width - circleRadius) {
                        x = width - circleRadius;
                    }
                }
                // This is the inverse of the drawing map, truncated toward zero. With width 300, r
                // 18 and range 10..50, x = 150 gives (132 * 40 / 264) + 10 = 30.
                int ans = (int) ((x - circleRadius) * (max - min) / (width - circleRadius * 2)) + min;
                // The listener hears only real changes, so dragging within one step sends nothing.
                if (progress != ans) {
                    progress = ans;
                    if (seekerListener != null) {
                        seekerListener.onProgressChanged(progress);
                    }
                }
                postInvalidate();
                break;
            // Move handling repeats the down logic, so dragging keeps updating the value.
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                if (x < circleRadius) {
                    x = circleRadius;
                } else {
                    if (x > width - circleRadius) {
                        x = width - circleRadius;
                    }
                }
                ans = (int) ((x - circleRadius) * (max - min) / (width - circleRadius * 2)) + min;
                if (progress != ans) {
                    progress = ans;
                    if (seekerListener != null) {
                        seekerListener.onProgressChanged(progress);
                    }
                }
                postInvalidate();
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the moves after a down.
        return true;
    }

    public void setOnSeekerChange(OnSeekerChangeListener l) {
        seekerListener = l;
    }

    /**
     * Clamps to 0..max and redraws. It does not notify the listener; only touches do.
     */
    public void setProgress(int p) {
        if (p > max) {
            progress = max;
        } else if (p < 0) {
            progress = 0;
        }else {
            progress = p;
        }
        postInvalidate();
    }

    public interface OnSeekerChangeListener {
        void onProgressChanged(int progress);
    }
}
