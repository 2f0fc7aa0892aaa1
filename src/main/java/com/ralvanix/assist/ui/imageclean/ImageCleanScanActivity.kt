package com.ralvanix.assist.ui.imageclean

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import app.cache.garbage.getGalleryAlbums
import app.clean.image.CleanData
import app.clean.image.DownloadCache
import app.cleanup.rx.files.MediaFileScanner
import app.device.TempCache
import app.storage2.StoragePaths
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The image clean's scan: sorts the photos on the shared storage into the sets the image clean
 * lists, hands them on in DownloadCache.cleanData and opens ImageCleanMainActivity with their
 * size. The result the last visit kept (TempCache.cleanData) is shown again without a scan.
 */
class ImageCleanScanActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_image_clean_scan

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.ri)
    }

    override fun loadData() {
        val kept = TempCache.cleanData
        TempCache.cleanData = null
        Observable.fromCallable { kept ?: scan(this) }
            .compose(bindToLifecycle<CleanData>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                DownloadCache.cleanData = data
                startActivity(
                    Intent(this, ImageCleanMainActivity::class.java)
                        .putExtra("intent_param_total_size_cache", cleanableSize(data))
                )
                finish()
            }, { it.printStackTrace(); finish() })
    }

    companion object {
        /** A photo of this size or more is a large photo. */
        const val LARGE_PHOTO_BYTES = 5L * 1024 * 1024
        /** Below this variance of the Laplacian (grey levels squared) a photo is blurry. */
        const val BLUR_VARIANCE = 100.0
        /** Photos whose 64-bit average hashes differ in at most this many bits are similar. */
        const val SIMILAR_BITS = 5

        /** The bytes of every path in every set; missing files count 0. */
        @JvmStatic
        fun sizeOfPaths(sets: Map<String, List<String>>?): Long =
            sets?.values?.sumOf { paths -> paths.sumOf { File(it).length() } } ?: 0L

        /**
         * Screenshots are the photos in a folder named Screenshots; of the others, those of
         * LARGE_PHOTO_BYTES or more are large, those with too little edge contrast are blurry, and
         * those that look alike (average hash) form the similar sets, keyed by their first path.
         * Hidden folders (the recycle bin among them) are not walked. The albums are the camera
         * folders the media store lists.
         */
        @JvmStatic
        fun scan(context: Context): CleanData {
            val scanner = MediaFileScanner()
            scanner.scan(arrayOf(StoragePaths.rootPath), null, null)
            val data = CleanData()
            val hashes = LinkedHashMap<String, Long>()
            for (media in scanner.imageList) {
                val file = File(media.path)
                if (file.parentFile?.name.equals("Screenshots", true)) {
                    data.screenshots.add(file)
                    continue
                }
                if (media.size >= LARGE_PHOTO_BYTES) data.largePhotos.add(file)
                val bitmap = decode(media.path) ?: continue
                val grey = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(grey, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                for (i in grey.indices) {
                    val c = grey[i]
                    grey[i] = ((c shr 16 and 0xFF) * 299 + (c shr 8 and 0xFF) * 587 + (c and 0xFF) * 114) / 1000
                }
                if (laplacianVariance(grey, bitmap.width, bitmap.height) < BLUR_VARIANCE) data.blurryPhotos.add(file)
                hashes[media.path] = averageHash(grey, bitmap.width, bitmap.height)
                bitmap.recycle()
            }
            val left = ArrayList(hashes.keys)
            while (left.isNotEmpty()) {
                val first = left.removeAt(0)
                val set = arrayListOf(first)
                set.addAll(left.filter { java.lang.Long.bitCount(hashes[it]!! xor hashes[first]!!) <= SIMILAR_BITS })
                left.removeAll(set)
                if (set.size > 1) data.similarPhotos[first] = set
            }
            data.albums = getGalleryAlbums(context, true)
            return data
        }

        /** The photo decoded at no more than about 512 pixels a side; null when it is no image. */
        private fun decode(path: String): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            var sample = 1
            while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= 512) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            return BitmapFactory.decodeFile(path, options)
        }

        private fun laplacianVariance(grey: IntArray, width: Int, height: Int): Double {
            var sum = 0.0
            var squares = 0.0
            var n = 0
            for (y in 1 until height - 1) {
                for (x in 1 until width - 1) {
                    val i = y * width + x
                    val l = (grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i]).toDouble()
                    sum += l
                    squares += l * l
                    n++
                }
            }
            return if (n == 0) 0.0 else squares / n - (sum / n) * (sum / n)
        }

        /** One bit for each cell of an 8 x 8 grid: set where the cell is brighter than the whole. */
        private fun averageHash(grey: IntArray, width: Int, height: Int): Long {
            val sums = LongArray(64)
            val counts = IntArray(64)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val cell = y * 8 / height * 8 + x * 8 / width
                    sums[cell] += grey[y * width + x].toLong()
                    counts[cell]++
                }
            }
            val means = DoubleArray(64) { if (counts[it] == 0) 0.0 else sums[it].toDouble() / counts[it] }
            val mean = means.average()
            var hash = 0L
            for (cell in 0 until 64) if (means[cell] > mean) hash = hash or (1L shl cell)
            return hash
        }

        /** The bytes of the files the lists offer for cleaning, each file once (not the albums). */
        private fun cleanableSize(data: CleanData): Long {
            val files = HashSet<File>(data.blurryPhotos + data.screenshots + data.duplicatePhotos + data.largePhotos)
            for (set in data.similarPhotos.values + data.sortedPhotos.values) set.mapTo(files) { File(it) }
            return files.sumOf { it.length() }
        }
    }
}
