package app.main.core.util

/**
 * When the home screen last came to the foreground (System.currentTimeMillis), 0 before.
 */
object ResumeTracker {
    @JvmStatic
    var lastResumeTime = 0L

    @JvmStatic
    fun update() {
        lastResumeTime = System.currentTimeMillis()
    }
}
