/*
 * Local model describing a detected threat by file path and virus name, with nullable package and
 * app names.
 */
package com.ralvanix.assist.data

import com.ralvanix.assist.base.BaseLocalModel
import app.util.AppUtils

data class ThreatInfo(
    var packageName: String?,
    var appName: String?,
    var fileFullPath: String,
    var virusName: String
) : BaseLocalModel() {
    /**
     * True when AppUtils.isEmpty reports packageName as not empty; computed on every read, so it
     * follows later changes to packageName.
     */
    val isApplication: Boolean
        get() = !AppUtils.isEmpty(packageName)
}
