/*
 * The same nullable fields, plus a res map from strings to strings.
 */
package com.ralvanix.assist.base.model

data class AbRcInteractiveNative(
    var enable: Boolean? = null,
    var id: String? = null,
    var url: String? = null,
    var res: HashMap<String, String>? = null
)
