package com.ralvanix.assist.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.activity.AppRuntime
import app.activity.EventBus
import app.core.main.notify.clean.AppCleanManager
import app.device.TempCache
import app.event.StickyRefreshEvent
import app.storage2.CacheConstants
import app.scan.gate.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.notification.service.TimeTickerService

/**
 * Background service the home screen starts once (isRunning tells whether it runs). It keeps the
 * process alive (START_STICKY), runs the notification service (TimeTickerService) and the trash
 * timer: every CacheConstants.CHECK_INTERVAL it checks whether a junk clean is due and, if so,
 * posts a sticky refresh for the home screen and shows the junk popup (the junk files switch).
 */
class KeepLiveService : Service() {

    private var trashTimer: Runnable? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        registerTrashTimer()
        startService(Intent(this, TimeTickerService::class.java))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        return START_STICKY
    }

    override fun onDestroy() {
        stopService(Intent(this, TimeTickerService::class.java))
        trashTimer?.let { AppRuntime.mainHandler.removeCallbacks(it) }
        trashTimer = null
        isRunning = false
        super.onDestroy()
    }

    fun registerTrashTimer() {
        trashTimer?.let { AppRuntime.mainHandler.removeCallbacks(it) }
        val closure = KeepLiveServiceRegisterTrashTimerClosure(this)
        val timer = Runnable { closure.invoke() }
        trashTimer = timer
        AppRuntime.mainHandler.postDelayed(timer, CacheConstants.CHECK_INTERVAL)
    }

    companion object {
        @JvmStatic
        @Volatile
        var isRunning = false

        /** One tick of the trash timer: checks the last junk clean, then arms the next tick. */
        @JvmStatic
        fun handleTrashTimer(service: KeepLiveService) {
            val last = PreferenceStore.getInstance().getLong("last_clean_trash_time", 0L)
            if (System.currentTimeMillis() - last > CacheConstants.CHECK_INTERVAL) {
                EventBus.getInstance().postSticky(StickyRefreshEvent())
                if (AppUtils.isCleanSwitchOn()) {
                    AppCleanManager.getInstance().track(service, 2, (TempCache.cache?.totalSize ?: 0L).toString())
                }
            }
            if (isRunning) {
                service.registerTrashTimer()
            }
        }
    }
}
