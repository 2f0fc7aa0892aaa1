package com.ralvanix.assist.ui.imageclean

import java.io.File

/** The image clean's scan; for now only its size of the photo sets, which the deep scan's photo page shows. */
class ImageCleanScanActivity {
    companion object {
        /** The bytes of every path in every set; missing files count 0. */
        @JvmStatic
        fun sizeOfPaths(sets: Map<String, List<String>>?): Long =
            sets?.values?.sumOf { paths -> paths.sumOf { File(it).length() } } ?: 0L
    }
}
