package com.ralvanix.assist.battery.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected one in the middle, two more above and below. Dragging or
 * flinging turns it; it always comes to rest on one item, which is then reported.
 */
public class WheelPicker<T> extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<T> dataList = new ArrayList<>();
    private Format dataFormat;
    private String maximumWidthText = "";
    private int currentPosition;
    private OnWheelChangeListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int itemHeight;
    /** How far the wheel is turned, in pixels: position times itemHeight when at rest. */
    private int offset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        selectedPaint.set(textPaint);
        selectedPaint.setColor(Color.WHITE);
        itemHeight = (int) (textPaint.getTextSize() * 2);
        scroller = new Scroller(context);
    }

    public void setItemMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    public void setDataFormat(Format format) {
        dataFormat = format;
        invalidate();
    }

    public void setDataList(List<T> list) {
        dataList = list;
        setCurrentPosition(Math.min(currentPosition, Math.max(0, list.size() - 1)), false);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        if (smoothScroll) {
            scroller.startScroll(0, offset, 0, position * itemHeight - offset);
            postOnAnimation(scrollStep);
        } else {
            offset = position * itemHeight;
            settle();
        }
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private String textOf(T item) {
        return dataFormat != null ? dataFormat.format(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) textPaint.measureText(maximumWidthText) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        int first = offset / itemHeight - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i < dataList.size() && i <= first + VISIBLE_ITEMS + 2; i++) {
            float y = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? selectedPaint : textPaint;
            canvas.drawText(textOf(dataList.get(i)), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                scroller.fling(0, offset, 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, maxOffset());
                // Come to rest on the item nearest to where the fling ends.
                int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(clamp(end));
                velocityTracker.recycle();
                velocityTracker = null;
                postOnAnimation(scrollStep);
                break;
            default:
                break;
        }
        return true;
    }

    /** One frame of a fling or smooth scroll; the wheel settles once the scroller is done. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean moving = scroller.computeScrollOffset();
            offset = scroller.getCurrY();
            if (moving && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                settle();
            }
            invalidate();
        }
    };

    private int maxOffset() {
        return Math.max(0, dataList.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }

    /** Snaps to the nearest item and reports it when the selection changed. */
    private void settle() {
        int position = Math.round(offset / (float) itemHeight);
        offset = position * itemHeight;
        if (position != currentPosition && position < dataList.size()) {
            currentPosition = position;
            if (listener != null) {
                listener.onWheelChanged(dataList.get(position), position);
            }
        }
    }

    public interface OnWheelChangeListener {
        void onWheelChanged(Object item, int position);
    }
}
