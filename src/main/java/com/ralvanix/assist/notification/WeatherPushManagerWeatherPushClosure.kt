/*
 * Picks which weather notification to push from the local time of day. The same isNext flag and
 * callbacks are passed on to WeatherPushManager; outside both windows the failure callback runs
 * directly.
 */
package com.ralvanix.assist.notification

import app.shared.core.time.TimeUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 触发天气通知推送
 * @param isNext 是否发送下一次通知
 * @param onShowFail 通知显示失败后回调
 * @param onShowSuccess 通知显示成功后回调
 */
class WeatherPushManagerWeatherPushClosure(
    private val isNext: Boolean,
    private val onShowFail: () -> Unit,
    private val onShowSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each range leaves out its upper bound. For example, 09:30 is 34200 seconds, so today's
     * weather is pushed; 17:00 is 61200, so the forecast is pushed; 06:00 is 21600, so onShowFail
     * runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // time of day in seconds
        when (TimeUtils.secondsOfDay()) {
            in 25200L until 61200L -> {
                // 7:00-17:00
                WeatherPushManager.instance.pushTodayWeather(
                    test = false,
                    isNext = isNext,
                    onShowFail = onShowFail,
                    onShowSuccess = onShowSuccess
                )
            }
            in 61200L until 86400L -> {
                // 17:00-24:00
                WeatherPushManager.instance.pushFutureWeather(
                    test = false,
                    isNext = isNext,
                    onShowFail = onShowFail,
                    onShowSuccess = onShowSuccess
                )
            }
            else -> onShowFail()
        }
    }
}
