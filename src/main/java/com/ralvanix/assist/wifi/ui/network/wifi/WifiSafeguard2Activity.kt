package com.ralvanix.assist.wifi.ui.network.wifi

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.cache.garbage.OkHttpClientProvider
import app.cache.garbage.ResultCallback
import app.cache.garbage.WifiInfoHelper
import app.net.ApiManager
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.ui.wifi.WifiResultActivity
import com.ralvanix.assist.util.checkWifiStatus
import com.ralvanix.assist.wifi.R
import com.ralvanix.assist.wifi.ui.dialog.WifiPermissionStepDialog
import com.ralvanix.assist.wifi.util.NetworkRepairUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The Wi-Fi security check. Once its permissions are there it reads the connected network (its
 * encryption and DNS from the WifiManager), probes the link through the app's server (no way out,
 * or a sign-in page answering instead) and scans the Wi-Fi for devices; it stores the outcome as
 * "WIFI_SCAN_RESULT" and opens WifiResultActivity: the risks found, or else the network's devices.
 */
class WifiSafeguard2Activity : BaseActivity() {

    /** What the check found; each flag shows or hides its row on the result page. */
    class WifiScanResult(
        var hasPsw: Boolean = true,
        var dnsEnable: Boolean = true,
        var wifiNetworkOk: Boolean = true,
        var fake: Boolean = false,
        var isWifiAttack: Boolean = false,
        var isSslAttack: Boolean = false
    )

    var permissionStepDialog: WifiPermissionStepDialog? = null
    var openWifiDialog: CommonDialog? = null
    private var checking = false

    override fun getLayoutId(): Int = R.layout.activity_wifi_safeguard2

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setSubPageTitle(R.string.b54)
        PreferenceStore.getInstance().putLong("open_time_wifi_safety", System.currentTimeMillis())
    }

    override fun onResume() {
        super.onResume()
        if (checking) {
            return
        }
        if (isStateReady(this)) {
            permissionStepDialog?.dismissAllowingStateLoss()
            startCheck()
        } else if (permissionStepDialog == null && openWifiDialog == null) {
            showWifiDialog()
        }
    }

    /** Tells what the check needs; its confirm goes on with WifiSafeguard2ActivityShowWifiDialogClosure. */
    private fun showWifiDialog() {
        val dialog = CommonDialog()
        dialog.contentResId = R.string.wifi_check_permission
        dialog.callback = object : CommonDialog.Callback {
            override fun onCancel(tag: Int?) = finish()

            override fun onConfirm(tag: Int?) = WifiSafeguard2ActivityShowWifiDialogClosure(this@WifiSafeguard2Activity)()
        }
        openWifiDialog = dialog
        dialog.show(supportFragmentManager, "")
    }

    private fun startCheck() {
        checking = true
        // The Wi-Fi is read through the application's WifiManager (an activity's one would leak it).
        val helper = WifiInfoHelper(applicationContext)
        findViewById<TextView>(R.id.tv_wifi_check).text = getString(R.string.wifi_checking, helper.currentSsid)
        lifecycleScope.launch(Dispatchers.IO) {
            val result = WifiScanResult()
            checkWifiStatus(applicationContext, object : ResultCallback {
                override fun onResult(code: Int?, message: String?) {
                    // 4: the network is open (no password)
                    result.hasPsw = code != 4
                }
            })
            result.dnsEnable = (helper.wifiManager?.dhcpInfo?.dns1 ?: 0) != 0
            probeLink(result)
            NetworkRepairUtils.scanLinkWifiDevices()
            // One MAC address answering for two addresses: a device poses as another (ARP spoofing).
            val macs = NetworkRepairUtils.scannedDevices.map { it.macAddress }.filter { it.isNotEmpty() }
            result.isWifiAttack = macs.size != macs.toSet().size
            withContext(Dispatchers.Main) { showResult(result) }
        }
    }

    /** The app server's ping: unanswered, the Wi-Fi has no way out; answered from another host, a sign-in page (captive portal) stands in the way. */
    private fun probeLink(result: WifiScanResult) {
        val url = ApiManager.Holder.instance.baseUrl + "sys/ping"
        try {
            OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                result.fake = it.request.url.host != url.toHttpUrl().host
                result.wifiNetworkOk = it.isSuccessful && !result.fake
            }
        } catch (e: Exception) {
            result.wifiNetworkOk = false
        }
    }

    private fun showResult(result: WifiScanResult) {
        if (isFinishingOrDestroyed) {
            return
        }
        PreferenceStore.getInstance().putObject("WIFI_SCAN_RESULT", result)
        val safe = result.hasPsw && result.dnsEnable && result.wifiNetworkOk && !result.fake &&
                !result.isWifiAttack && !result.isSslAttack
        startActivity(Intent(this, WifiResultActivity::class.java).putExtra("WIFI_TYPE", safe))
        finish()
    }

    companion object {
        fun isLocationPermitted(activity: WifiSafeguard2Activity): Boolean = PermissionsHelper.hasPermissions(
            activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )

        /** All the steps of the permission dialog are done. */
        fun isStateReady(activity: WifiSafeguard2Activity): Boolean =
            PermissionsHelper.isNotificationEnabled(activity) && isLocationPermitted(activity)
    }
}
