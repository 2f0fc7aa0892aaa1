package app.main.core.adsdk.manager

import lib.shared.core.scheduler.BatteryScheduler

/** The home screen's way to the ad SDK initializer: the one the BatteryScheduler hub hands out. */
class AdSdkManager {
    fun getInitializer(): BatteryScheduler.Delegate? = BatteryScheduler.adInitializer()

    companion object {
        @JvmField
        val INSTANCE = AdSdkManager()
    }
}
