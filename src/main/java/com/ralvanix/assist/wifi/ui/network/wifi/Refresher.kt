/*
 * Keeps the device list fresh by re-posting itself on the main handler every 5000 ms. Each run
 * stops the loop once the activity is finished or destroyed, and does nothing while the activity
 * is paused. Otherwise it refreshes on the UI thread, unless the overlay fragment is visible.
 */
package com.ralvanix.assist.wifi.ui.network.wifi

import app.activity.AppRuntime

// Refreshes the screen every 5 seconds until the activity is gone.
class Refresher(private val activity: WifiShareInfoActivity) : Runnable {

    override fun run() {
        if (WifiShareInfoActivity.isFinishedOrDestroyed(activity)) {
            AppRuntime.mainHandler.removeCallbacks(this)
            return
        }
        // The next tick is posted before the pause check, so the loop keeps ticking while the
        // activity is paused and starts refreshing again after it resumes.
        AppRuntime.mainHandler.postDelayed(this, 5000)

        if (activity.isPaused) {
            return
        }

        activity.runOnUiThread { refreshIfVisible(activity, this) }
    }

    companion object {
        @JvmStatic
        private fun refreshIfVisible(
            activity: WifiShareInfoActivity,
            runnable: Refresher,
        ) {
            // The checks are repeated because the activity can finish or pause between posting to
            // the UI thread and this block running.
            if (WifiShareInfoActivity.isFinishedOrDestroyed(activity)) {
                AppRuntime.mainHandler.removeCallbacks(runnable)
                return
            }

            if (activity.isPaused) {
                return
            }

            // Skip the refresh while the overlay fragment is shown.
            val fragment = activity.overlayFragment
            if (fragment == null || !fragment.isVisible) {
                activity.refreshDevices()
            }
        }
    }
}
