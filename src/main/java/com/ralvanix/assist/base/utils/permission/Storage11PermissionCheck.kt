package com.ralvanix.assist.base.utils.permission

/** Storage permission request on Android 11 and later. */
object Storage11PermissionCheck {
    /** Told when the user denied the storage permission and may be asked again. */
    fun interface DeniedCallback {
        fun onDenied()
    }
}
