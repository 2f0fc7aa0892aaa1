/*
 * Draws a 270-degree gauge: a base arc, a progress arc over it and 19 evenly spaced dots inside
 * them. Progress comes either from setPercentValue, which sets the arc's sweep at once, or from
 * setPercentAnim. setPercentAnim runs a ValueAnimator up to 100, and AnimationUpdateListener grows
 * the sweep until it reaches the target. While an animation is unfinished, onDraw keeps requesting
 * frames. onSizeChanged derives the arc bounds, center and dot radius that onDraw uses, so drawing
 * needs a layout pass first.
 */
package com.ralvanix.assist.battery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.ralvanix.assist.battery.R;

import app.device.util.DeviceUtils;

public class BatteryMainView extends RelativeLayout {

    public int baseColor = 0xffffff00;
    public int progressColor = 0xffffffff;
    public int strokeWidth = DeviceUtils.dipToPx(8.0f);
    public Paint outerPaint;
    public Paint progressPaint;
    public Paint dotPaint;
    public RectF outerRect;
    public RectF innerRect;

    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;
    public int width;
    public int height;

    //最小值
    public float minPercent = 0.0f;
    //当前值
    public float currentPercent = 0.0f;
    //最大值
    public float maxPercent = 100.0f;
    //扫过的角度
    public float sweepAngle = 270;
    //开始的角度
    public float startAngle = 135;
    public float innerStartAngle = 135;
    public float targetPercent;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * Angle between neighboring dots is 270 / 18 = 15 degrees, so 19 dots cover both ends of the
     * sweep.
     */
    public float tickAngle = sweepAngle / 18;
    public float dotRadius = DeviceUtils.dipToPx(1.0f);
    /**
     * Starts at the full sweep, so the progress arc is drawn full until a value is set.
     */
    public float progressSweep = sweepAngle;
    public float scale = 1;
    public int tickWidth = 2;
    public int tickLength = 4;
    public int circleColor = 0xffffff00;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public long duration = 2000;
    public ValueAnimator animator;
    /**
     * Stays false while an animation runs, and onDraw then keeps calling postInvalidate. The
     * update listener sets it once the animated value reaches 100.
     */
    public boolean animationDone;
    public OnValueChangeListener valueChangeListener;

    public BatteryMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BatteryMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.BatteryProgress, defStyle, 0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Screens with height/width below 1.8 at 320 dpi or less get scale 0.9, which onMeasure
        // applies to both dimensions. For example, 720 wide by 1280 high gives a ratio of about
        // 1.78.
        if ((h / (float) w) < 1.8 && dpi <= 320) {
            scale = 0.9f;
        }
        if (dpi > 320) {
            tickLength *= 2;
            tickWidth *= 2;
        }
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Padding grows by half the stroke width because a stroked arc is centered on its bounding
        // oval, and half the stroke would otherwise fall outside the view.
        paddingTop += strokeWidth / 2;
        paddingLeft += strokeWidth / 2;
        paddingRight += strokeWidth / 2;
        paddingBottom += strokeWidth / 2;

        baseColor = array.getColor(R.styleable.BatteryProgress_base_color, baseColor);
        progressColor = array.getColor(R.styleable.BatteryProgress_progress_color, progressColor);
        strokeWidth = array.getDimensionPixelOffset(R.styleable.BatteryProgress_progress_stroke_width, strokeWidth);
        circleColor = array.getColor(R.styleable.BatteryProgress_circle_color, circleColor);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(strokeWidth);
        outerPaint.setColor(baseColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeCap(Paint.Cap.SQUARE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(false);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(circleColor);

        // One animator is reused for every setPercentAnim call, and its update listener is what
        // advances the animation state.
        animator = new ValueAnimator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AnimationUpdateListener());
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getdBaserPainterColor() {
        return baseColor;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so its listener no longer changes the progress after the view is
        // detached.
        animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制外层的圆圈
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, outerPaint);
        //绘制内层进度的圆圈
        canvas.drawArc(innerRect, innerStartAngle, progressSweep, false, progressPaint);
        //绘制小圆点
        for (int i = 0; i < 19; i++) {
            // Dot i sits at -(135 + 15i) degrees in math orientation, and y is subtracted because
            // screen y grows downward. For i = 0, the cos and sin of -135 degrees are both about
            // -0.707, so the first dot lands lower-left at (cx - 0.707r, cy + 0.707r), where the
            // arc starts. For i = 18 the angle is -405, which is -45 degrees, the lower-right end.
            double angle = (-startAngle - tickAngle * i) * 2 * Math.PI / 360;
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY - radius * Math.sin(angle));
            canvas.drawCircle(x, y, dotRadius, dotPaint);
        }
        // Once the animation has reached 100 the loop stops. Until then each frame schedules the
        // next, so the arc follows the animator.
        if (animationDone) {
            return;
        }
        postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes whatever their mode and scales them; no child is measured here.
        setMeasuredDimension((int) (w * scale),
                (int) (h * scale));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        outerRect = new RectF();
        // Both rects span the padded area, so the arcs sit inside the stroke-inset edge of the
        // view.
        outerRect.set(paddingLeft, paddingTop, w - paddingRight, height - paddingBottom);

        innerRect = new RectF();
        innerRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        // Integer division, so an odd width puts the center half a pixel to the left.
        centerX = width / 2;
        centerY = height / 2;
        // The dots sit inside the arcs: the padded half-width less two strokes, then less another
        // 15dp. It is computed in int arithmetic before becoming a float.
        radius = (width - paddingLeft - paddingRight - strokeWidth * 2) / 2 - DeviceUtils.dipToPx(15.0f);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener l) {
        this.valueChangeListener = l;
    }

    public void setPercentAnim(float anim) {
        // Once a call has set a target of maxPercent or more, later calls return at once and the
        // gauge keeps its last animation.
        if (targetPercent >= maxPercent) {
            return;
        }
        // Each call restarts from minPercent. The target is clamped to minPercent..maxPercent, so
        // 140 becomes 100 and -5 becomes 0.
        currentPercent = minPercent;
        targetPercent = anim;
        targetPercent = Math.min(targetPercent, maxPercent);
        targetPercent = Math.max(targetPercent, minPercent);
        animationDone = false;
        invalidate();
        if ((anim <= maxPercent || anim >= minPercent) && animator != null) {
            // The animator always runs to 100 rather than to the target, so the value listener
            // hears the whole range. The arc stops growing at the target, and animationDone turns
            // true only at 100.
            animator.setFloatValues(currentPercent, 100);
            animator.setDuration(duration);
            animator.start();
        }
    }

    public void setPercentValue(float angle) {
        // Sets the sweep directly, without animation, on a 0..100 scale whatever maxPercent is.
        // For example, 50 gives 270 * 50 / 100 = 135 degrees.
        progressSweep = (sweepAngle * angle) / 100;
        invalidate();
    }

    /**
     * Stores the color only; the paint built in the constructor is not updated here.
     */
    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setdBaserPainterColor(int color) {
        baseColor = color;
    }

    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public AnimationUpdateListener() {
            super();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is a boxed Float because the animator was given float values.
            Float value = (Float) animation.getAnimatedValue();
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(value);
            }
            currentPercent = value;
            // While the animated value is at or below the target, the sweep follows it; past the
            // target it is pinned to the target's share. With target 60 the arc grows to 162
            // degrees (0.6 * 270) and stays there while the animator runs on to 100.
            if (currentPercent <= targetPercent) {
                progressSweep = sweepAngle * value / maxPercent;
            } else {
                progressSweep = (targetPercent / maxPercent) * sweepAngle;
            }
            // animationDone flips only when the animated value equals exactly 100, which ends the
            // redraw loop in onDraw.
            if (currentPercent == 100) {
                animationDone = true;
            }
        }
    }
}
