/*
 * Pairs the current weather, which may be null, with a timezone value.
 */
package com.ralvanix.assist.data.model.weather

data class WeatherCurrentRsp(
    /** 当前 */
    val current: WeatherInfo?,

    /** 时区 */
    val timezone: Int
) {
}
