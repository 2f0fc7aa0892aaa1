package app.storage2

/**
 * The sensitive permission groups the permission screens sort apps by. A group's index is its
 * mode code on those screens: 0 contacts, 1 location, 2 phone, 3 SMS, 4 app usage,
 * 5 notifications, 6 accessibility, 7 device admin (8 there means all apps).
 */
object PermissionGroups {

    @JvmField
    val contactsPermissions = arrayOf(
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS",
        "android.permission.GET_ACCOUNTS"
    )

    @JvmField
    val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_BACKGROUND_LOCATION"
    )

    @JvmField
    val phonePermissions = arrayOf(
        "android.permission.READ_PHONE_STATE",
        "android.permission.CALL_PHONE",
        "android.permission.READ_CALL_LOG",
        "android.permission.WRITE_CALL_LOG",
        "android.permission.PROCESS_OUTGOING_CALLS"
    )

    @JvmField
    val smsPermissions = arrayOf(
        "android.permission.SEND_SMS",
        "android.permission.RECEIVE_SMS",
        "android.permission.READ_SMS",
        "android.permission.RECEIVE_WAP_PUSH",
        "android.permission.RECEIVE_MMS"
    )

    @JvmField
    val usageStatsPermissions = arrayOf(
        "android.permission.PACKAGE_USAGE_STATS"
    )

    @JvmField
    val notificationPermissions = arrayOf(
        "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
        "android.permission.ACCESS_NOTIFICATION_POLICY"
    )

    @JvmField
    val accessibilityPermissions = arrayOf(
        "android.permission.BIND_ACCESSIBILITY_SERVICE"
    )

    @JvmField
    val deviceAdminPermissions = arrayOf(
        "android.permission.BIND_DEVICE_ADMIN"
    )

    /** The groups in index order. */
    private val groups = arrayOf(
        contactsPermissions, locationPermissions, phonePermissions, smsPermissions,
        usageStatsPermissions, notificationPermissions, accessibilityPermissions, deviceAdminPermissions
    )

    @JvmField val MODE_0_PERMISSIONS = contactsPermissions
    @JvmField val MODE_1_PERMISSIONS = locationPermissions
    @JvmField val MODE_2_PERMISSIONS = phonePermissions
    @JvmField val MODE_3_PERMISSIONS = smsPermissions
    @JvmField val MODE_4_PERMISSIONS = usageStatsPermissions
    @JvmField val MODE_5_PERMISSIONS = notificationPermissions
    @JvmField val MODE_6_PERMISSIONS = accessibilityPermissions
    @JvmField val MODE_7_PERMISSIONS = deviceAdminPermissions

    /** Every permission of every group. */
    @JvmField
    val allPermissions: List<String> = groups.flatMap { it.asList() }

    /** The index of the group holding permission, -1 when none does. */
    @JvmStatic
    fun getPermissionGroupIndex(permission: String?): Int {
        for (i in groups.indices) {
            if (groups[i].contains(permission)) return i
        }
        return -1
    }
}
