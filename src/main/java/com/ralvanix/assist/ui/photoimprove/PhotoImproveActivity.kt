/*
 * Previews a list of photos in a pager, estimates how much each one would shrink, and on request
 * re-encodes them on a background thread. Static lists in the companion hold the input photos and
 * collect the written paths. loadData fills in each photo's size and dimensions off the main
 * thread. onPrepared then hands the list to the pager adapter and shows the first photo's numbers,
 * and later page changes and dialog choices redraw those numbers through updateSizeViews. The
 * continue button runs a scale, re-encode, write and EXIF-copy pass over the adapter's list,
 * refreshing a progress counter after every entry.
 */
package com.ralvanix.assist.ui.photoimprove

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.cache.garbage.BitmapCompressor
import app.cache.garbage.NetworkPermissionUtils
import app.activity.AppRuntime
import app.util.ClickUtils
import app.util.AppUtils as UtilAppUtils
import app.util.SizeFormatter
import app.core.widget.pager.PhotoPageAdapter
import app.device.util.DeviceUtils
import app.scan.gate.AppUtils
import app.dialog.PhotoImproveDialog
import app.ui.pager.PageScaleTransformer
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.R.id
import com.ralvanix.assist.base.R.color
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.PhotoImproveInfo
import com.ralvanix.news.weather.heart.eraser.R
import app.common.util.ArrayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PhotoImproveActivity : com.ralvanix.assist.baseui.BaseActivity() {
    /**
     * Set in onCreate4. The processing pass, the progress text and the page lookups in getInfoAt
     * all read photos through its dataList, so they find nothing while it is null.
     */
    var adapter: PhotoPagerAdapter? = null
    /**
     * Bytes freed by the current run. onContinueClick resets it to 0, and it grows only by
     * per-file savings that are positive.
     */
    var savedBytes: Long = 0
    /**
     * System.nanoTime() taken when a run starts; onProcessComplete turns the difference into whole
     * seconds.
     */
    var startTime: Long = 0
    /**
     * Photos written in the current run. It is incremented on the io thread and read by
     * updateProgressText on the main thread.
     */
    var processedCount: Int = 0
    /**
     * Last page shown, so onPageSelected redraws only when the page actually changes.
     */
    var currentPosition: Int = 0
    /**
     * Memo for findCachedViewById, keyed by view id; it holds only views that were found.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        UtilAppUtils.dpToPx(5.0f)
    }

    companion object {
        /**
         * Input photos for the screen, read by onCreate4 and loadData. If this list is empty,
         * onCreate4 returns before any pager setup.
         */
        @JvmField
        var photoInfos = ArrayList<PhotoImproveInfo>()
        /**
         * Target bounds from the most recent computeScale call, overwritten on every call that
         * finds a window service.
         */
        @JvmField
        var maxWidth = 0f
        @JvmField
        var maxHeight = 0f
        /**
         * Paths written by the last processing run; the list is cleared when a run starts.
         */
        @JvmField
        var savedPaths = ArrayList<String>()

        // Factor that shrinks the image to fit the screen area multiplied by screenSize
        @JvmStatic
        fun computeScale(width: Int, height: Int, screenSize: Float): Float {
            var order = 1f
            // The bounds are read from the display on every call, so each call uses the bounds
            // for its own screenSize.
            val service = AppRuntime.getInstance().application.getSystemService("window") as WindowManager?
            if (service == null) return order
            val targetWidth = service.defaultDisplay.width * screenSize
            val targetHeight = service.defaultDisplay.height * screenSize
            maxWidth = targetWidth
            maxHeight = targetHeight
            // Both sides strictly inside the bounds means no shrink. A side exactly equal to its
            // bound falls through, but the branches below still return 1 for it.
            if (height < targetHeight && width < targetWidth) {
                return 1f
            }

            // Comparing aspect ratios picks the side that limits the fit. Example: a 1080x2340
            // display, screenSize 1, and a 4000x3000 photo give 2340/1080≈2.17, which is not ≤
            // 3000/4000=0.75, so the width branch returns 1080/4000=0.27.
            order = if (targetHeight / targetWidth <= height.toFloat() / width) {
                if (height <= targetHeight) {
                    1.0f
                } else {
                    targetHeight / height
                }
            } else {
                if (width <= targetWidth) {
                    1.0f
                } else {
                    targetWidth / width
                }
            }
            return order
        }

        @JvmStatic
        fun estimateCompressedSize(info: PhotoImproveInfo): Long {
            // A bounds-only decode yields the dimensions without loading pixels; the size factor
            // comes from those dimensions.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(info.imagePath, options)
            val scale = computeScale(options.outWidth, options.outHeight, info.config.screenSize)
            val sizeInfo = SizeFormatter.toSizeInfo(info.length)
            // This is the estimated percentage of the original that is kept. For MB or GB files
            // above 1.5 units, the config's compress is lowered by 5/20/15/10 for the four levels.
            // For MB or GB files up to 1.5 it is left unchanged, and for smaller units it is
            // raised by 5/9/10/10.
            val compressRatio = if ("GB" == sizeInfo.unit || "MB" == sizeInfo.unit) {
                val ratio = info.config.compress
                val adjustment = if (sizeInfo.value > 1.5) {
                    when (info.config) {
                        PhotoImproveConfig.LOW -> 5
                        PhotoImproveConfig.MIDDLE -> 20
                        PhotoImproveConfig.HIGH -> 15
                        PhotoImproveConfig.VERY_HIGH -> 10
                    }
                } else {
                    0
                }
                ratio - adjustment
            } else {
                val ratio = info.config.compress
                val adjustment = when (info.config) {
                    PhotoImproveConfig.LOW -> 5
                    PhotoImproveConfig.MIDDLE -> 9
                    PhotoImproveConfig.HIGH -> 10
                    PhotoImproveConfig.VERY_HIGH -> 10
                }
                ratio + adjustment
            }

            // Dividing by 100 first keeps the arithmetic in Long but drops the remainder, so files
            // under 100 bytes estimate 0. Example: a 3,000,000-byte file (MB, above 1.5) at MIDDLE
            // with a compress of 80 gives a ratio of 60, and 30,000×60 = 1,800,000.
            val estimatedQualitySize = info.length / 100L * compressRatio.toLong()

            val qualityMessage =
                "照片优化 预计压缩后大小 质量压缩:${AppUtils.formatFileSize(estimatedQualitySize)}, 质量:${info.config.compress}, 预计压缩比率:$compressRatio"
            val scaleMessage =
                "照片优化 预计压缩后大小 尺寸压缩:${AppUtils.formatFileSize((info.length * scale).toLong())}, 尺寸:$scale"
            val totalMessage =
                "照片优化 预计压缩后大小 质量+尺寸压缩压缩:${AppUtils.formatFileSize((estimatedQualitySize * scale).toLong())}, 原图大小:${AppUtils.formatFileSize(info.length)}"
            // The quality estimate and the size factor are multiplied. With a scale of 0.27, the
            // example above gives 486,000 bytes.
            return (estimatedQualitySize * scale).toLong()
        }

        @JvmStatic
        fun loadImageInfo(info: PhotoImproveInfo) {
            // An info without a path keeps its previous size, dimension and type fields.
            if (TextUtils.isEmpty(info.imagePath)) return
            val options = BitmapFactory.Options()
            // A bounds-only decode fills in the height, width and MIME type without allocating
            // pixel memory.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(info.imagePath, options)
            info.imageHeight = options.outHeight
            info.imageWidth = options.outWidth
            info.imageType = options.outMimeType
            val imagePath = info.imagePath
            // The length comes from the file system, so a missing file reports 0.
            if (imagePath != null) {
                info.length = File(imagePath).length()
            }
        }

        @JvmStatic
        fun loadAllImageInfo(integer: Int?): Boolean {
            for (info in photoInfos) {
                loadImageInfo(info)
            }
            return true
        }

        @JvmStatic
        fun getCurrentInfo(activity: PhotoImproveActivity): PhotoImproveInfo? {
            // Uses the pager's current item; getInfoAt returns null when the position is outside
            // the adapter list.
            val position = (activity.findCachedViewById(id.viewpager) as ViewPager).currentItem
            return activity.getInfoAt(position)
        }

        @JvmStatic
        fun showCurrentInfo(activity: PhotoImproveActivity) {
            val position = (activity.findCachedViewById(id.viewpager) as ViewPager).currentItem
            activity.updateSizeViews(activity.getInfoAt(position))
        }

        @JvmStatic
        fun onContinueClick(activity: PhotoImproveActivity, v: View?) {
            // Rapid repeated taps are dropped, so a second run is not started on top of the first.
            if (ClickUtils.isFastClick()) return
            AppUtils.logEvent2("Photo_Compress_Preview_Continue_Click")
            // The counters are reset before the overlay appears, so the progress text starts from
            // 0 of the total.
            activity.startTime = System.nanoTime()
            activity.processedCount = 0
            activity.savedBytes = 0L
            activity.updateProgressText()

            val layoutIng = activity.findCachedViewById(id.layoutIng) as ConstraintLayout?
            layoutIng?.visibility = View.VISIBLE

            val progress = activity.findCachedViewById(id.progress) as LottieAnimationView
            // A repeat count of -1 loops the animation until onProcessComplete, onProcessFailed,
            // finish or onDestroy cancels it.
            progress.repeatCount = -1
            progress.playAnimation()

            activity.titleBarView?.setSubPageTitle(R.string.acb)
            activity.titleBarView?.setPageRightInVisible()

            // The whole pass runs inside a map on the io scheduler, and the result arrives on the
            // main thread. onProcessComplete runs on success; an exception that escapes the map
            // goes to onProcessFailed instead. bindToLifecycle ties the subscription to the
            // activity's lifecycle.
            Observable.just(1).map(Function<Int, Boolean> {
                // Only this run's outputs should be listed, so the list is cleared first.
                savedPaths.clear()
                activity.adapter?.let { adapter ->
                    adapter.dataList?.let { photos ->
                        for (current in photos as Iterable<PhotoImproveInfo?>) {
                            // A skipped photo still triggers the progress refresh below
                            run processing@{
                                // A null entry or a null path skips the photo, but the progress
                                // refresh still runs.
                                if (current == null) return@processing
                                val config = current.config
                                var path = current.imagePath ?: return@processing
                                val file = File(path)
                                // The source EXIF is read before the file may be overwritten,
                                // because it is copied onto the output at the end.
                                val ei = activity.readExif(path)
                                val stringBuffer = StringBuffer(file.name)
                                val originalLength = file.length()
                                val options = BitmapFactory.Options()
                                options.inDensity = config.dpi
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(path, options)
                                // The factor is computed from the full-size dimensions read by the
                                // bounds-only decode.
                                val scale = computeScale(options.outWidth, options.outHeight, config.screenSize)
                                if (scale < 1.0f) {
                                    // The sample size is truncated to an integer. A scale of 0.27
                                    // gives 1/0.27≈3.7, so the sample size is 3, and the decoded
                                    // bitmap can still be larger than the bounds.
                                    var sampleSize = (1.0 / scale).toInt()
                                    if (sampleSize < 1) {
                                        sampleSize = 1
                                    }
                                    options.inSampleSize = sampleSize
                                }
                                options.inJustDecodeBounds = false
                                var originBitMap: Bitmap
                                try {
                                    // The second decode loads pixels at the chosen sample size; if
                                    // it throws, the photo is skipped.
                                    originBitMap = BitmapFactory.decodeFile(path, options)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return@processing
                                }
                                // When sampling was applied, the factor is recomputed from the
                                // decoded size, so it covers only the remaining shrink. For
                                // example, if decoding leaves the image 1333 wide, the extra
                                // factor is 1080/1333≈0.81.
                                val finalScale = if (options.inSampleSize > 1) {
                                    computeScale(originBitMap.width, originBitMap.height, config.screenSize)
                                } else {
                                    scale
                                }
                                if (finalScale < 1.0f) {
                                    val matrix = Matrix()
                                    matrix.setScale(finalScale, finalScale)
                                    BitmapFactory.Options().inJustDecodeBounds = true
                                    // Filtering is enabled so the matrix downscale is smoothed.
                                    originBitMap = Bitmap.createBitmap(
                                        originBitMap, 0, 0, originBitMap.width, originBitMap.height, matrix, true
                                    )
                                }
                                val scaledBitMap = try {
                                    // An exception or a null result from the transform skips the
                                    // photo.
                                    BitmapCompressor.transformBitmap(originBitMap, path)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return@processing
                                }
                                if (scaledBitMap == null) return@processing
                                val quality = config.compress
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                val file2 = File(path)
                                val extension = file2.extension
                                // Only a lowercase "png" extension selects PNG; any other
                                // extension, or none, uses JPEG.
                                val format = if (extension.isEmpty()) {
                                    Bitmap.CompressFormat.JPEG
                                } else if (extension == "png") {
                                    Bitmap.CompressFormat.PNG
                                } else {
                                    Bitmap.CompressFormat.JPEG
                                }
                                // Encoding at the configured quality into memory and decoding the
                                // bytes back yields a bitmap that already carries that quality
                                // loss. That bitmap is the one written out below.
                                scaledBitMap.compress(format, quality, byteArrayOutputStream)
                                val byteArray = byteArrayOutputStream.toByteArray()
                                val bitMap: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                                val configMessage =
                                    "照片优化 onPhotoImprove() 压缩配置- 质量:${config.compress}, 尺寸:$scale, dpi:${config.dpi}, 文件名:$stringBuffer"

                                // With keep-original set, a fresh name is chosen in the same
                                // folder. Otherwise the source path is reused and the original
                                // file is overwritten.
                                if (current.isSaveOriginal) {
                                    AppUtils.logEvent2("Photo_Compress_Preview_Keep_Original_Chose")
                                    var newName: String
                                    // The same buffer is edited on each pass, so the name grows
                                    // until it is free: photo.jpg becomes photo_new.jpg, then
                                    // photo_new_new.jpg. Without a dot, photo becomes photo_new,
                                    // then photo_new_new.
                                    do {
                                        val index = stringBuffer.lastIndexOf(".")
                                        newName = if (index != -1) {
                                            stringBuffer.replace(index, index + 1, "_new.").toString()
                                        } else {
                                            stringBuffer.append("_new").toString()
                                        }
                                    } while (File("${file.parent}${File.separatorChar}$newName").exists())
                                    path = "${file.parent}${File.separatorChar}$newName"
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    var fileOutputStream: FileOutputStream?
                                    val targetFile = File(path)
                                    // A missing parent folder is created. An IOException from
                                    // createNewFile is not caught here, so it ends the whole pass
                                    // through onProcessFailed.
                                    val parentFile = File(targetFile.parent)
                                    if (!parentFile.exists()) {
                                        parentFile.mkdirs()
                                    }
                                    targetFile.createNewFile()
                                    try {
                                        fileOutputStream = FileOutputStream(targetFile)
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                        val message = e.message
                                        fileOutputStream = null
                                        bitMap.recycle()
                                        return@processing
                                    }
                                    // The file is always written as JPEG at quality 100, so the
                                    // quality loss comes from the in-memory encode above.
                                    bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                                    try {
                                        fileOutputStream!!.flush()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        val message = e.message
                                    }
                                    try {
                                        fileOutputStream!!.close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        val message = e.message
                                    }
                                }
                                // The EXIF is opened on the file just written. The re-encoded
                                // bitmap carries no tags of its own, so the listed tags are copied
                                // over from the source.
                                val targetExif = activity.readExif(path)
                                val attributes = arrayOf(
                                    "Flash", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef",
                                    "Make", "Model", "WhiteBalance", "DateTime", "FocalLength", "FNumber", "ExposureTime", "Flash", "ISOSpeedRatings"
                                )
                                val attributeList = ArrayUtils.toArrayList(*attributes)
                                attributeList.addAll(ArrayUtils.toArrayList(*arrayOf(
                                    "ApertureValue", "DateTimeOriginal", "DigitalZoomRatio", "ExposureIndex", "ExposureMode",
                                    "ExposureIndex", "ExposureProgram", "FNumber", "GainControl", "BrightnessValue", "ExposureBiasValue",
                                    "LightSource", "ComponentsConfiguration", "ShutterSpeedValue", "ISOSpeedRatings"
                                )))
                                // The "ISO" tag name is added to the list only on API 26 and
                                // above.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    attributeList.addAll(ArrayUtils.toArrayList(*arrayOf("ISO")))
                                }

                                // Only non-empty source values are copied, and saveAttributes
                                // writes them into the target file. The copy is skipped if either
                                // EXIF could not be read.
                                if (ei != null && targetExif != null) {
                                    for (attr in attributeList) {
                                        val value = ei.getAttribute(attr)
                                        if (TextUtils.isEmpty(value)) continue
                                        targetExif.setAttribute(attr, value)
                                    }
                                    targetExif.saveAttributes()
                                }
                                // Registers the written file with the media scanner so it shows up
                                // in media queries.
                                MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
                                // The saving is measured after the EXIF is saved. An output larger
                                // than the original adds nothing, rather than reducing the total.
                                val savedSize = originalLength - File(path).length()
                                if (savedSize > 0) {
                                    activity.savedBytes += savedSize
                                }
                                // Only photos that reach this point are listed and counted toward
                                // the progress.
                                savedPaths.add(path)
                                activity.processedCount++
                                bitMap.recycle()
                            }
                            (activity.findCachedViewById(id.layoutIng) as ConstraintLayout).post { refreshProgress(activity) }
                        }
                    }
                }
                // The true result is handed to onProcessComplete.
                true
            }).compose(activity.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProcessComplete(activity, it) }, { activity.onProcessFailed(activity, it) })
        }

        @JvmStatic
        fun refreshProgress(activity: PhotoImproveActivity) {
            // Called through a post from the io thread, so the text views are updated on the main
            // thread.
            activity.updateProgressText()
        }

        @JvmStatic
        fun onSaveOriginalClick(activity: PhotoImproveActivity, v: View?) {
            if (ClickUtils.isFastClick()) return
            // The keep-original flag is toggled for the current page's photo only, then its
            // numbers and icon are redrawn.
            val info = getCurrentInfo(activity)
            if (info != null) {
                info.isSaveOriginal = !info.isSaveOriginal
                activity.updateSizeViews(info)
            }
        }

        @JvmStatic
        fun onInfoClick(activity: PhotoImproveActivity, v: View?) {
            if (ClickUtils.isFastClick()) return
            AppUtils.logEvent2("Photo_Compress_Preview_Infomation_Click")
            activity.showSettingDialog()
        }

        @JvmStatic
        fun onProcessComplete(activity: PhotoImproveActivity, b: Boolean) {
            // Integer division truncates to whole seconds, so 2.7 s elapsed is logged as 2.
            val diff = (System.nanoTime() - activity.startTime) / 1000000L / 1000L
            AppUtils.logBehaviorEvent(
                "Photo_Compress_Process_Show",
                ((System.nanoTime() - activity.startTime) / 1000000L / 1000L).toString()
            )
            val progress = activity.findCachedViewById(id.progress) as LottieAnimationView?
            progress?.cancelAnimation()
            activity.runWhenResumed(PhotoImproveActivityOnImprovesClosure2x1(activity))
        }

        @JvmStatic
        fun refreshPager(activity: PhotoImproveActivity) {
            (activity.findCachedViewById(id.viewpager) as ViewPager).setCurrentItem(1, false)
            (activity.findCachedViewById(id.viewpager) as ViewPager).setCurrentItem(0, true)
        }
    }

    inner class PhotoPagerAdapter : PhotoPageAdapter() {
        /**
         * Inflates one page view for each position the pager asks for.
         */
        override fun createPage(group: ViewGroup?): View {
            val from = LayoutInflater.from(group?.context)
            return from.inflate(R.layout.fh, group, false)
        }

        override fun bindPage(o: Any?, view: View?, i: Int) {
            // Items that are not PhotoImproveInfo, or a missing view, leave the page unbound.
            val fm = o as PhotoImproveInfo? ?: return
            view ?: return

            val icon = view.findViewById<ImageView>(R.id.uo)
            UtilAppUtils.loadUrlImage(fm.imagePath, icon)
        }
    }

    override fun getLayoutId(): Int = R.layout.ac

    public override fun onCreate4(savedInstanceState: Bundle?) {
        // With no shared photos, the pager is not set up and the adapter stays null.
        if (photoInfos.size == 0) return
        setStatusBarColor(color.c5)
        titleBarView?.setSubPageTitle(R.string.ace)
        titleBarView?.setPageRightBtn(this, R.drawable.ye, -1)

        val pager = findCachedViewById(id.viewpager) as ViewPager
        // The negative margin makes neighbouring pages overlap this page's edges, and the
        // transformer is applied as the pages move.
        pager.pageMargin = DeviceUtils.dipToPx(-44f)
        pager.setPageTransformer(true, PageScaleTransformer(), 0)
        // The limit equals the photo count, so the pager keeps every page alive instead of
        // recreating pages while swiping.
        pager.offscreenPageLimit = photoInfos.size
        adapter = PhotoPagerAdapter()
        pager.adapter = adapter

        (findCachedViewById(id.layoutIng) as ConstraintLayout?)?.visibility = ConstraintLayout.GONE
        if (photoInfos.size > 1) {
            // The 200 ms delay posts the scroll after the pager has been laid out.
            pager.postDelayed({ refreshPager(this) }, 200)
        }
    }

    override fun loadData() {
        // The loading dialog is dismissed in both onPrepared and onPrepareError.
        showLoadingDialog()
        Observable.just(1)
            .map(Function<Int, Boolean> { loadAllImageInfo(it) })
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPrepared(this, it) }, { onPrepareError(this, it) })
    }

    /**
     * Assumes photoInfos has at least one entry, because the first photo's numbers are shown
     * immediately.
     */
    fun onPrepared(activity: PhotoImproveActivity, success: Boolean) {
        activity.dismissLoadingDialog()
        activity.adapter?.setData(photoInfos)
        activity.updateSizeViews(photoInfos[0])
    }

    /**
     * Undoes what onContinueClick changed: stops the animation, hides the progress overlay, and
     * restores the preview title and the right button.
     */
    fun onProcessFailed(activity: PhotoImproveActivity, throwable: Throwable) {
        activity.dismissLoadingDialog()
        (activity.findCachedViewById(id.progress) as LottieAnimationView?)?.cancelAnimation()
        (activity.findCachedViewById(id.layoutIng) as ConstraintLayout?)?.visibility = View.GONE
        activity.titleBarView?.setSubPageTitle(R.string.ace)
        activity.titleBarView?.setPageRightBtn(activity, R.drawable.ye, -1)
    }

    fun onPrepareError(activity: PhotoImproveActivity, throwable: Throwable) {
        activity.dismissLoadingDialog()
    }

    override fun setupViews() {
    }

    override fun bindListeners() {
        (findCachedViewById(id.tvReserved) as TextView?)?.setOnClickListener { onSaveOriginalClick(this, it) }
        (findCachedViewById(id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The equality check skips the redraw when the selected page is the one already
                // shown.
                if (currentPosition != position) {
                    currentPosition = position
                    updateSizeViews(getInfoAt(position))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        (findCachedViewById(id.layoutInfo) as LinearLayout?)?.setOnClickListener { onInfoClick(this, it) }
        (findCachedViewById(id.btnStart) as Button?)?.setOnClickListener { onContinueClick(this, it) }
    }

    fun showSettingDialog() {
        // The dialog opens with the current photo's config. Nothing is shown if there is no
        // current photo or the activity is finishing.
        val info = getCurrentInfo(this)
        info?.let {
            val dialog = PhotoImproveDialog()
            dialog.config = it.config
            dialog.listener = object : PhotoImproveDialog.PhotoImproveListener {
                // Applies the chosen config to the current photo only, then redraws its estimate.
                override fun onCancelled(config: PhotoImproveConfig) {
                    AppUtils.logBehaviorEvent("Photo_Compress_Preview_Setting_Apply_One_Click", config.eventName)
                    getCurrentInfo(this@PhotoImproveActivity)?.config = config
                    showCurrentInfo(this@PhotoImproveActivity)
                }

                // Applies the chosen config to every photo in the adapter list. Only the current
                // photo is redrawn, because it is the only one on screen.
                override fun onConfirmed(config: PhotoImproveConfig) {
                    AppUtils.logBehaviorEvent("Photo_Compress_Preview_Setting_Apply_All_Click", config.eventName)
                    adapter?.let {
                        it.dataList?.let { list ->
                            for (info in list as Iterable<PhotoImproveInfo>) {
                                info.config = config
                            }
                        }
                    }
                    showCurrentInfo(this@PhotoImproveActivity)
                }
            }
            if (!isPageFinishing()) {
                dialog.show(supportFragmentManager, "")
            }
        }
    }

    fun updateProgressText() {
        // The first text shows processed over total and the second shows a truncated percentage.
        // For example, 3 of 8 shows 37. With a total of 0, 0/0 is NaN, which toInt() turns into 0.
        val adapter = adapter ?: return
        val photos = adapter.dataList
        val totalCount = photos?.size ?: 0
        (findCachedViewById(id.tvImproveIng2) as TextView?)?.setText(getString(R.string.ach, processedCount.toString(), totalCount.toString()))
        (findCachedViewById(id.tvImproveIng1) as TextView?)?.setText((processedCount.toDouble() / totalCount.toDouble() * 100.0).toInt().toString())
    }

    fun updateSizeViews(info: PhotoImproveInfo?) {
        if (info == null) return
        // The estimate is recomputed on every call, so a new config or page is reflected
        // immediately.
        val estimatedSize = estimateCompressedSize(info)
        val startSize = SizeFormatter.toSizeInfo(info.length)
        (findCachedViewById(id.tvStartSize) as TextView?)?.setText(AppUtils.formatSizeInfo(startSize))
        (findCachedViewById(id.tvStartUnit) as TextView?)?.setText(startSize.unit)

        val endSize = SizeFormatter.toSizeInfo(estimatedSize)
        (findCachedViewById(id.tvEndSize) as TextView?)?.setText(AppUtils.formatSizeInfo(endSize))
        (findCachedViewById(id.tvEndUnit) as TextView?)?.setText(endSize.unit)

        (findCachedViewById(id.tvScreenSize) as TextView?)?.setText(NetworkPermissionUtils.getSizeSpannable(info.config.screenSize.toString(), "x"))
        (findCachedViewById(id.tvCompress) as TextView?)?.setText(NetworkPermissionUtils.getSizeSpannable(info.config.compress.toString(), "%"))
        // This is the percentage saved. An estimate of 486,000 against 3,000,000 bytes gives
        // 100−16.2 = 83.8, shown as 83. A zero length gives NaN or an infinity, which toInt()
        // turns into 0 or an Int bound.
        val economize = 100.0 - estimatedSize.toDouble() * 1.0 / info.length.toDouble() * 100.0
        (findCachedViewById(id.tvEconomize) as TextView?)?.setText(NetworkPermissionUtils.getSizeSpannable(economize.toInt().toString(), "%"))

        // The drawable next to the reserve text reflects the current photo's keep-original flag.
        if (info.isSaveOriginal) {
            (findCachedViewById(id.tvReserved) as TextView?)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ClickUtils.getDrawable(this, R.drawable.qp), null, null, null)
        } else {
            (findCachedViewById(id.tvReserved) as TextView?)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ClickUtils.getDrawable(this, R.drawable.a93), null, null, null)
        }
    }

    override fun onRightClick() {
        AppUtils.logEvent2("Photo_Compress_Preview_Setting_Click")
        showSettingDialog()
    }

    override fun finish() {
        super.finish()
        // Stops the looping animation that onContinueClick started; onDestroy does the same.
        val progress = findCachedViewById(id.progress) as LottieAnimationView?
        if (progress != null) {
            progress.cancelAnimation()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        val progress = findCachedViewById(id.progress) as LottieAnimationView?
        if (progress != null) {
            progress.cancelAnimation()
        }
    }

    fun getInfoAt(integer: Int?): PhotoImproveInfo? {
        val message = "照片优化 当前展示的图片坐标$integer"
        var photoInfo: PhotoImproveInfo? = null
        // Returns null for a null or negative index, for an index at or past the end of the list,
        // or when there is no adapter.
        if (integer != null && adapter != null && integer.toInt() >= 0) {
            if (integer.toInt() < adapter!!.dataList.size) {
                photoInfo = adapter!!.dataList[integer.toInt()] as PhotoImproveInfo?
            }
        }
        return photoInfo
    }

    fun readExif(path: String): ExifInterface? {
        // Returns null on IOException; callers then skip the EXIF copy.
        return try {
            ExifInterface(path)
        } catch (e: IOException) {
            val message = "cannot read exif $e"
            null
        }
    }

    fun findCachedViewById(viewId: Int): View? {
        val map = viewCache
        // Found views are cached by id. Misses are not stored, so a view that is absent is looked
        // up again on every call.
        var view = map[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                map[viewId] = view
            }
        }
        return view
    }
}
