/*
 * Local model wrapping a nullable, mutable list of threats that is null by default.
 */
package com.ralvanix.assist.data

import com.ralvanix.assist.base.BaseLocalModel

class ThreatInfoList(
    var list: ArrayList<ThreatInfo>? = null
) : BaseLocalModel()
