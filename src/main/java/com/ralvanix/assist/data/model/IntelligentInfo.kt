/*
 * Models one row of a multi-type list: the adapter reads getItemType to choose a layout, and
 * spanSize tells a grid how many columns the row fills. Each row holds a title, total and selected
 * sizes, a status and nested child rows. Every constructor ends in the one taking an item type,
 * which sets an empty title and empty status.
 */
package com.ralvanix.assist.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class IntelligentInfo : MultiItemEntity {
    companion object {
        /** 状态空集数据 */
        val ITEM_STATUS_EMPTY = 0
        /** 状态部分集数据 */
        val ITEM_STATUS_SECTION = 1
        /** 状态全集数据 */
        val ITEM_STATUS_ALL = 2

        /** 类型分组 */
        val ITEM_TYPE_GROUP = 1
        /** 类型安装包 */
        val ITEM_TYPE_APK = ITEM_TYPE_GROUP + 1
        /** 类型照片列表 */
        val ITEM_TYPE_PHOTO_LIST = ITEM_TYPE_APK + 1
        /** 类型截图列表 */
        val ITEM_TYPE_SCREENSHOT_LIST = ITEM_TYPE_PHOTO_LIST + 1
        /** 类型视频列表 */
        val ITEM_TYPE_VIDEO_LIST = ITEM_TYPE_SCREENSHOT_LIST + 1
        /** 语音列表 */
        val ITEM_TYPE_VOICE_LIST = ITEM_TYPE_VIDEO_LIST + 1
        /**
         * Type values run from 1 to 11 in declaration order, so VOICE_LIST is 6 and AD2 is 11.
         */
        val ITEM_TYPE_ITEM_TITLE = ITEM_TYPE_VOICE_LIST + 1
        val ITEM_TYPE_MORE_RECOMMEND = ITEM_TYPE_ITEM_TITLE + 1

        val ITEM_TYPE_ITEM_BUTTON = ITEM_TYPE_MORE_RECOMMEND + 1

        val ITEM_TYPE_AD = ITEM_TYPE_ITEM_BUTTON + 1
        val ITEM_TYPE_AD2 = ITEM_TYPE_AD + 1
    }

    /**
     * Renames the property getter on the JVM so it does not clash with the getItemType override.
     */
    @get:JvmName("itemTypeValue")
    var itemType = 0

    override fun getItemType(): Int = itemType
    var title: String
    var totalSize: Long = 0
    /** 如果为 ITEM_TYPE_APK 时为子项个数 */
    var totalCount = 0
    var selectSize: Long = 0
    var groupType /* 指定某个类型, 如果为 ITEM_TYPE_GROUP 时唯一id */ = 0
    var isStatus = 0
    var data: Any? = null
    var rewardADTotalSize: Long = 0
    /**
     * Columns that a non-media row spans; with the default 4, media tiles fit four per row.
     */
    var maxSpanSize = 4
    var moreDataCount = 0
    var moreRecommendType = 0
    var list: MutableList<IntelligentInfo> = ArrayList()

    /** 照片、截图和视频列表各占一格，其余占满整行 */
    val spanSize: Int
        get() = if (itemType == ITEM_TYPE_PHOTO_LIST || itemType == ITEM_TYPE_SCREENSHOT_LIST
            || itemType == ITEM_TYPE_VIDEO_LIST
        ) 1 else maxSpanSize

    constructor() : this(ITEM_TYPE_GROUP)

    constructor(title: String, totalSize: Long, selectSize: Long) : this() {
        this.title = title
        this.totalSize = totalSize
        this.selectSize = selectSize
    }

    /**
     * Runs the no-arg constructor first, so itemType starts as ITEM_TYPE_GROUP before it is
     * replaced.
     */
    constructor(title: String, itemType: Int) : this() {
        this.title = title
        this.itemType = itemType
        if (itemType == ITEM_TYPE_AD || itemType == ITEM_TYPE_AD2) {
            selectSize = 0
        }

    }

    constructor(itemType: Int) {
        this.itemType = itemType
        title = ""
        isStatus = ITEM_STATUS_EMPTY
    }
}
