package com.ralvanix.assist.data.net.model

/**
 * The update server's answer to a version check (ResponseModel<VersionModel>.data).
 *
 * updateMethod: 1 Play in-app update, 2 and 4 the app's own dialog, other values only the tab
 * dot. forceType: 0 optional (the user may ignore this version), 1 forced, 2 flexible.
 * updateType: 0 no notification, else the kind of update notification.
 */
class VersionModel {
    var version: String = ""
    var isLastest: Boolean = true
    var updateMethod: Int = 0
    var updateType: Int = 0
    var forceType: Int = 0
    var title: String? = null
    var content: String? = null
    var redirectUrl: String? = null

    /** A forced update (forceType 1) must be installed before the app can be used. */
    val forceUpdate: Boolean
        get() = forceType == 1
}
