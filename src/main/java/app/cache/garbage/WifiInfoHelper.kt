/*
 * Looks up the Wi-Fi manager and the current connection once at construction, using the
 * application context when none is given. Exposes the connected network name with its quotes
 * removed. Setup errors are printed, and errors while reading the name are ignored.
 */
package app.cache.garbage

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.activity.AppRuntime

class WifiInfoHelper(context: Context?) {
    @JvmField
    var wifiManager: WifiManager? = null
    @JvmField
    var wifiInfo: WifiInfo? = null
    val currentSsid: String
        get() {
            var ssid = ""
            try {
                // The connection info is fetched again on every read. If that call throws, the
                // info stored earlier is used instead.
                wifiInfo = wifiManager?.connectionInfo
            } catch (e: Throwable) {
            }

            try {
                val ssidInfo = wifiInfo?.ssid
                if (ssidInfo != null) {
                    // Every quote character is removed, so a name stored as "Home" with its quotes
                    // becomes Home. With no info, the result is an empty string.
                    ssid = ssidInfo.replace("\"".toRegex(), "")
                }
            } catch (e: Throwable) {
            }
            return ssid
        }

    init {
        val wifiConfiguration = ArrayList<WifiConfiguration>()
        val scanResults = ArrayList<ScanResult>()
        try {
            val ctx = context ?: AppRuntime.getInstance().context
            val manager = ctx.getSystemService(Context.WIFI_SERVICE)
            wifiManager = manager as WifiManager
            wifiInfo = wifiManager!!.connectionInfo
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
