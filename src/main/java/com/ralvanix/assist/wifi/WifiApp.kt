/*
 * Stores the Application and gives BatteryScheduler's shared instance an AppDelegate when the app
 * initialises.
 */
package com.ralvanix.assist.wifi

import android.app.Application
import com.ralvanix.assist.base.BaseApplication
import lib.shared.core.delegate.impl.AppDelegate
import lib.shared.core.scheduler.BatteryScheduler

class WifiApp : BaseApplication() {

    override fun initApplication(application: Application?) {
        this.application = application
        // This sets the delegate on the singleton instance itself.
        BatteryScheduler.Holder.INSTANCE.delegate = AppDelegate()
    }

    override fun onApplicationReady(application: Application?) {

    }
}
