package com.ralvanix.assist.ui.largefile

import com.ralvanix.assist.baseui.BaseActivity

/** The Large Files page as its presenter drives it. */
interface LargeFileView {
    fun getHostActivity(): BaseActivity
    fun onScanStarted()
    fun onScanEnd(percent: Float)
    fun onScanResult(totalSize: Long, chooseSize: Long)
    fun updateSizeView(size: Long, force: Boolean)
    fun updateCleanButton(size: Long)
    fun addCleanedCount(count: Int)
}
