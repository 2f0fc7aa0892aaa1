package app.gallery.model

import java.io.File

/** A folder of photos: its name, its files, the file shown as its cover and its formatted size. */
class Album {
    var name: String? = null
    val files = ArrayList<File>()
    var coverPath: String? = null
    var size: String? = null
}
