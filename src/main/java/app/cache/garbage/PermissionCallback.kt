package app.cache.garbage

/**
 * Outcome of a notification-permission reminder check: go on (the permission is there or the
 * reminder was already shown), or show the reminder of the given type.
 */
interface PermissionCallback {
    fun onContinue()
    fun onShowRemind(remindType: Int)
}
