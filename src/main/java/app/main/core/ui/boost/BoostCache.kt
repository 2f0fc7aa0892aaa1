package app.main.core.ui.boost

import kotlinx.coroutines.Job

/**
 * Phone-boost state kept for the process: the last scan's apps and memory figures, and the
 * listeners of the running scan and boost. The home screen clears it on exit.
 */
object BoostCache {
    @JvmStatic var isFirstScan = true
    @JvmStatic var lastScanTime = 0L
    @JvmStatic var lastBoostTime = 0L
    @JvmStatic var runningApps: MutableList<Any>? = null
    @JvmStatic var selectedApps: MutableList<Any>? = null
    @JvmStatic var appList: MutableList<Any>? = null
    @JvmStatic var memoryInfo: Any? = null
    @JvmStatic var scanJob: Job? = null
    @JvmStatic var scanListener: Any? = null
    @JvmStatic var boostListener: Any? = null
    @JvmStatic var resultListener: Any? = null
}
