/*
 * Keeps the app alive after chosen exceptions. One branch filters throwables that escape the main
 * thread's message handling, the other handles uncaught exceptions. Construction builds two filter
 * sets. Through reflection it adjusts a runtime finalizer field and replaces the ActivityThread
 * handler's callback with a HookCallback, which runs each message and swallows only throwables
 * that checkFilter matches. At uncaughtException, finalizer timeouts are dropped, and
 * DeadSystemException and OutOfMemoryError are recorded and marked in CrashState. Everything else
 * goes to the default handler that was captured at the end of construction.
 */
package com.ralvanix.assist.util

import android.os.DeadSystemException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import app.common.crash.CrashState

import com.base.common.ext.stackTraceText
import com.base.common.ext.stringSetOf
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.lang.reflect.Method
import java.util.concurrent.TimeoutException

/**
 * Uncaught exception handler that swallows known fatal errors and guards the main thread's
 * message handling against a list of known exceptions.
 */
class CleanExHandler : Thread.UncaughtExceptionHandler {
    // Default exception handler
    private val previousHandler: Thread.UncaughtExceptionHandler?

    init {
        // Matched against the simple class name of the throwable and of each cause, so the package
        // is ignored and any class with an equal simple name matches; the repeated entry collapses
        // in the set.
        val names = stringSetOf(
            // Exception
            "BadForegroundServiceNotificationException",
            "CannotPostForegroundServiceNotificationException",
            "ForegroundServiceDidNotStartInTimeException",
            "MissingWebViewPackageException",
            "RemoteServiceException",
            "DeadSystemRuntimeException",
            "IllegalStateException",
            "SecurityException",
            "NullPointerException",
            "NoClassDefFoundError",
            "InternalError",
            "NotFoundException",
            "IOException",
            "NoSuchElementException",
            "ClassNotFoundException",
            "RuntimeException",
            "SQLiteDiskIOException",
            "FileNotFoundException",
            "RejectedExecutionException",
            "NoSuchMethodError",
            "ClassCircularityError",
            "SQLiteException",
            "SecurityException",
            "RSRuntimeException",
            "TimeoutException"
        )
        // Matched as substrings of each message in the cause chain, not as whole messages.
        val msgs = stringSetOf(
            // Message
            "Bad notification(tag=",
            "Context.startForegroundService() did not then call Service.startForeground()",
            "com.onesignal.",
            "com.inmobi.media.",
            "No WebView installed",
            "android.os.DeadSystemException",
            "Unable to parse composition",
            "Requesting code from com.dti.tracfone (with uid",
            "long android.view.accessibility.AccessibilityNodeInfo.getSourceNodeId()",
            "Couldn't inflate contentViewscom.android.systemui.statusbar.notification",
            "Failed resolution of: Ldhff;",
            "Thread starting during runtime shutdown",
            "Resource ID #",
            "Bad notification for startForeground",
            "ExchangeFinder",
            "diyi",
            "Could not get application info.",
            "disk I/O error",
            "Task java.util.concurrent.ScheduledThreadPoolExecutor",
            "Unknown error",
            "No interface method",
            "Class byte extends itself",
            "no such column",
            "Requesting code from com.aura.oobe.samsung.gl",
            "Fatal error",
            "android.content.ContentResolver",
            "android.database.sqlite.SQLiteDebug"
        )
        // Adjusts the finalizer watchdog timeout.
        try {
            // Writes 120 into a static field of a hidden runtime class (hence the null receiver);
            // any missing class or field or refused access is only printed and construction
            // continues.
            val daemons = Class.forName("java.lang.Daemons")
            val field = daemons.getDeclaredField("MAX_FINALIZE_NANOS")
            field.isAccessible = true
            field[null] = 120
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A dirty function for hooking Handler.Callback.
        val intercept: (Throwable) -> Boolean = {
            val canIntercept = checkFilter(it, names, msgs)
            if (canIntercept) {
                // Only matching throwables are logged and recorded; a failing Crashlytics call is
                // swallowed so the lambda still returns its verdict.
                Log.e("BrowserExHandler", "hookHandleMessage: ${it.stackTraceText()}")
                try {
                    FirebaseCrashlytics.getInstance().recordException(it)
                } catch (e: Throwable) {

                }
            }
            canIntercept
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread, reads its
            // mH handler and sets that handler's mCallback; Handler.dispatchMessage asks mCallback
            // first, so every main-thread system message then passes through HookCallback.
            val handlerClass = Class.forName("android.app.ActivityThread")
            val activityThreadHandlerClass =
                Class.forName("android.app.ActivityThread\$H")
            val field = handlerClass.getDeclaredField("mH")
            field.isAccessible = true
            val mHObj = field[handlerClass.getDeclaredMethod("currentActivityThread")
                .invoke(null)]
            val handlerField = Handler::class.java.getDeclaredField("mCallback")
            val method = activityThreadHandlerClass
                .getMethod("handleMessage", Message::class.java)
            handlerField.isAccessible = true
            // Overwrites whatever callback mH had; the hook calls H.handleMessage itself instead
            // of chaining.
            handlerField[mHObj] = HookInstaller()
                .HookCallback(mHObj, method, intercept)
        } catch (e: Throwable) {
            // If any reflective step fails, the main handler stays unhooked and only the
            // uncaught-exception path remains.
            e.printStackTrace()
            try {
                FirebaseCrashlytics.getInstance().log("hookHandleMessage exp -> ${e.stackTraceText()}")
            } catch (e: Throwable) {

            }
        }
        // Read at the end of construction, so it holds whatever default handler was set before
        // this instance is installed.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            // Timeouts on the finalizer watchdog thread stop here and never reach the previous
            // handler.
            if (thread.name == "FinalizerWatchdogDaemon" && ex is TimeoutException) { // NOTE: Try to pass "finalizing" too long.
                return
            }
            // An OutOfMemoryError on a worker thread is recorded and dropped, while on the main
            // thread it is recorded and still passed on; unmatched throwables always pass on.
            if (handleFatalError(ex) && thread !== Looper.getMainLooper().thread) {
                return
            }
            // With no previous handler, nothing further happens to the exception.
            previousHandler?.uncaughtException(thread, ex)
        } catch (e: Throwable) {
            // Failures inside the previous handler are printed, not rethrown.
            e.printStackTrace()
        }
    }

    /**
     * Checks and deals with fatal error.
     */
    private fun handleFatalError(e: Throwable): Boolean {
        e.stackTraceText()
        if (e is DeadSystemException) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Throwable) {

            }
            // Both fatal cases only record and mark the state; returning true keeps the previous
            // handler from seeing them unless they happened on the main thread.
            CrashState.setFatal(true)
            return true
        }

        if (e is OutOfMemoryError) {
            val runtime = Runtime.getRuntime()
            // Logs the max figure and a used figure derived from it before recording the error.
            val maxMemory = runtime.maxMemory()
            val usedMemory = maxMemory - runtime.freeMemory()
            val cur_memory: String = "cur_memory: ${usedMemory}M/${maxMemory}M"
            try {
                FirebaseCrashlytics.getInstance().log(cur_memory)
            } catch (e: Throwable) {

            }

            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Throwable) {

            }
            CrashState.setFatal(true)
            return true
        }
        return false
    }

    /**
     *  Content aware exception filter.
     *  Check if exception shall be ignored.
     *
     * @param names list of exception names you want to match
     * @param msgs list of messages you want to match
     */
    private fun checkFilter(e: Throwable?, names: Set<String>, msgs: Set<String>): Boolean {
        // Recurses down the cause chain until a match or a null cause.
        if (e == null) return false
        // Uses the runtime class, so a subclass with its own name, such as a differently named
        // IOException subclass, does not match by name.
        val isException = names.contains(e::class.java.simpleName)
        if (isException) {
            return true
        }
        val message = e.message
        msgs.forEach {
            // This return exits checkFilter itself because forEach is inline.
            if ((message != null) && message.contains(it)) return true
        }
        val cause = e.cause ?: return false
        return checkFilter(cause, names, msgs)
    }

    /**
     * Pseudo callback for accepting part of system signals.
     */
    inner class HookInstaller {
        /**
         * Holds the H instance, its handleMessage method and the filter lambda from construction.
         */
        inner class HookCallback(
            private val hObj: Any,
            private val method: Method,
            private val intercept: (Throwable) -> Boolean
        ) : Handler.Callback {
            /**
             * @see android.os.Handler.mCallback
             */
            override fun handleMessage(message: Message): Boolean {
                try {
                    // Reflection wraps anything thrown by handleMessage in
                    // InvocationTargetException, whose own simple name is not in the set, so
                    // matching usually happens one level down through the cause recursion.
                    method.invoke(hObj, message)
                } catch (e: Throwable) {
                    if (!intercept(e)) {
                        // Rethrows the wrapper unchanged, so unmatched errors continue up the main
                        // looper.
                        throw e
                    }
                }
                // Always returns true so dispatchMessage does not run H.handleMessage a second
                // time.
                return true
            }
        }
    }

    companion object
}
