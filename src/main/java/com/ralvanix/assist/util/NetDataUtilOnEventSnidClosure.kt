/*
 * Callback that starts the controlled service if the application's flag allows it, posts a "start"
 * event message on the event bus, then hands the stored push token to the token manager. Any
 * exception is printed and swallowed, so a failure at one step skips the steps after it.
 */
package com.ralvanix.assist.util

import com.ralvanix.assist.base.BaseApplication

import app.util.PreferenceStore
import lib.app.core.event.model.EventMessage
import app.activity.EventBus
import lib.app.core.push.PushTokenManager
import lib.app.core.service.control.ServiceController

class NetDataUtilOnEventSnidClosure(private val snid: String?) : () -> Unit {
    override fun invoke() {
        runTask()
    }

    fun runTask() {
        try {
            if (BaseApplication.isServiceEnabled) {
                ServiceController.start()
            }
            val message = EventMessage()
            message.action = "start"
            EventBus.getInstance().post(message)
            val token = PreferenceStore.getInstance().getStringFromPrefs("push_token", null)
            PushTokenManager.getInstance().setToken(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
