/*
 * Updates the StorageDistributionView with the free share of total space and the per-category
 * sizes, but skips the work when activity.isGone() is true.
 */
package com.ralvanix.assist.ui

import app.shared.base.common.util.storage.StorageSpaceInfo
import com.ralvanix.assist.R
import com.ralvanix.assist.ui.view.StorageDistributionView
import kotlinx.coroutines.CoroutineScope

class SplashActivityInitViewClosure3x2(
    private val activity: SplashActivity,
    private val spaceInfo: StorageSpaceInfo,
    private val sizes: List<Long>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            if (isGone()) return
            // Free fraction as a float: 16 GB free of 64 GB gives 0.25, and a zero total yields
            // NaN or infinity from float division.
            findViewById<StorageDistributionView>(R.id.view_storage_distribution).setRemain(spaceInfo.freeBytes.toFloat() / spaceInfo.totalBytes)
            findViewById<StorageDistributionView>(R.id.view_storage_distribution).setDetail(sizes, spaceInfo.totalBytes)
        }
    }
}
