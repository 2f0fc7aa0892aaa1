package com.ralvanix.assist.data.model.weather

import com.google.gson.annotations.SerializedName

/**
 * 天气详情
 * */
data class WeatherDetail(
    /** 当前 */
    val current: WeatherInfo?,
    /** 时区 */
    val timezone: Int = 0,

    /** 当天数据列表 */
    @SerializedName("today_list")
    val todayList: List<WeatherInfo>?,
    /** 之后几天的数据列表 */
    @SerializedName("next_list")
    val nextList: List<WeatherInfo>?
) {
}
