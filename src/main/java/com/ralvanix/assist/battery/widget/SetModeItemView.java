/*
 * Row view with a title and a description inflated from view_set_mode_item. setData fills them
 * from a string resource id plus either a resource id or a literal string.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.assist.battery.R;

public class SetModeItemView extends RelativeLayout {

    public TextView titleView;
    public TextView descView;

    public SetModeItemView(Context context) {
        super(context);
        initView(context);
    }

    public SetModeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Any Throwable from inflation is printed and swallowed, so either field may stay null.
     */
    public final void initView(Context ctx) {
        try {
            LayoutInflater.from(ctx).inflate(R.layout.view_set_mode_item, this, true);
            titleView = findViewById(R.id.title);
            descView = findViewById(R.id.desc);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each field is checked for null, so after a failed inflation setData does nothing instead of
     * throwing.
     */
    public void setData(int title, int desc) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }

    /**
     * Same null checks, but desc is shown as the given text rather than looked up as a resource.
     */
    public void setData(int title, String desc) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }

}
