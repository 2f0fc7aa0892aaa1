/*
 * Process-wide holder of app scan results, a size map and selection totals, kept as plain mutable
 * fields with no synchronization.
 */
package app.cache.scan

/**
 * 扫描结果缓存
 */
object ScanResultCache {
    @JvmField
    var appInfoList: List<com.ralvanix.assist.data.model.AppInfo>? = null
    @JvmField
    var appSizeMap: Map<String, Long>? = null
    @JvmField
    var totalSize: Long = 0L
    var selectedSize = 0
    var selectedCount = 0
    var trashGroups: List<com.ralvanix.assist.data.model.TrashGroup>? = null
    var apkTrash: com.ralvanix.assist.data.model.ApkTrash? = null
}
