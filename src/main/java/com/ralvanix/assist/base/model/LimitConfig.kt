/*
 * Holds a count and a time, both Long and starting at zero.
 */
package com.ralvanix.assist.base.model

data class LimitConfig(
    var count: Long = 0L,
    var time: Long = 0L
)
