package app.main.core.ui.media

/**
 * Photo and video scan results kept for the process (lists, groups, the user's selection and the
 * totals). The home screen clears it on exit.
 */
object MediaCache {
    @JvmStatic var images: MutableList<Any>? = null
    @JvmStatic var videos: MutableList<Any>? = null
    @JvmStatic var groups: MutableList<Any>? = null
    @JvmStatic var selected: MutableList<Any>? = null
    @JvmStatic var totalSize = 0L
    @JvmStatic var imageCount = 0
    @JvmStatic var videoCount = 0
}
