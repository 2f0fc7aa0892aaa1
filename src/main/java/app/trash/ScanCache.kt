package app.trash

/**
 * 扫描缓存，用于在垃圾清理过程中保存扫描的结果
 */
object ScanCache{
    /**
     * 应用缓存扫描结果，
     */
    var appCache: com.ralvanix.assist.data.model.AppCache? = null
    /**
     * 残留文件扫描结果，
     */
    var uninstallResidual: com.ralvanix.assist.data.model.UninstallResidual? = null
    /**
     * 广告垃圾缓存扫描结果
     */
    var adTotalTrash: com.ralvanix.assist.data.model.AdTotalTrash? = null

    /**
     * 无用安装包
     */
    var uselessApk: com.ralvanix.assist.data.model.UselessApk? = null

    /**
     * DCIM图片缩略图
     */
    var dcimThumbnails: com.ralvanix.assist.data.model.DCIMThumbnails? = null

}
