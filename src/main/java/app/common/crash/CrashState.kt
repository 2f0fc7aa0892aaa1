package app.common.crash

/** Whether the process met a fatal error (dead system, out of memory) that CleanExHandler kept alive. */
object CrashState {
    @Volatile
    private var fatal = false

    @JvmStatic
    fun setFatal(fatal: Boolean) {
        this.fatal = fatal
    }
}
