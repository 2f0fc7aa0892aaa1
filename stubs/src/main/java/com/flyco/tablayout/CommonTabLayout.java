/*
 * Stands in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, a JitPack library not
 * served here). A bottom tab bar: one equal-width tab per CustomTabEntity with its icon above its
 * title; the current tab shows its selected icon and title color, a tap switches tabs and tells the
 * OnTabSelectListener, and a small dot can be shown on a tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<View> tabViews = new ArrayList<>();
    private int currentTab;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per entity; the current tab is kept when it still exists. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(tabEntities.get(i));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    private View createTab(CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View dot = new View(context);
        dot.setTag("dot");
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.parseColor("#FD481F"));
        dot.setBackground(dotShape);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = dp(14);
        dotParams.topMargin = dp(4);
        tab.addView(dot, dotParams);
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            TextView title = tab.findViewWithTag("title");
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            ImageView icon = tab.findViewWithTag("icon");
            icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            tab.setSelected(selected);
        }
    }

    /** Acts as a tap on this tab: selects it, or reports a reselect when it is already current. */
    public void onTabClick(int position) {
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /** Shows the small dot on this tab. */
    public void showDot(int position) {
        setDotVisibility(position, VISIBLE);
    }

    /** Hides the dot of this tab. */
    public void hideMsg(int position) {
        setDotVisibility(position, GONE);
    }

    private void setDotVisibility(int position, int visibility) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        tabViews.get(position).findViewWithTag("dot").setVisibility(visibility);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
