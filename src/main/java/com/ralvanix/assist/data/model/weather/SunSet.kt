/*
 * Holds sunrise and sunset timestamps as one immutable pair of values.
 */
package com.ralvanix.assist.data.model.weather

data class SunSet(
    /** 日出时间戳 */
    val sunrise: Long,
    /** 日落时间戳 */
    val sunset: Long
) {
}
