package app.shared.core.helper

/** Runs a named task, on a thread of its own when async; what it throws is printed. */
object TaskRunner {
    @JvmStatic
    fun run(task: () -> Unit, name: String, async: Boolean) {
        val job = Runnable {
            try {
                task()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (async) Thread(job, name).start() else job.run()
    }
}
