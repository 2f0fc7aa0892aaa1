package com.ralvanix.assist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar of the delete dialogs: a grey track and a filled part for the share
 * done, given as a fraction from 0 to 1.
 */
public class AppSpecialDeleteProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public AppSpecialDeleteProgressView(Context context) {
        this(context, null);
    }

    public AppSpecialDeleteProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSpecialDeleteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#FFE6E8F0"));
        progressPaint.setColor(Color.parseColor("#FF2B31AB"));
    }

    /** Values outside 0..1 are clamped. */
    public void setProgressNum(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressNum(double progress) {
        setProgressNum((float) progress);
    }

    public float getProgressNum() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getPaddingLeft() + width * progress;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
