/*
 * A process-wide holder of battery and charging fields. isCharging starts true and the others
 * start at zero.
 */
package com.ralvanix.assist.battery.data

object PhoneStatusManager {
    var percent:Int = 0
    var health:Int = 0     // 电池健康度
    var isCharging:Boolean = true   // 是否正在充电
    var startChargeTime:Long = 0     // 开始充电的时间
    var totalCapacity:Double = 0.0    // 电池总容量
    var startPercent = 0
}
