/*
 * Shows the battery either in a charging layout, which highlights one of three charging stages by
 * battery level, or in a usage layout with three time estimates scaled from a stored figure. Each
 * set method shows its own layout and hides the other. Both return early when inflation failed,
 * because initView catches errors and leaves the views null.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.battery.R;

import app.util.PreferenceStore;

public class BatteryStatusBar extends RelativeLayout {

    public TextView usingView1;
    public TextView usingView2;
    public TextView usingView3;
    public TextView normalChargeView;
    public TextView chargingView;
    public TextView turbulentView;
    public ConstraintLayout chargeLayout;
    public ConstraintLayout usingLayout;

    public BatteryStatusBar(Context context) {
        super(context);
        initView();
    }

    public BatteryStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Any exception during inflation is printed and swallowed, leaving the later fields null; the
     * set methods check chargeLayout before use.
     */
    public final void initView() {
        try {
            setGravity(14);
            LayoutInflater.from(getContext()).inflate(R.layout.view_battery_status_bar, this);

            chargeLayout = findViewById(R.id.layout_charge);
            usingLayout = findViewById(R.id.layout_using);

            usingView1 = findViewById(R.id.using1);
            usingView2 = findViewById(R.id.using2);
            usingView3 = findViewById(R.id.using3);

            normalChargeView = findViewById(R.id.tv_normal_charge);
            chargingView = findViewById(R.id.tv_charging_2);
            turbulentView = findViewById(R.id.tv_turbulent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setChargeStatus(int batteryLevel) {
        if (chargeLayout == null) {
            return;
        }
        usingLayout.setVisibility(GONE);
        chargeLayout.setVisibility(VISIBLE);

        // The highlighted stage gets color c5 and the others get i1_3. Below 100 the first stage
        // is highlighted and exactly 100 highlights the third. Any level above 100 colors the
        // second stage with c5 while still selecting the first.
        if (batteryLevel < 100) {
            normalChargeView.setTextColor(ContextCompat.getColor(getContext(), R.color.c5));
            chargingView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));
            turbulentView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));

            normalChargeView.setSelected(true);
            chargingView.setSelected(false);
            turbulentView.setSelected(false);
        } else if (batteryLevel == 100) {
            normalChargeView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));
            chargingView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));
            turbulentView.setTextColor(ContextCompat.getColor(getContext(), R.color.c5));

            normalChargeView.setSelected(false);
            chargingView.setSelected(false);
            turbulentView.setSelected(true);
        } else {
            normalChargeView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));
            chargingView.setTextColor(ContextCompat.getColor(getContext(), R.color.c5));
            turbulentView.setTextColor(ContextCompat.getColor(getContext(), R.color.i1_3));

            turbulentView.setSelected(false);
            normalChargeView.setSelected(true);
            chargingView.setSelected(false);
        }

    }


    public void setUsingStatus(int batteryLevel) {
        if (chargeLayout == null) {
            return;
        }
        // Scales the stored battery_use_time by the level fraction and truncates to long, so level
        // 50 with 10000 stored gives 5000. A missing entry (default 0) or level 0 gives 0 and
        // hides the usage layout.
        long value = (long) (batteryLevel / 100f * PreferenceStore.getInstance().getLong("battery_use_time", 0L));
        if (value != 0L) {
            // Each row shows a fixed share of the estimate: 79%, 58% and 69%. From 5000 these are
            // 3950, 2900 and 3450 before formatting.
            usingView1.setText(RomUtils.formatDuration((long) (value * 0.79), getContext()));
            usingView2.setText(RomUtils.formatDuration((long) (value * 0.58), getContext()));
            usingView3.setText(RomUtils.formatDuration((long) (value * 0.69), getContext()));
            usingLayout.setVisibility(VISIBLE);
        } else {
            usingLayout.setVisibility(GONE);
        }
        // The charging layout is hidden in both branches, so after this call at most the usage
        // layout is visible.
        chargeLayout.setVisibility(GONE);
    }

}
