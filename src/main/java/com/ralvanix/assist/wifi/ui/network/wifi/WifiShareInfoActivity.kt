package com.ralvanix.assist.wifi.ui.network.wifi

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.AppRuntime
import app.cache.garbage.WifiInfoHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.util.NetworkRepairUtils
import com.ralvanix.assist.wifi.util.NetworkRepairUtils.ArpEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The devices on this Wi-Fi: lists what NetworkRepairUtils' scan found and refreshes the list
 * every five seconds (Refresher). Unless "key_is_scan_devices_count" is false (the devices are
 * known already), it scans first behind the counting scan view.
 */
class WifiShareInfoActivity : BaseActivity() {

    private val deviceAdapter = DeviceAdapter()

    /** A fragment shown over the list (a dialog); the list is not refreshed under it. */
    val overlayFragment: Fragment?
        get() = supportFragmentManager.fragments.lastOrNull()

    override fun getLayoutId(): Int = R.layout.activity_wifi_share_info

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setSubPageTitle(WifiInfoHelper(applicationContext).currentSsid)
        findViewById<RecyclerView>(R.id.rvWifiShareInfo).apply {
            layoutManager = LinearLayoutManager(this@WifiShareInfoActivity)
            adapter = deviceAdapter
        }
    }

    override fun initData() {
        if (intent.getBooleanExtra("key_is_scan_devices_count", true)) {
            lifecycleScope.launch(Dispatchers.IO, block = WifiShareInfoActivityScanDevicesCountClosure(this))
        } else {
            findViewById<View>(R.id.scanView).visibility = View.GONE
            refreshDevices()
        }
        AppRuntime.mainHandler.postDelayed(Refresher(this), 5000)
    }

    fun refreshDevices() {
        deviceAdapter.setNewData(ArrayList(NetworkRepairUtils.scannedDevices))
    }

    /** Ends the scan on the main thread; the second call (count or scan, whichever is later) does nothing. */
    suspend fun endScanDevices() {
        withContext(Dispatchers.Main, WifiShareInfoActivityEndScanDevicesClosure2(this))
    }

    private class DeviceAdapter : BaseQuickAdapter<ArpEntry, BaseViewHolder>(R.layout.item_wifi_device) {
        override fun convert(helper: BaseViewHolder, item: ArpEntry) {
            helper.setText(R.id.tv_device_ip, item.ipAddress)
            helper.setText(R.id.tv_device_mac, item.macAddress)
        }
    }

    companion object {
        fun isFinishedOrDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
    }
}
