package app.record.cache

import com.ralvanix.assist.bean.Media

/**
 * What the app cleaning page hands to the page it opens: the media of the category opened, and
 * the junk files the result page cleans.
 */
object CleanCache {
    @JvmField
    var categoryItems: List<Media>? = null

    @JvmField
    var cleanList: List<Media>? = null
}
