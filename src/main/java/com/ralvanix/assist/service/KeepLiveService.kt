package com.ralvanix.assist.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.activity.AppRuntime
import app.activity.EventBus
import app.event.StickyRefreshEvent
import app.storage2.CacheConstants
import app.util.PreferenceStore

/**
 * Background service the home screen starts once (isRunning tells whether it runs). It keeps the
 * process alive (START_STICKY) and runs the trash timer: every CacheConstants.CHECK_INTERVAL it
 * checks whether a junk clean is due and, if so, posts a sticky refresh for the home screen.
 */
class KeepLiveService : Service() {

    private var trashTimer: Runnable? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        registerTrashTimer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        return START_STICKY
    }

    override fun onDestroy() {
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
            }
            if (isRunning) {
                service.registerTrashTimer()
            }
        }
    }
}
