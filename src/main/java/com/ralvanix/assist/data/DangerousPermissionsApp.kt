/*
 * Event bean carrying an app's name, optional icon bytes, a count and two boolean flags.
 */
package com.ralvanix.assist.data

import com.ralvanix.assist.base.BaseEventBean

data class DangerousPermissionsApp(
    var name: String,
    var icon: ByteArray?,
    var count: Int = 0,
    var isCompetition: Boolean = false,
    val isAd: Boolean = false
) : BaseEventBean()
