/*
 * Slides a horizontal segment, 4/9 of the view's width, across the vertical middle from left to
 * right, wrapping it around the edges. The first onDraw starts a cycle in which scheduleAnimation
 * runs a 0-to-1 animator over period milliseconds and then posts itself again after that duration.
 * onDraw turns the animator's value into the segment's position.
 */
package com.ralvanix.assist.baseui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralvanix.assist.baseui.R;

public class SquareLine extends View {

    public Context context;
    public ValueAnimator animator;
    public Paint paint;
    //嗖啊一下的时间
    public int period = 1500;
    public boolean started = false;
    public float progress = 0;

    public SquareLine(Context context) {
        super(context);
        this.context = context;
        initPaint(null);
    }

    public SquareLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint(attrs);
    }

    public final void initPaint(AttributeSet attrs) {
        // The colour comes from scrollColor, falling back to white90. The stroke is 10 px.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SquareLine);
        int defaultColor = getContext().getResources().getColor(R.color.white90);
        int line = typedArray.getColor(R.styleable.SquareLine_scrollColor, defaultColor);
        paint = new Paint();
        paint.setColor(line);
        paint.setStrokeWidth(10);
    }

    public final void scheduleAnimation() {
        // The first call builds and starts the animator. Later calls restart the same one.
        if (animator == null) {
            animator = getValueAnimator();
        } else {
            animator.start();
        }
        invalidate();
        this.postDelayed(() -> {
            scheduleAnimation();
            invalidate();
        }, animator.getDuration());
    }

    public ValueAnimator newAnimator;

    private ValueAnimator getValueAnimator() {
        newAnimator = ValueAnimator.ofFloat(0, 1);
        newAnimator.setDuration(period);
        newAnimator.setInterpolator(new LinearInterpolator());
        newAnimator.start();
        invalidate();
        return newAnimator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting the cycle here ensures animator is set before it is read below.
        if (!started) {
            started = true;
            scheduleAnimation();
        }

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int step = width / 9;
        if (animator.isRunning()) {
            progress = ((float) animator.getAnimatedValue());
        }
        // With width 900 (step 100) and progress 0.8, this draws 720 to 1120 and the copy below
        // draws -180 to 220, so the visible parts join across the edge.
        canvas.drawLines(new float[]{getLinePosition(progress), height / 2, getLinePosition(
                progress) + 4 * step, height / 2}, paint);
        canvas.drawLines(new float[]{getLinePosition(progress) - width, height / 2,
                getLinePosition(progress) + 4 * step - width, height / 2}, paint);
        if (animator.isRunning()) {
            this.invalidate();
        }
    }

    public final float getLinePosition(float progress) {
        return getMeasuredWidth() * 1f / 1 * progress;
    }

    public void setSquareColor(int color) {
        // The new paint is used from the next draw onward.
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(10);
    }
}
