package app.home.listener

/** What runs once the storage permission is granted. */
fun interface NextAction {
    fun proceed()
}
