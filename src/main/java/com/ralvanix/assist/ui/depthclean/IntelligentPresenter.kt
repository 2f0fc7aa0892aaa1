package com.ralvanix.assist.ui.depthclean

import app.clean.image.CleanData
import app.cleanup.rx.IntelligentFunction
import app.cleanup.rx.IntelligentLoadTask
import app.cleanup.rx.IntelligentTripleFunction
import app.cleanup.rx.PresenterSubscriber
import app.cleanup.rx.files.MediaFileScanner
import app.storage2.StoragePaths
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.ApkInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference
import java.security.MessageDigest

/**
 * The deep scan's recommendations: photos (with the sets of identical ones), screenshots,
 * videos, voice notes and APK files on the shared storage. Three loads run at once, the APK query
 * (0), the photos (1) and the videos and voice notes (2); the view hears once all three are done.
 */
class IntelligentPresenter(view: LoadView) {

    interface LoadView {
        fun onIntelligentLoaded(presenter: IntelligentPresenter)
    }

    private val viewRef = SoftReference(view)
    var disposable: Disposable? = null
    private val pending = HashSet<Int>()
    val scanner = MediaFileScanner()
    var apkTask: IntelligentLoadTask? = null
    var photos = CleanData()
    var screenshots = CleanData()
    var videos = ArrayList<Media>()
    var voices = ArrayList<Media>()

    val apks: List<ApkInfo>
        get() = apkTask?.trash?.fileList ?: emptyList()

    fun load() {
        pending.addAll(listOf(0, 1, 2))
        apkTask = IntelligentLoadTask(this, Runnable { finishLoading(0) }).also { it.load() }
        // zip subscribes its sources in turn on one io thread, so the walk of step 1 is done
        // before the other two read its lists.
        Observable.zip(
            Observable.just(1).map(IntelligentFunction(this)).map { ArrayList(scanner.imageList) },
            Observable.fromCallable { ArrayList(scanner.videoList) },
            Observable.fromCallable { ArrayList(scanner.audioList) },
            IntelligentTripleFunction(this)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PresenterSubscriber(this))
    }

    fun finishLoading(type: Int) {
        if (pending.remove(type) && pending.isEmpty()) {
            viewRef.get()?.onIntelligentLoaded(this)
        }
    }

    fun dispose() {
        disposable?.dispose()
        apkTask = null
    }

    companion object {
        /** Step 1 walks the shared storage; hidden folders, the recycle bin among them, are left out. */
        @JvmStatic
        fun handleScanStep(presenter: IntelligentPresenter, step: Int) {
            if (step == 1) presenter.scanner.scan(arrayOf(StoragePaths.rootPath), null, null)
        }

        /**
         * Screenshots are the images in a folder named Screenshots; the other photos go in sets of
         * identical content (same size and MD5), and those in no set stay plain files. Videos and
         * voice notes get their age (timeType 1 under a week, 2 under 90 days, 3 under 180 days, 4
         * older).
         */
        @JvmStatic
        fun mergeScanResults(presenter: IntelligentPresenter, images: ArrayList<*>, videos: ArrayList<*>, audios: ArrayList<*>) {
            val photos = CleanData()
            val screenshots = CleanData()
            val bySize = HashMap<Long, ArrayList<Media>>()
            for (media in images.filterIsInstance<Media>()) {
                if (File(media.path).parentFile?.name.equals("Screenshots", true)) {
                    screenshots.files.add(File(media.path))
                } else {
                    bySize.getOrPut(media.size) { ArrayList() }.add(media)
                }
            }
            for (sameSize in bySize.values) {
                val byDigest = sameSize.groupBy { if (sameSize.size > 1) md5(it.path) else it.path }
                for ((digest, set) in byDigest) {
                    if (set.size > 1) {
                        photos.duplicateImages[digest] = ArrayList(set.map { it.path })
                    } else {
                        photos.files.add(File(set[0].path))
                    }
                }
            }
            presenter.photos = photos
            presenter.screenshots = screenshots
            presenter.videos = ArrayList(videos.filterIsInstance<Media>().onEach { it.timeType = ageType(it.time) })
            presenter.voices = ArrayList(audios.filterIsInstance<Media>().onEach { it.timeType = ageType(it.time) })
        }

        private fun ageType(time: Long): Int {
            val days = (System.currentTimeMillis() - time) / 86400000L
            return when {
                days < 7 -> 1
                days < 90 -> 2
                days < 180 -> 3
                else -> 4
            }
        }

        private fun md5(path: String): String {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(path).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
