package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.mode.ModeItem;
import app.util.ClickUtils;

/**
 * Vertical list of mode tabs; children are expected to carry a ModeItem as their tag.
 */
public class ModeLayout extends LinearLayout implements View.OnClickListener {

    public int tabCount;
    public ModeLayout.OnModeSelectListener listener;
    public View selectedView;

    public ModeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ModeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped. The listener must be set before any click, as it is
        // called without a null check.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ModeItem item = (ModeItem) v.getTag();
        listener.runWhenResumed(item);
    }

    public void setCurrentTab(int position) {
        // tabCount is never set in this class, so positions are ignored unless a caller assigns
        // it.
        if (position >= tabCount || position < 0) {
            return;
        }
        View tabView = getChildAt(position);
        // Selection moves only when the tab changes, so exactly one child stays selected.
        if (selectedView != tabView) {
            tabView.setSelected(true);
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = tabView;
        }

    }

    public interface OnModeSelectListener {
        void runWhenResumed(ModeItem item);
    }
}
