/*
 * Event bean pairing an optional threat with an optional list of apps, both null by default.
 */
package com.ralvanix.assist.data

import com.ralvanix.assist.base.BaseEventBean
import com.ralvanix.assist.data.model.AppInfo

data class Security(var threatInfo: ThreatInfo? = null, var list: List<AppInfo>? = null) :
    BaseEventBean()
