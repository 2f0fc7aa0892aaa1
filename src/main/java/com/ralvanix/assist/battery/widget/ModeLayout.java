/*
 * Stacks one ModeView per ModeItem vertically, keeps at most one of them selected, and forwards
 * taps to an OnModeSelectListener with the tapped item. setTabItems rebuilds both the children and
 * the count that setCurrentTab checks against, so it must run before a tab can be selected.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import app.shared.core.battery.mode.ModeItem;
import app.util.ClickUtils;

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
        // Taps that ClickUtils.isFastClick reports as too quick are dropped. The rest need a
        // listener to have been set, since it is called without a null check.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The tag was set by setTabItems, so only views it added reach here carrying a ModeItem.
        ModeItem item = (ModeItem) v.getTag();
        listener.runWhenResumed(item);
    }

    public void setCurrentTab(int position) {
        // Positions outside the items that setTabItems placed are ignored.
        if (position >= tabCount || position < 0) {
            return;
        }
        View tabView = getChildAt(position);
        // Selecting the already selected view does nothing; otherwise the new view is selected
        // before the old one is cleared.
        if (selectedView != tabView) {
            tabView.setSelected(true);
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = tabView;
        }

    }

    public void setOnModeSelectListener(OnModeSelectListener listener) {
        this.listener = listener;
    }

    /** One ModeView a mode, in order, tagged with its item; a tap on one reports its item. */
    public void setTabItems(List<ModeItem> items) {
        removeAllViews();
        // The old children are gone, so the stale selection is dropped and no tab is selected
        // until setCurrentTab is called.
        selectedView = null;
        for (ModeItem item : items) {
            ModeView view = new ModeView(getContext());
            view.iconView.setImageResource(item.iconRes);
            view.iconContainer.setBackgroundResource(item.backgroundRes);
            view.titleView.setText(item.titleRes);
            view.descView.setText(item.descRes);
            view.setTag(item);
            view.setOnClickListener(this);
            addView(view);
        }
        // Set after the loop, so the bound matches the number of children just added.
        tabCount = items.size();
    }

    public interface OnModeSelectListener {
        void runWhenResumed(ModeItem item);
    }
}
