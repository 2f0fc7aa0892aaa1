/*
 * Stores the current day of month (1–31) under the same key the daily report notification writes
 * when shown.
 */
package com.ralvanix.assist.notification.ui.newui

import app.util.PreferenceStore
import java.util.Calendar

/**
 * 记录使用报告今天的显示日期。
 */
object NotifyUsageActivityInitViewClosure : () -> Unit {
    override fun invoke() {
        PreferenceStore.getInstance()
            .putInt("FUNCTION_USE_REPORT_TODAY_SHOWED_DATE", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
    }
}
