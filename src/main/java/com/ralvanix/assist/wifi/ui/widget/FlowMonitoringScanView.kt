package com.ralvanix.assist.wifi.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralvanix.assist.wifi.R

/** The data usage page's cover while it reads the traffic; names the step the reading is at. */
class FlowMonitoringScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** 1: the device's traffic, 2: the apps' traffic, 3: done. */
    fun setState(state: Int) {
        setText(
            when (state) {
                1 -> R.string.flow_scan_device
                2 -> R.string.flow_scan_apps
                else -> R.string.flow_scan_done
            }
        )
    }
}
