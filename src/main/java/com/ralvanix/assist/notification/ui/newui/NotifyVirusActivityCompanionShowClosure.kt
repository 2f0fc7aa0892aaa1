/*
 * Predicate that is true only for a NotifyVirusActivity instance; a null activity yields false
 * because the is-check fails on null.
 */
package com.ralvanix.assist.notification.ui.newui

import android.app.Activity
import app.core.main.notify.ui.popup.NotifyVirusActivity

/**
 * 判断给定 Activity 是否为 NotifyVirusActivity。
 */
object NotifyVirusActivityCompanionShowClosure : (Activity?) -> Boolean {
    override fun invoke(activity: Activity?): Boolean {
        return activity is NotifyVirusActivity
    }
}
