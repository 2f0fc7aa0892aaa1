/*
 * Wraps a weather detail and its location, and either may be null.
 */
package com.ralvanix.assist.data.model.weather

data class WeatherDetailRsp(
    /** 天气信息返回对象 */
    val detail: WeatherDetail?,
    /** 天气所在地 */
    val location: WeatherLocation?
) {
}
