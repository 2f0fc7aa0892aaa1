package app.main.core.ui.home

import com.ralvanix.assist.ui.home.MainActivity

/**
 * Runs the home screen's start-up dialogs (after the update check decided not to show its own).
 */
class ShowDialogsRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.showDialogs()
    }
}
