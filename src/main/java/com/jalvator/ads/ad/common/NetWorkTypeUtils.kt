package com.jalvator.ads.ad.common

/**
 * The network kinds NetworkPermissionUtils.getNetworkType reports. The bid request maps the first
 * six by position (ethernet, Wi-Fi, 5G, 4G, 3G, 2G) to its connection type codes; the rest count
 * as unknown there.
 */
object NetWorkTypeUtils {
    enum class NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO,
        NETWORK_VPN
    }
}
