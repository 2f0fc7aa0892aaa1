/*
 * Pairs a nullable id with a nullable map from strings to integers.
 */
package com.ralvanix.assist.base.model

data class AdPositionMode(
    var id: String? = null,
    var config: HashMap<String, Int>? = null
)
