/*
 * Builds a two-wheel hour and minute picker from an inflated layout, fills the wheels with 0 to 23
 * and 0 to 59, and shows each value zero-padded. Wheel changes are passed on to at most one hour
 * listener and one minute listener. Callers can register these at any time, because each wheel
 * callback checks for null on every change. The current time is read and written through wheel
 * positions, which equal the values because each list holds value i at index i.
 */
package com.ralvanix.assist.battery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.assist.battery.R;
import com.ralvanix.assist.battery.widget.picker.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TimePickerView extends RelativeLayout {

    /**
     * View variable
     */
    public WheelPicker<Integer> hourPicker;
    public WheelPicker<Integer> minutePicker;
    public TextView titleView;

    /**
     * Data variable
     */
    public OnHourSelectedListener hourListener;
    public OnMinuteSelectedListener minuteListener;

    public TimePickerView(Context context) {
        super(context);
        initView(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** 
     * Function Description: init view.
     */
    public final void initView(Context context) {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below must come after this inflate.
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this, true);
        hourPicker = (WheelPicker<Integer>) findViewById(R.id.hour);
        minutePicker = (WheelPicker<Integer>) findViewById(R.id.minute);
        titleView = (TextView) findViewById(R.id.tv_title);
        hourPicker.setItemMaximumWidthText("00");
        minutePicker.setItemMaximumWidthText("00");
        // A minimum of two integer digits pads single digits, so 5 shows as 05, matching the
        // two-character width text set above.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        hourPicker.setDataFormat(format);
        minutePicker.setDataFormat(format);
        ArrayList<Integer> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i);
        }
        minutePicker.setDataList(minuteList);
        ArrayList<Integer> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i);
        }
        hourPicker.setDataList(hourList);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelChanged(Object item, int position) {
                // The item is an Integer from the hour list, so the cast unboxes it; a change that
                // arrives before a listener is set is dropped.
                if (hourListener != null) {
                    hourListener.onHourSelected((int) item);
                }
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelChanged(Object item, int position) {
                if (minuteListener != null) {
                    minuteListener.onMinuteSelected((int) item);
                }
            }
        });
    }

    public int getCurrentHour() {
        // Looks up the position as a value in the 0 to 23 list; since value i sits at index i,
        // position 7 returns 7.
        return hourPicker.getDataList().indexOf(hourPicker.getCurrentPosition());
    }

    public int getCurrentMinute() {
        return minutePicker.getDataList().indexOf(minutePicker.getCurrentPosition());
    }

    public void setCurrentHour(int hour, boolean shouldAnim) {
        // The hour is used directly as a wheel position, which matches the value only for 0 to 23
        // because of how the list is filled.
        hourPicker.setCurrentPosition(hour, shouldAnim);
    }

    public void setCurrentMinute(int minute, boolean shouldAnim) {
        minutePicker.setCurrentPosition(minute, shouldAnim);
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        hourListener = listener;
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        minuteListener = listener;
    }

    public void setTitle(int resource) {
        titleView.setText(resource);
    }

    public interface OnHourSelectedListener {
        void onHourSelected(int hour);
    }

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(int minute);
    }
}
