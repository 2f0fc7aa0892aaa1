/*
 * Inflates the view_mode layout into this vertical, centered LinearLayout. It exposes the icon,
 * icon container, title and description views for a caller to fill, as ModeLayout does for each
 * mode.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.assist.battery.R;

public class ModeView extends LinearLayout implements View.OnClickListener {


    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public View iconContainer;


    public ModeView(Context context) {
        super(context);
        initView(context);
    }

    public ModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context ctx) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views as children of this view, so the findViewById
        // calls below search them.
        LayoutInflater.from(ctx).inflate(R.layout.view_mode, this,true);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        iconContainer = findViewById(R.id.fl_icon);
    }

    @Override
    public void onClick(View v) {

    }
}
