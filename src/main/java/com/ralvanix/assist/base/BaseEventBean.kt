package com.ralvanix.assist.base

import java.io.Serializable

/**
 * Parent of the list and event beans (Security, PermissionsApp, DangerousPermissionsApp): they
 * travel in intents as serialized extras, carry the row type their list gives them and, where
 * they stand for an app, its package name.
 */
open class BaseEventBean : Serializable {
    @JvmField
    var type: Int = 0

    @JvmField
    var packageName: String? = null
}
