package com.ralvanix.assist.wifi.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralvanix.assist.wifi.R

/** The devices page's cover while the Wi-Fi is scanned for devices; shows how far the scan is. */
class NetManagerScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** progress: the percentage done. */
    fun setScanning(progress: String) {
        text = context.getString(R.string.net_scan_progress, progress)
    }
}
