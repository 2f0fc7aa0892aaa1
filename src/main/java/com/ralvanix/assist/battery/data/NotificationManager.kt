/*
 * A process-wide holder for battery figures and notification constants. isShowBatteryDialog is
 * volatile, so its writes are seen across threads.
 */
package com.ralvanix.assist.battery.data

object NotificationManager {
    var current:Int = 0
    var percent:Int = 0
    var useTime:Long = 0
    var temp:String = ""

    const val NOTIFICATION_TYPE_BATTERY4: Int = 10004
    const val NOTI_CTRL_ID_CHARGING: Int = 20200612
    const val FROM_NOTIFICATION: String = "from_notification"
    @Volatile var isShowBatteryDialog: Boolean = false
}
