package app.cache.garbage

/**
 * Built-in installer packages (app stores) whose installs are not counted as security risks. A
 * stored installer whitelist ("Installer_White_List", from assets/install_source.json) replaces it.
 */
object GarbageWhiteList {
    @JvmField
    val whiteList: List<String> = listOf(
        "com.android.vending",
        "com.google.android.feedback",
        "com.sec.android.app.samsungapps",
        "com.huawei.appmarket",
        "com.xiaomi.market",
        "com.heytap.market",
        "com.oppo.market",
        "com.bbk.appstore",
        "com.amazon.venezia"
    )
}
