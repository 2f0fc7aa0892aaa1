/*
 * Lays out visible children in rows, left to right, or right to left when the layout direction is
 * RTL. A new row starts when the next child and its horizontal margins would pass the width inside
 * the padding. onMeasure and onLayout apply the same wrap rule with horizontalSpacing,
 * verticalSpacing and maxLine. When maxLine is nonzero, both passes stop at the first child that
 * would open a row past the limit. The listener is notified at the end of each layout pass.
 */
package com.ralvanix.assist.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralvanix.assist.baseui.R;

/**
 * 自动换行
 */
public class FlowLayout extends ViewGroup {
    //自定义 水平间隔 数值
    public int horizontalSpacing;
    //自定义 垂直间隔 数值
    public int verticalSpacing;

    /**
     * Row limit. 0 means no limit, because both passes only count rows while it is nonzero.
     */
    public int maxLine=0;

    /**
     * Called at the end of every onLayout pass, after the children have been positioned.
     */
    public OnLayoutListener listener;

    public FlowLayout(Context context) {
        this(context,null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
      this(context,attrs,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs!=null){
            // Both spacings are read as pixel sizes and default to 0. The array is recycled in
            // finally, so it is released even if a read throws.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
            try {
                horizontalSpacing=typedArray.getDimensionPixelSize(R.styleable.FlowLayout_layout_horizontalSpacing,0);
                verticalSpacing=typedArray.getDimensionPixelSize(R.styleable.FlowLayout_layout_verticalSpacing,0);
            }finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = getWidth();
        boolean isRtl = getLayoutDirection()==LAYOUT_DIRECTION_RTL;
        int extPaddingLeft=getPaddingLeft();
        int extPaddingRight=getPaddingRight();
        int realWidth = maxWidth - extPaddingLeft - extPaddingRight;

        int left = extPaddingLeft;
        // In RTL, each row starts at the right edge inside the padding, and left moves leftward
        // from there.
        if (isRtl) {
            left = maxWidth - extPaddingRight;
        }
        int top = getPaddingTop();
        int widthUsed = 0;
        int linesNum = 1;
        int lineMaxHeight = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams parms = (MarginLayoutParams) child.getLayoutParams();
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            int belowSpaceTotal = parms.leftMargin + measuredWidth + parms.rightMargin;
            // widthUsed includes the spacing after each earlier child. With realWidth 300,
            // 100-wide children, no margins and spacing 10, widthUsed goes 0, 110, 220, so the
            // third child (220 + 100 > 300) wraps.
            if (widthUsed + belowSpaceTotal > realWidth) {
                // Because && short-circuits, linesNum only increments when a limit is set.
                if (maxLine != 0 && ++linesNum > maxLine) {
                    break;
                }
                // The next row starts below the tallest child of this row, margins included, plus
                // verticalSpacing.
                top += (lineMaxHeight + verticalSpacing);
                left = extPaddingLeft;
                if (isRtl) {
                    left = maxWidth - extPaddingRight;
                }
                widthUsed = 0;
                lineMaxHeight = 0;
            }

            widthUsed = widthUsed + belowSpaceTotal + horizontalSpacing;
            lineMaxHeight = Math.max(lineMaxHeight, measuredHeight + parms.topMargin + parms.bottomMargin);
            int childBegin=left + parms.leftMargin;
            if (isRtl) {
                // In RTL, left is the current right edge of the row, so the child ends its right
                // margin short of it.
                childBegin = left - (parms.rightMargin + measuredWidth);
            }
            child.layout(childBegin, top + parms.topMargin, childBegin + measuredWidth,
                    top + parms.topMargin + child.getMeasuredHeight());

            // Advances by the same amount added to widthUsed, negated in RTL.
            int distance = measuredWidth + parms.leftMargin + parms.rightMargin + horizontalSpacing;
            if (isRtl) {
                distance = -distance;
            }
            left += distance;
        }
        if (listener!=null){
            listener.onLayoutFinished();
        }
    }


    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params or inflated from XML get MarginLayoutParams, which the
        // casts in both passes rely on.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int width = 0;
        int height = 0;
        int widthUsed = 0;
        int realWidth = MeasureSpec.getSize(widthMeasureSpec) - left - right;
        int line = 1;
        int lineMaxHeight = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams parms = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + parms.leftMargin + parms.rightMargin;
            int childHeight = child.getMeasuredHeight() + parms.topMargin + parms.bottomMargin;
            // This is the same wrap test as in onLayout. On a wrap, the finished row's width and
            // height are recorded and the child opens the new row.
            if (widthUsed + childWidth > realWidth) {
                if (maxLine != 0 && ++line > maxLine) {
                    break;
                }
                width = Math.max(widthUsed, width);
                height += (lineMaxHeight + verticalSpacing);
                widthUsed = childWidth + horizontalSpacing;
                lineMaxHeight = childHeight;
            } else {
                widthUsed = widthUsed + horizontalSpacing + childWidth;
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            }

        }
        // Adds in the last row, which the loop never closes.
        width = Math.max(width, widthUsed);
        height += (lineMaxHeight + verticalSpacing);
        width = width + left + right;
        height = height + top + bottom;
        // resolveSize uses the exact size under EXACTLY and caps the content size under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void setMoreTwoLines(boolean moreTwoLines) {
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setOnViewListener(OnLayoutListener listener){
        this.listener=listener;
    }

    public interface OnLayoutListener{
        void onLayoutFinished();
    }
}
