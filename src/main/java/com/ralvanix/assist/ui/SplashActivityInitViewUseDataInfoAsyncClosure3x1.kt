/*
 * Builds a StorageUsage for the splash screen. It uses real figures from StorageUsageHelper when
 * storage permission is granted, and otherwise random shares of the used bytes.
 */
package com.ralvanix.assist.ui

import app.shared.base.common.util.storage.StorageSpaceInfo
import app.cache.garbage.PermissionUtils
import app.shared.base.helper.StorageUsageHelper
import app.shared.base.helper.StorageUsageHelper.StorageUsage
import kotlinx.coroutines.CoroutineScope

/**
 * 统计磁盘占用情况
 */
class SplashActivityInitViewUseDataInfoAsyncClosure3x1(
    private val activity: SplashActivity,
    private val spaceInfo: StorageSpaceInfo
) : suspend (CoroutineScope) -> StorageUsage {
    override suspend fun invoke(scope: CoroutineScope): StorageUsage {
        if (PermissionUtils.hasStoragePermission()) {
            // 有权限获取真实数据统计
            return StorageUsageHelper.fromActivity(activity)
        } else {
            // 没权限时使用随机数
            val usage = StorageUsage()
            val total = spaceInfo.usedBytes.toDouble()
            // Each share falls in a band ten points wide: media 35–45%, apps 5–15% and system
            // 25–35% of used bytes, so 100 GB used gives media between 35 and 45 GB.
            val others = total * (Math.random() * 0.1 + 0.4 - 0.05)
            val apps = total * (Math.random() * 0.1 + 0.1 - 0.05)
            val systems = total * (Math.random() * 0.1 + 0.3 - 0.05)
            usage.mediaBytes = others.toLong()
            usage.appBytes = apps.toLong()
            usage.systemBytes = systems.toLong()
            return usage
        }
    }
}
