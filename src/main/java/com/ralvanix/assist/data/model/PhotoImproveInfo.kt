package com.ralvanix.assist.data.model

import com.ralvanix.assist.ui.photoimprove.PhotoImproveConfig

import java.io.File

/**
 * Describes one image to optimise, with its size, dimensions and chosen settings.
 */
class PhotoImproveInfo {
    /** 图片路径 */
    var imagePath: String? = null
    var name: String? = null

    /** 是否是选中的 */
    var isChoose = false

    /** 显示单位的大小 */
    var sizeStr: String? = null

    /** size */
    var length: Long = 0

    /** 图片宽高 */
    var imageWidth = 0
    /**
     * Width and height default to 0 until they are read from the image.
     */
    var imageHeight = 0

    /** 是否保留原图 */
    var isSaveOriginal = false

    /** 优化配置，默认中等 */
    var config: PhotoImproveConfig = PhotoImproveConfig.MIDDLE

    /** 包含的子文件 */
    var subFileList: ArrayList<File> = arrayListOf()

    /** 图片类型，默认为空; null when the file is no image the decoder knows */
    var imageType: String? = ""
}
