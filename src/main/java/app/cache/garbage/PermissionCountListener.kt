package app.cache.garbage

/**
 * Receives what NetworkPermissionUtils.queryPermissions found for one app: the distinct sensitive
 * permission group indexes it holds, and how many other framework permissions it requests.
 */
interface PermissionCountListener {
    fun updatePermissionCount(permissions: List<Int>?, count: Int)
}
