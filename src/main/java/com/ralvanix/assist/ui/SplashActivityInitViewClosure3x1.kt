/*
 * Fills the splash screen's storage text views from a StorageSpaceInfo: the formatted used size, a
 * labelled total, and either a protection tip or a day count. It returns at once when
 * activity.isGone() is true, so no view is touched then.
 */
package com.ralvanix.assist.ui

import android.widget.TextView
import app.util.SizeFormatter
import app.shared.base.common.util.storage.StorageSpaceInfo
import app.main.core.util.InstallDays
import com.ralvanix.assist.R
import kotlinx.coroutines.CoroutineScope

class SplashActivityInitViewClosure3x1(
    private val activity: SplashActivity,
    private val spaceInfo: StorageSpaceInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            if (isGone()) return
            findViewById<TextView>(R.id.tv_used_storage).text = SizeFormatter.format(spaceInfo.usedBytes).toText()
            // The total is shown as label, a colon, then the formatted size, with no space around
            // the colon.
            findViewById<TextView>(R.id.tv_total_storage).text = String.format(
                "%s:%s",
                getString(com.ralvanix.news.weather.heart.eraser.R.string.sl),
                SizeFormatter.format(spaceInfo.totalBytes)
            )
            // isProtected chooses the branch: if protected, two fixed strings are set; if not, the
            // day view shows the adq string filled with the install day count, so 3 days is passed
            // as "3".
            if (isProtected) {
                findViewById<TextView>(R.id.tv_protected_tip).setText(com.ralvanix.news.weather.heart.eraser.R.string.b1z)
                findViewById<TextView>(R.id.tv_day_num).setText(com.ralvanix.news.weather.heart.eraser.R.string.o8)
            } else {
                val day = InstallDays.getDays()
                // 未受保护时显示天数
                findViewById<TextView>(R.id.tv_day_num).text =
                    getString(com.ralvanix.news.weather.heart.eraser.R.string.adq, day.toString())
            }
        }
    }
}
