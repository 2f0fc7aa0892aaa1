/*
 * Reports the device's Wi-Fi state to a ResultCallback and checks internet reachability with HTTP
 * probes. checkWifiStatus stores a new WifiInfoHelper in the shared wifiHelper and refreshes its
 * connection info. It then reports code 1 when there is no BSSID, 4 when getSecurityType returns
 * 1, and 0 otherwise, always passing the SSID. scanNetworkResult runs two GET probes at once
 * through callUrl and returns true if either succeeds.
 */
package com.ralvanix.assist.util

import android.content.Context
import android.net.wifi.ScanResult
import app.activity.AppRuntime
import app.util.AppUtils
import app.cache.garbage.OkHttpClientProvider
import app.cache.garbage.ResultCallback
import app.cache.garbage.WifiInfoHelper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Shared state that checkWifiStatus replaces on every call.
 */
var wifiHelper: WifiInfoHelper? = null

fun checkWifiStatus(context: Context?, callback: ResultCallback?) {
    // 未传入context时使用Application context
    val ctx = context ?: AppRuntime.getInstance().application
    wifiHelper = WifiInfoHelper(ctx)
    val ssid = wifiHelper?.currentSsid ?: ""
    // 检查是否连接到WiFi
    val isConnected = wifiHelper?.let { helper ->
        try {
            // Any failure while refreshing is swallowed.
            helper.wifiInfo = helper.wifiManager?.connectionInfo
        } catch (e: Throwable) {
        }
        helper.wifiInfo?.bssid
    }
    // A null or empty BSSID counts as disconnected.
    if (!AppUtils.notEmpty(isConnected)) {
        // 断开连接
        callback?.onResult(1, ssid)
    } else if (wifiHelper?.let { getSecurityType(it) } == 1) {
        // 不安全网络
        callback?.onResult(4, ssid)
    } else {
        callback?.onResult(0, ssid)
    }
}

// 根据扫描结果中当前网络的加密方式判断: 1 为匹配的加密方式, 0 为其他, 2 为无法获取当前网络信息
private fun getSecurityType(helper: WifiInfoHelper): Int {
    // Code 2 means no connection info, or an SSID of two characters or fewer.
    val info = helper.wifiInfo ?: return 2
    var ssid = info.ssid
    if (ssid == null || ssid.length <= 2) {
        return 2
    }
    if (ssid.startsWith("") && ssid.endsWith("\"")) {
        // WifiInfo reports the SSID in quotes, but ScanResult.SSID has none, so the quotes are
        // stripped before comparing.
        ssid = ssid.substring(1, ssid.length - 1)
    }
    val scanResults: List<ScanResult>? = try {
        helper.wifiManager?.scanResults
    } catch (e: SecurityException) {
        // Without scan permission this returns 0, so the caller reports a normal connection.
        return 0
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    if (scanResults != null && scanResults.isNotEmpty()) {
        try {
            for (result in scanResults) {
                // A match needs both the SSID and the BSSID of the current network.
                if (result.SSID == ssid && result.BSSID == helper.wifiInfo?.bssid && result.capabilities != null) {
                    val capabilities = result.capabilities.trim()
                    if (capabilities == "" || capabilities == "") {
                        return 1
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
    // No match, or an empty or failed scan, gives 0.
    return 0
}

suspend fun callUrl(client: OkHttpClient, url: String, timeout: Long): Boolean {
    val request = Request.Builder().url(url).get().build()
    val call = client.newCall(request)
    return try {
        // On timeout the exception reaches the outer catch, which cancels the call and returns
        // false.
        withTimeout(timeout) {
            delay(10)
            var response: Response? = null
            try {
                if (!call.isCanceled()) {
                    response = FirebasePerfOkHttpClient.execute(call)
                }
            } catch (e: Throwable) {
            }
            // Only a successful response gives true. use closes the response.
            response?.use { it.isSuccessful } ?: false
        }
    } catch (e: Throwable) {
        call.cancel()
        false
    }
}

// 谷歌和自己的http都不通就认为网络不通
suspend fun scanNetworkResult(outTime: Long): Boolean {
    val start = System.currentTimeMillis()
    val state = withContext(Dispatchers.IO) {
        val client = OkHttpClientProvider.getOkHttpClient()
        val deferred1 = async {
            callUrl(client, "https://www.google.com", outTime)
        }
        val deferred2 = async {
            callUrl(client, "https://api.service.example/sys/ping", outTime)
        }
        val state1 = deferred1.await()
        // Both probes already run at once. For example, if the first fails after 3000 ms and the
        // second succeeded at 500 ms, the result is true after about 3000 ms.
        if (state1) true else deferred2.await()
    }
    val k = System.currentTimeMillis()
    val time = k - start
    return state
}
