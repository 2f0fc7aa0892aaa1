/*
 * Serializable holder of one app's package, icon, name, usage figures and blacklist flag, all
 * mutable and empty by default.
 */
package com.ralvanix.assist.util

import android.graphics.drawable.Drawable

import java.io.Serializable

class AppInfoProcess : Serializable {
    var packageName: String? = null// 包名
    var icon: Drawable? = null// 应用程序的图标
    var appName: String? = null// 应用程序所对应的程序名
    var lastTimeUsed: Long?=null//最后一次使用时间
    var totalTime: Long?=null//使用时长
    var isBlackList: Boolean = false//是否为黑名单包名
}
