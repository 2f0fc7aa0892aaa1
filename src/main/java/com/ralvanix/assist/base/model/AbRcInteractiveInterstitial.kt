/*
 * Interstitial setting with an enable flag, an id and a url, all nullable.
 */
package com.ralvanix.assist.base.model

data class AbRcInteractiveInterstitial(
    var enable: Boolean? = null,
    var id: String? = null,
    var url: String? = null
)
