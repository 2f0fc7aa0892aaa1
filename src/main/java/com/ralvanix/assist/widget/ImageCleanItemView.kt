/*
 * Shows one summary card for a category of cleanable media, with a total size and up to four
 * thumbnails, and opens the matching detail screen when tapped. Each constructor stores a mode and
 * its data (a file list, a key-to-paths map or albums) and inflates a layout, and most then call
 * reload and setupListeners. reload sorts the data on an IO thread. refreshLayout then runs on the
 * main thread and starts a second IO job, chosen by mode, whose size total fills the size text and
 * the thumbnail row. Both jobs are kept in disposable1 and disposable2 so the next reload can
 * cancel them, and a lifecycle observer runs reload again when the activity resumes after a pause.
 */
package com.ralvanix.assist.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.ui.depthclean.DepthCleanVideoOrVoiceActivity
import com.ralvanix.assist.ui.imageclean.GalleryListActivity
import com.ralvanix.assist.ui.imageclean.ImageListActivity
import com.ralvanix.assist.ui.imageclean.ImageListSortedActivity
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.activity.BaseActivity2
import app.util.SizeFormatter
import app.util.AppUtils as UtilAppUtils
import app.gallery.model.Album
import app.clean.image.CleanData
import app.clean.image.DownloadCache
import app.scan.gate.AppUtils
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.TrashScanner
import java.io.File
import java.util.Locale

/**
 * mode picks the title, the data source, the preview builder and the click target: 6 uses
 * galleryData, 2 and 4 use sortedData, 9 uses videoData, and any other value uses filedata.
 */
class ImageCleanItemView : FrameLayout {
    /**
     * handleClick invokes this with the card itself, after the detail screen has been started.
     */
    var clickCallback: (ImageCleanItemView) -> Unit = ImageCleanItemViewClickCallbackClosure

    var activity: BaseActivity2
    var mode = 0
    /**
     * The constructor copies the caller's map into a new HashMap, so later changes to that map do
     * not reach this view; the value lists inside it are still shared.
     */
    var sortedData = HashMap<String, ArrayList<String>>()
    var galleryData = ArrayList<Album>()
    /**
     * Read only in mode 9, by emitVideoFiles and handleClick; the constructors leave it empty.
     */
    var videoData = ArrayList<Media>()
    var filedata = ArrayList<File>()
    /**
     * When true, refreshLayout leaves the 2 × 12 dp side padding out of the thumbnail width
     * calculation.
     */
    var noPadding = false
    /**
     * Holds the sort job started by reload.
     */
    var disposable1: Disposable? = null
    /**
     * Holds the size job started by refreshLayout.
     */
    var disposable2: Disposable? = null

    /**
     * The layout is chosen by the noPadding parameter, while the noPadding field takes z and only
     * affects thumbnail width.
     */
    constructor(activity2: BaseActivity2, i: Int, map: HashMap<String, ArrayList<String>>, z: Boolean, noPadding: Boolean) : super(activity2) {
        this.activity = activity2
        this.mode = i
        this.sortedData = HashMap<String, ArrayList<String>>(map)
        this.noPadding = z
        inflate(context, if (noPadding) R.layout.lh else R.layout.lf, this)
        reload()
        setupListeners()
    }

    /**
     * Copies the files into filedata; the layout and the noPadding field follow the same split as
     * the map constructor.
     */
    constructor(activity2: BaseActivity2, i: Int, collection: ArrayList<File>, z: Boolean, noPadding: Boolean) : super(activity2) {
        this.activity = activity2
        this.mode = i
        this.filedata.addAll(collection)
        this.noPadding = z
        inflate(context, if (noPadding) R.layout.lh else R.layout.lf, this)
        reload()
        setupListeners()
    }

    /**
     * The layout follows the noPadding parameter, but the noPadding field is not set and stays
     * false, so the padded width is always used.
     */
    constructor(activity2: BaseActivity2, i: Int, files: ArrayList<File>, noPadding: Boolean = false) : super(activity2) {
        this.activity = activity2
        this.mode = i
        this.filedata.addAll(files)
        inflate(context, if (noPadding) R.layout.lh else R.layout.lf, this)
        reload()
        setupListeners()
    }

    /**
     * Builds a placeholder with no data: it starts no load and registers no click or lifecycle
     * listener.
     */
    constructor(activity2: BaseActivity2, i: Int) : super(activity2) {
        this.activity = activity2
        this.mode = i
        if (i == 10) {
            inflate(context, R.layout.eq, this)
        } else {
            inflate(context, R.layout.lf, this)
            updateTitle()
            findViewById<RelativeLayout?>(R.id.layoutLoding)?.setVisibility(View.VISIBLE)
            findViewById<TextView?>(R.id.tvView)?.setVisibility(View.GONE)
        }
    }

    /**
     * Fixes mode 6, so the preview shows album covers and a tap opens the gallery list.
     */
    constructor(activity2: BaseActivity2, cleanDatas: ArrayList<Album>, z: Boolean) : super(activity2) {
        this.activity = activity2
        this.mode = 6
        this.galleryData.addAll(cleanDatas)
        this.noPadding = z
        inflate(context, R.layout.lf, this)
        reload()
        setupListeners()
    }

    /**
     * Both running jobs are cancelled first, so results from an earlier run cannot arrive after
     * this run has cleared the container.
     */
    fun reload() {
        if (disposable1 != null && !disposable1!!.isDisposed()) {
            disposable1!!.dispose()
        }
        if (disposable2 != null && !disposable2!!.isDisposed()) {
            disposable2!!.dispose()
        }
        // The card stays hidden until a show method finds at least one item; it stays hidden if
        // the data is empty or a job fails.
        setVisibility(View.GONE)
        // sortFiles runs on the IO scheduler, and its single emission starts refreshLayout on the
        // main thread.
        val create = Observable.create { emitter: ObservableEmitter<String> ->
            sortFiles(
                this, emitter
            )
        }
        if (getContext() is BaseActivity) {
            create.compose((getContext() as BaseActivity).lifecycleSignal())
        }
        // On error, logSortError runs instead, so refreshLayout never runs and the card stays
        // hidden.
        disposable1 = create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { r16: String ->
                refreshLayout(
                    this, r16
                )
            }, Consumer<Throwable?> { obj: Throwable? -> logSortError(obj) })
    }

    /**
     * Any other mode, such as 7 or 8, keeps whatever title the layout already holds.
     */
    fun updateTitle() {
        val id: Int
        when (mode) {
            0 -> id = R.string.adx
            1 -> id = R.string.adh
            2 -> id = R.string.ady
            3 -> id = R.string.acz
            4 -> id = R.string.adw
            5 -> id = R.string.adf
            6 -> id = R.string.adb
            9 -> id = R.string.n1
            else -> id = -1
        }

        if (id != -1) {
            findViewById<TextView?>(R.id.tv_title)?.text = context?.getString(id)
        }
    }

    @SuppressLint("SetTextI18n")
    fun addOverflowThumb(file: File, collection: ArrayList<File>, i: Int) {
        val inflate = inflate(context, R.layout.lg, null)
        val imageView = inflate.findViewById<ImageView>(R.id.sl)
        val textView = inflate.findViewById<TextView>(R.id.ahj)
        UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
        textView.text = (collection.size - 4).toString() + "+"
        val layoutParams = ViewGroup.LayoutParams(i, i)
        findViewById<LinearLayout?>(R.id.vgContainer)?.addView(inflate, layoutParams)
    }

    /**
     * Builds a tile from the ll layout instead of a bare ImageView; only the mode 9 preview uses
     * it.
     */
    fun addThumb(i: Int, file: File) {
        val inflate = inflate(context, R.layout.ll, null)
        val imageView = inflate.findViewById<ImageView>(R.id.sl)
        val layoutParams = ViewGroup.LayoutParams(i, i)
        UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
        findViewById<LinearLayout?>(R.id.vgContainer)?.addView(inflate, layoutParams)
    }

    /**
     * Each call adds another observer, so it must run once per view, or each resume would trigger
     * several reloads.
     */
    fun setupListeners() {
        setOnClickListener { handleClick(this) }
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            // The first resume after construction is ignored because the constructor already ran
            // reload; only a resume that follows a pause reloads.
            private var isPause = false
            override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    isPause = true
                    return
                }
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (isPause) {
                        isPause = false
                        reload()
                        return
                    }
                    return
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the observer on destroy means the activity's lifecycle no longer
                    // keeps a reference to this card.
                    lifecycleOwner.lifecycle.removeObserver(this)
                    return
                } else {
                    return
                }
            }
        })
    }

    companion object {
        /**
         * Each branch passes its data to the detail screen through a DownloadCache field, not
         * through intent extras. It then starts the screen for a result with request code 13 (mode
         * 6), 14 (modes 2, 4 and 9) or 12 (all other modes).
         */
        private fun handleClick(item: ImageCleanItemView) {
            AppUtils.logEvent2("Sum_PictureCleanup_Use ")
            // The albums are wrapped in a CleanData that GalleryListActivity reads from
            // DownloadCache.
            if (item.mode == 6) {
                val arrayList = ArrayList<String>()
                for (file in item.filedata) {
                    arrayList.add(file.absolutePath)
                }
                val cleanData = CleanData()
                cleanData.setAlbums(item.galleryData)
                DownloadCache.cleanData = cleanData
                AppUtils.logEvent2("Sum_PictureCleanup_Use")
                item.activity?.startActivityForResult(
                    Intent(item.context, GalleryListActivity::class.java), 13
                )
            } else if (item.mode == 4 || item.mode == 2) {
                // The map is shared with the next screen, which also gets the card's title and
                // mode as extras.
                DownloadCache.sortedFiles = item.sortedData
                item.activity?.startActivityForResult(
                    Intent(
                        item.context, ImageListSortedActivity::class.java
                    )
                        .putExtra("intent_title", item.findViewById<TextView>(R.id.tv_title).getText())
                        .putExtra("intent_file_mode", item.mode), 14
                )
            } else if (item.mode == 9) {
                DownloadCache.videoData = item.videoData
                item.activity?.startActivityForResult(
                    Intent(
                        item.context, DepthCleanVideoOrVoiceActivity::class.java
                    ), 14
                )
            } else {
                // For the default branch, mode 1 uses the separate string adi as the screen title
                // instead of the card title.
                val arrayList2 = ArrayList<String>()
                for (file2 in item.filedata) {
                    arrayList2.add(file2.absolutePath)
                }
                DownloadCache.filePaths = arrayList2
                item.activity?.startActivityForResult(
                    Intent(
                        item.context, ImageListActivity::class.java
                    ).putExtra(
                        "intent_title", (if (item.mode == 1) item.context.getString(R.string.adi) else item.findViewById<TextView>(R.id.tv_title).getText())
                    ).putExtra("intent_file_mode", item.mode), 12
                )
            }
            // Runs for every mode, after startActivityForResult has been called.
            item.clickCallback.invoke(item)
        }

        /**
         * The size text uses one decimal in the English locale, so a value of 12.34 with unit "MB"
         * shows "12.3MB" on any device locale.
         */
        private fun showFilePreview(item: ImageCleanItemView, i: Int, triple: Pair<Long, ArrayList<File>>) {
            val androidUnitBean = SizeFormatter.toSizeInfo(triple.first)
            val progressStr = item.findViewById<TextView?>(R.id.tvSize)
            progressStr?.text = String.format(Locale.ENGLISH, "%.1f", androidUnitBean.value) + androidUnitBean.unit
            // An empty file list hides the card, even when the total size is not zero.
            if (triple.second.size == 0) {
                item.setVisibility(View.GONE)
            } else {
                // Only the first four files become tiles. Index 3 is a plain image when the list
                // holds exactly four files; otherwise it is the overflow tile. For example, 7
                // files give three images and then the fourth file's image marked "3+".
                for ((i2, file) in triple.second.withIndex()) {
                    if (i2 < 4) {
                        if (i2 == 3) {
                            if (triple.second.size == 4) {
                                val imageView = ImageView(item.context)
                                val layoutParams = ViewGroup.LayoutParams(i, i)
                                UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
                                item.findViewById<LinearLayout?>(R.id.vgContainer)
                                    ?.addView(imageView, layoutParams)
                            } else {
                                item.addOverflowThumb(file, triple.second, i)
                            }
                        } else {
                            val imageView = ImageView(item.context)
                            val layoutParams = ViewGroup.LayoutParams(i, i)
                            UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)
                                ?.addView(imageView, layoutParams)
                        }
                        // Spacers follow tiles 0 to 2 only. This gives three 3 dp gaps, which
                        // match the 9 dp reserved in refreshLayout; the height 6 is in raw pixels.
                        if (i2 != 3) {
                            val view = View(item.context)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)?.addView(
                                view,
                                ViewGroup.LayoutParams(
                                    with(NetworkPermissionUtils) { item.dpToPx(3f) }, 6
                                )
                            )
                        }
                    }
                }
                item.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Follows the same tile and spacer rules as showFilePreview, but every tile except the
         * overflow one comes from addThumb.
         */
        private fun showFilePreviewWithThumbs(item: ImageCleanItemView, i: Int, triple: Pair<Long, ArrayList<File>>) {
            val androidUnitBean = SizeFormatter.toSizeInfo(triple.first)
            val progressStr = item.findViewById<TextView?>(R.id.tvSize)
            progressStr?.text = String.format(Locale.ENGLISH, "%.1f", androidUnitBean.value) + androidUnitBean.unit
            if (triple.second.size == 0) {
                item.setVisibility(View.GONE)
            } else {
                for ((i2, file) in triple.second.withIndex()) {
                    if (i2 < 4) {
                        if (i2 == 3) {
                            if (triple.second.size == 4) {
                                item.addThumb(i, file)
                            } else {
                                item.addOverflowThumb(file, triple.second, i)
                            }
                        } else {
                            item.addThumb(i, file)
                        }
                        if (i2 != 3) {
                            val view = View(item.context)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)?.addView(
                                view,
                                ViewGroup.LayoutParams(
                                    with(NetworkPermissionUtils) { item.dpToPx(3f) }, 6
                                )
                            )
                        }
                    }
                }
                item.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Shows one cover per album, while the size text covers every file in every album. The
         * overflow tile appears only when there are more than four albums.
         */
        private fun showGalleryPreview(item: ImageCleanItemView, i: Int, pair: Pair<Long, Int>) {
            val androidUnitBean = SizeFormatter.toSizeInfo(pair.first)
            val progressStr = item.findViewById<TextView?>(R.id.tvSize)
            progressStr?.text = String.format(Locale.ENGLISH, "%.1f", androidUnitBean.value) + androidUnitBean.unit
            // Emptiness is judged by the number of albums, so albums with no files still make the
            // card visible.
            if (item.galleryData.size == 0) {
                item.setVisibility(View.GONE)
            } else {
                for ((i2, album) in item.galleryData.withIndex()) {
                    if (i2 < 4) {
                        if (i2 == 3) {
                            if (item.galleryData.size == 4) {
                                val imageView = ImageView(item.context)
                                val layoutParams = ViewGroup.LayoutParams(i, i)
                                UtilAppUtils.loadUrlImage(album.coverPath, imageView)
                                item.findViewById<LinearLayout?>(R.id.vgContainer)
                                    ?.addView(imageView, layoutParams)
                            } else {
                                // For example, five albums holding 30 files in total show four
                                // covers, the last one marked "26+".
                                val inflate = View.inflate(item.context, R.layout.lg, null)
                                val imageView2 = inflate.findViewById<ImageView>(R.id.sl)
                                val textView4 = inflate.findViewById<TextView>(R.id.ahj)
                                UtilAppUtils.loadUrlImage(album.coverPath, imageView2)
                                // The overlay counts the remaining files across all albums
                                textView4?.text = (pair.second - 4).toString() + "+"
                                val layoutParams2 = ViewGroup.LayoutParams(i, i)
                                item.findViewById<LinearLayout?>(R.id.vgContainer)
                                    ?.addView(inflate, layoutParams2)
                            }
                        } else {
                            val imageView3 = ImageView(item.context)
                            val layoutParams3 = ViewGroup.LayoutParams(i, i)
                            UtilAppUtils.loadUrlImage(album.coverPath, imageView3)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)
                                ?.addView(imageView3, layoutParams3)
                        }
                        if (i2 != 3) {
                            val view = View(item.context)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)?.addView(
                                view,
                                ViewGroup.LayoutParams(
                                    with(NetworkPermissionUtils) { item.dpToPx(3f) }, 6
                                )
                            )
                        }
                    }
                }
                item.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Reads filedata directly, which sortFiles has already ordered newest first, so the tiles
         * show the most recently modified files.
         */
        private fun showSizePreview(item: ImageCleanItemView, i: Int, l: Long) {
            val androidUnitBean = SizeFormatter.toSizeInfo(l)
            val progressStr = item.findViewById<TextView?>(R.id.tvSize)
            progressStr?.text = String.format(Locale.ENGLISH, "%.1f", androidUnitBean.value) + androidUnitBean.unit
            if (item.filedata.size == 0) {
                item.setVisibility(View.GONE)
            } else {
                for ((i2, file) in item.filedata.withIndex()) {
                    if (i2 < 4) {
                        if (i2 == 3) {
                            if (item.filedata.size == 4) {
                                val imageView = ImageView(item.context)
                                val layoutParams = ViewGroup.LayoutParams(i, i)
                                UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
                                item.findViewById<LinearLayout?>(R.id.vgContainer)
                                    ?.addView(imageView, layoutParams)
                            } else {
                                item.addOverflowThumb(file, item.filedata, i)
                            }
                        } else {
                            val imageView = ImageView(item.context)
                            val layoutParams = ViewGroup.LayoutParams(i, i)
                            UtilAppUtils.loadUrlImage(file.absolutePath, imageView)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)
                                ?.addView(imageView, layoutParams)
                        }
                        if (i2 != 3) {
                            val view = View(item.context)
                            item.findViewById<LinearLayout?>(R.id.vgContainer)?.addView(
                                view,
                                ViewGroup.LayoutParams(
                                    with(NetworkPermissionUtils) { item.dpToPx(3f) }, 6
                                )
                            )
                        }
                    }
                }
                item.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Runs on the main thread once sorting is done and picks the size job with the same mode
         * split as handleClick.
         */
        private fun refreshLayout(item: ImageCleanItemView, s: String) {
            // Four thumbnails share the screen width left after paddings and gaps
            val dpToPx = with(NetworkPermissionUtils) { item.dpToPx((if (item.noPadding) 0f else 12f) * 2.0f + 36.0f + 9.0f) }
            // Example: with padding, the reserve is 24 + 36 + 9 = 69 dp. If that converts to 207
            // px on a 1080 px screen, each tile is (1080 − 207) / 4 = 218 px, using integer
            // division.
            val i = (UtilAppUtils.getScreenWidth(item.context) - dpToPx) / 4
            // Old tiles are removed before the new job starts, so a reload replaces the row
            // instead of appending to it.
            item.findViewById<LinearLayout?>(R.id.vgContainer)?.removeAllViews()
            item.updateTitle()
            if (item.mode == 6) {
                val create = Observable.create { emitter: ObservableEmitter<Pair<Long, Int>> ->
                    emitGalleryStats(
                        item, emitter
                    )
                }
                if (item.context is BaseActivity) {
                    create.compose((item.context as BaseActivity).lifecycleSignal())
                }
                // Stored in disposable2 so the next reload can cancel it before its result
                // arrives.
                item.disposable2 = create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ r12: Pair<Long, Int> ->
                        showGalleryPreview(
                            item, i, r12
                        )
                    }, { obj: Throwable? -> logPairError(obj) })
            } else if (item.mode == 4 || item.mode == 2) {
                val create2 =
                    Observable.create { emitter: ObservableEmitter<Pair<Long, ArrayList<File>>> ->
                        emitSortedFiles(
                            item, emitter
                        )
                    }
                if (item.context is BaseActivity) {
                    create2.compose((item.context as BaseActivity).lifecycleSignal())
                }
                item.disposable2 = create2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { r4: Pair<Long, ArrayList<File>> ->
                            showFilePreview(
                                item, i, r4
                            )
                        }, { obj: Throwable? -> logListError(obj) }
                    )
            } else if (item.mode == 9) {
                val create3 =
                    Observable.create { emitter: ObservableEmitter<Pair<Long, ArrayList<File>>> ->
                        emitVideoFiles(
                            item, emitter
                        )
                    }
                if (item.context is BaseActivity) {
                    create3.compose((item.context as BaseActivity).lifecycleSignal())
                }
                item.disposable2 = create3.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { r14: Pair<Long, ArrayList<File>> ->
                            showFilePreviewWithThumbs(item, i, r14)
                        }, { obj: Throwable? -> logGroupError(obj) }
                    )
            } else {
                // Here the job only totals the bytes; the tiles are then built from filedata
                // itself.
                val create4 = Observable.create { emitter: ObservableEmitter<Long> ->
                    emitFileSizeTotal(
                        item, emitter
                    )
                }
                if (item.context is BaseActivity) {
                    create4.compose((item.context as BaseActivity).lifecycleSignal())
                }
                item.disposable2 = create4.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { r12: Long -> showSizePreview(item, i, r12) },
                        Consumer<Throwable?> { obj: Throwable? -> logSizeError(obj) })
            }
        }

        /**
         * Emits one pair, the total bytes from sumListLengths over each album's files and the
         * total file count, then completes. For example, albums of 3 and 5 files give a count of
         * 8.
         */
        private fun emitGalleryStats(item: ImageCleanItemView, emitter: ObservableEmitter<Pair<Long, Int>>) {
            var sum: Long = 0
            for (album in item.galleryData) {
                sum += TrashScanner.getInstance().sumListLengths(album.files)
            }
            var length = 0
            val iterator2 = item.galleryData.iterator()
            while (iterator2.hasNext()) {
                length += iterator2.next().files.size
            }
            emitter.onNext(Pair(sum, length))
            emitter.onComplete()
        }

        /**
         * Sorts both lists in place on the IO thread, newest first. Each sort has its own try, so
         * an exception in either one is printed and swallowed and the trigger still fires.
         */
        private fun sortFiles(item: ImageCleanItemView, emitter: ObservableEmitter<String>) {
            try {
                if (item.filedata != null) {
                    item.filedata.sortWith(Comparator { p0: File?, p1: File? ->
                        this.compareFilesByModified(
                            p0!!, p1!!
                        )
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (item.galleryData != null) {
                    item.galleryData.sortWith(Comparator { p0: Album?, p1: Album? ->
                        this.compareAlbumsByModified(
                            p0!!, p1!!
                        )
                    })
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            // A single placeholder value that only signals that sorting has finished.
            emitter.onNext("")
            emitter.onComplete()
        }

        /**
         * Turns each media path into a File and sums the lengths through TrashScanner.fileLength,
         * keeping the list in videoData order for the tiles.
         */
        private fun emitVideoFiles(item: ImageCleanItemView, emitter: ObservableEmitter<Pair<Long, ArrayList<File>>>) {
            val arrayList = ArrayList<File>()
            var j: Long = 0
            for (media in item.videoData) {
                arrayList.add(File(media.path))
            }
            for (file in arrayList) {
                j += TrashScanner.getInstance().fileLength(file)
            }
            emitter.onNext(
                Pair<Long, ArrayList<File>>(
                    j,
                    arrayList
                )
            )
            emitter.onComplete()
        }

        /**
         * Emits only the summed byte count of filedata.
         */
        private fun emitFileSizeTotal(item: ImageCleanItemView, emitter: ObservableEmitter<Long>) {
            var sum: Long = 0
            for (file in item.filedata) {
                sum += TrashScanner.getInstance().fileLength(file)
            }
            emitter.onNext(sum)
            emitter.onComplete()
        }

        /**
         * Flattens every value list into one list in HashMap iteration order, so tile order does
         * not follow the keys. A path listed under two keys is counted and shown twice.
         */
        private fun emitSortedFiles(item: ImageCleanItemView, emitter: ObservableEmitter<Pair<Long, ArrayList<File>>>) {
            val arrayList = ArrayList<File>()
            var j: Long = 0
            for ((key, value) in item.sortedData) {
                val arrayList2 = value
                for (str in arrayList2) {
                    arrayList.add(File(str))
                }
            }
            for (file in arrayList) {
                j += TrashScanner.getInstance().fileLength(file)
            }
            emitter.onNext(Pair(j, arrayList))
            emitter.onComplete()
        }

        /**
         * Orders by lastModified, newest first: times 200 and 100 return -1, so the 200 file comes
         * first. File.lastModified returns 0 for a missing file, so such files sort last.
         */
        private fun compareFilesByModified(file: File, file2: File): Int {
            var i: Int
            i = if (file.lastModified() > file2.lastModified()) {
                -1
            } else {
                if (file.lastModified() < file2.lastModified()) 1 else 0
            }
            return i
        }

        /**
         * Orders albums by their cover file's modification time only, newest first; the other
         * files in an album do not affect the order.
         */
        private fun compareAlbumsByModified(album: Album, album2: Album): Int {
            var i: Int
            val j = File(album.coverPath).lastModified()
            val j2 = File(album2.coverPath).lastModified()
            i = if (j > j2) {
                -1
            } else {
                if (j < j2) 1 else 0
            }
            return i
        }

        /**
         * Each error handler only prints the stack trace. The card keeps the hidden state that
         * reload set before the jobs ran.
         */
        private fun logPairError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }

        private fun logListError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }

        private fun logGroupError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }

        private fun logSizeError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }

        private fun logSortError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }
    }
}
