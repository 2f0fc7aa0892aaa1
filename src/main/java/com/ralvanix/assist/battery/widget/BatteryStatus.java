/*
 * Compound view that inflates view_battery_status into itself and shows a number, its unit and a
 * line of text; setData fills all three.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.assist.battery.R;

public class BatteryStatus extends RelativeLayout {

    public TextView numView;
    public TextView unitView;
    public TextView textView;

    public BatteryStatus(Context context) {
        super(context);
        initView();
    }

    public BatteryStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors, so the three TextViews are looked up before setData can be
     * called. setData expects the layout to contain all three ids.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_battery_status, this);
        numView = findViewById(R.id.num);
        textView = findViewById(R.id.text);
        unitView = findViewById(R.id.unit);
    }

    public void setData(String num, String unit, String text) {
        numView.setText(num);
        unitView.setText(unit);
        textView.setText(text);
    }
}
