/*
 * Keeps per-feature usage statistics in the preference store. recordUse is the entry point: each
 * call bumps a global counter, adds the duration and one use to the all-time and per-day totals,
 * and stamps the last-use times. Each key is built with formatKey from the feature's FunctionName,
 * and daily keys also get the todayDateKey suffix.
 */
package com.ralvanix.assist.util

import app.util.PreferenceStore

import java.util.Calendar

object TodayUseFunctionUtils {
    /**
     * Joins the year, the 1-based month and the day of month with no padding or separator, using
     * the device's default calendar and time zone.
     */
    fun todayDateKey(): String {
        val calendar = Calendar.getInstance()
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(
            Calendar.DAY_OF_MONTH
        )
    }

    /**
     * Puts type into the %s of key, so formatKey("AllUseSum%s", "clean") gives "AllUseSumclean".
     */
    fun formatKey(key: String, type: String): String {
        return java.lang.String.format(key, *arrayOf<Any?>(type))
    }

    /**
     * Each counter is read with a default of 0 and written back incremented, so the first call for
     * a feature stores the duration and a count of 1.
     */
    fun recordUse(duration: Long, useFunction: UseFunction, isVip: Boolean) {
        // Counts calls across all features together.
        val allUseCount = PreferenceStore.getInstance().getLong("func_use_count", 0L)
        PreferenceStore.getInstance().putLong("func_use_count", allUseCount + 1)
        /*使用时间：记录功能使用了多久*/
        var sumTime = PreferenceStore.getInstance()
            .getLong(formatKey("AllUseSum%s", useFunction.FunctionName), 0L)
        PreferenceStore.getInstance()
            .putLong(formatKey("AllUseSum%s", useFunction.FunctionName), sumTime + duration)
        // 同一功能，同一天，使用的总时间
        val todaySumKey =
            formatKey("TodayUseSum%s", useFunction.FunctionName) + todayDateKey()
        // The key is, for example, TodayUseSumclean plus the date suffix, so a new day starts a
        // fresh key at 0.
        sumTime = PreferenceStore.getInstance().getLong(todaySumKey, 0L)
        PreferenceStore.getInstance().putLong(todaySumKey, sumTime + duration)


        /*使用次数：记录功能使用了多少次*/
        var useTime = PreferenceStore.getInstance()
            .getLong(formatKey("AllUseTime%s", useFunction.FunctionName), 0L)
        PreferenceStore.getInstance()
            .putLong(formatKey("AllUseTime%s", useFunction.FunctionName), useTime + 1)
        val todayTimeKey =
            formatKey("TodayUseTime%s", useFunction.FunctionName) + todayDateKey()
        // 同一功能，同一天，使用的总次数
        useTime = PreferenceStore.getInstance().getLong(todayTimeKey, 0L)
        PreferenceStore.getInstance().putLong(todayTimeKey, useTime + 1)

        // 最后一次使用该功能的时间
        val todayLastTimeKey =
            formatKey("UseTodayLastTime%s", useFunction.FunctionName) + todayDateKey()
        // The same timestamp is used for both the daily and the all-time last-use keys.
        val currentTimeMillis = System.currentTimeMillis()
        PreferenceStore.getInstance().putLong(todayLastTimeKey, currentTimeMillis)
        PreferenceStore.getInstance().putLong(
            formatKey("UseLastTime%s", useFunction.FunctionName),
            currentTimeMillis
        )

        // Holds only the isVip value from the latest call.
        PreferenceStore.getInstance().putBoolean(
            formatKey("isVipAuto%s", useFunction.FunctionName),
            isVip
        )
        // Stores this call's duration alone, replacing the earlier value rather than adding to it.
        PreferenceStore.getInstance().putLong(
            formatKey("TodayLastSum%s", useFunction.FunctionName) + todayDateKey(), duration
        )
    }

    /**
     * FunctionName is the suffix of every stored key, so changing one means earlier statistics for
     * that feature are no longer read.
     */
    enum class UseFunction(val FunctionName: String) {
        Clean("clean"), // 清理
        Safe("safe"),// 安全
        Background("background"),
        Battery("battery"),// 养电
        CPUCooling("CPUCooling"), // CPU降温
        DeepClean("DeepClean"), // 深度清理
        Notificationbarcleanup("Notificationbarcleanup"),//通知栏
        GameAcceleration("GameAcceleration"),//游戏加速
        WhatsppCleaning("WhatsppCleaning"),// Whatspp清理
        BatteryDoctor("BatteryDoctor"),//电池医生
        WIFISafety("WIFISafety"),//wifi安全
        PictureCleaning("PictureCleaning"),//图片清理
        Browser("Browser"),// 浏览器
        BigFile("BigFile"),//大文件
        PhotoCompress("PhotoCompress"),//压图
        Softwaremanagement("Softwaremanagement"),//软件管理
        InformationProtection("InformationProtection"),
        SensitivePermissions("SensitivePermissions"),//敏感权限
        DataMonitoring("DataMonitoring"),//数据监控
        ApplicationReport("ApplicationReport"),//应用上报
        WhatsAppArrangement("WhatsAppArrangement"),//WA消息
        AutoCheck("AutoCheck"),
        AutoClean("AutoClean"),
    }
}
