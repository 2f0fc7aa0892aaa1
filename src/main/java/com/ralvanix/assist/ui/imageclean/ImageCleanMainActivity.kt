/*
 * Shows the image cleanup categories of a CleanData object as a column of ImageCleanItemView rows
 * and keeps them in step with what child screens delete or the trash screen restores. On a fresh
 * start the data comes from DownloadCache.cleanData, and on recreation it comes from
 * TempStateHolder; each source is cleared after reading, and status records which case happened.
 * Deletions (requests 12 to 14) and restores (request 11) update totalSize, the size summary
 * stored under "image_clean_decri_mainactivity", and the affected rows. finish hands the possibly
 * edited row data to TempCache.cleanData.
 */
package com.ralvanix.assist.ui.imageclean

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.R as BaseR
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.widget.EmptyView
import com.ralvanix.assist.widget.ImageCleanItemView
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.AnalyticsReporter
import app.activity.EventBus
import app.cache.garbage.TrashScanner
import app.device.TempCache
import app.splash.state.TempStateHolder
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.cache.core.event.CleanEvent
import app.gallery.model.Album
import app.clean.image.CleanData
import app.clean.image.DownloadCache
import app.common.util.ArrayUtils
import java.io.File
import java.util.Locale

class ImageCleanMainActivity : BaseActivity() {

    /**
     * Bytes still cleanable; starts from the intent extra, shrinks on deletions and grows on
     * restores.
     */
    private var totalSize: Long = 0
    /**
     * 0 until initView has run once, then 1; it is saved in the bundle so a recreated activity
     * restores its data instead of loading it again.
     */
    private var status: Int = 0
    private var cleanData: CleanData? = null
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Writes false to the background flag only while status is 0; finish reads that flag to decide
     * whether TempCache keeps the data.
     */
    override fun onBackgroundCheck() {
        if (status != 0)
            return
        PreferenceStore.getInstance().putBoolean("file_cache_is_background", false)
    }
    /**
     * Rebuilds the rows for modes 0 to 5 plus an album row, then inserts a mode 10 view right
     * after the first visible row. With null cleanData the container stays empty but visible.
     */
    fun refreshItems() {
        val vgContainer = getViewById<LinearLayout>(AssistR.id.vgContainer)!!
        vgContainer.removeAllViews()
        cleanData?.let { data ->
            vgContainer.addView(ImageCleanItemView(this, 0, data.blurryPhotos, false, false))
            vgContainer.addView(ImageCleanItemView(this, 1, data.screenshots, false, false))
            vgContainer.addView(ImageCleanItemView(this, 2, data.similarPhotos, false, false))
            vgContainer.addView(ImageCleanItemView(this, 3, data.duplicatePhotos, false, false))
            vgContainer.addView(ImageCleanItemView(this, 4, data.sortedPhotos, false, false))
            vgContainer.addView(ImageCleanItemView(this, 5, data.largePhotos, false, false))
            vgContainer.addView(ImageCleanItemView(this, data.albums, false))
            val childCount = vgContainer.childCount
            for (index in 0 until childCount) {
                if (vgContainer.getChildAt(index).visibility == View.VISIBLE) {
                    vgContainer.addView(ImageCleanItemView(this, 10), index + 1)
                    break
                }
            }
        }
        if (cleanData != null && cleanData!!.isEmpty) {
            getViewById<LinearLayout>(AssistR.id.vgContainer)?.visibility = View.GONE
            getViewById<EmptyView>(AssistR.id.emptyview)?.visibility = View.VISIBLE
        } else {
            getViewById<LinearLayout>(AssistR.id.vgContainer)?.visibility = View.VISIBLE
            getViewById<EmptyView>(AssistR.id.emptyview)?.visibility = View.GONE
        }
    }

    override fun initView(bundle: Bundle?) {
        titleBar?.setPageRightBtn(this, R.drawable.a83, -1)
        setStatusBarColor(BaseR.color.c5)
        statusBar?.setBackgroundColor(ContextCompat.getColor(this, R.color.gp))
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.gp))
        titleBar?.setSubPageTitle(R.string.ri)
        // A saved non-zero status means the page was recreated, so the data is taken from
        // TempStateHolder instead of the intent and DownloadCache.
        if (bundle != null) {
            status = bundle.getInt("imagecleanmain_status", 0)
        }
        if (bundle != null && status != 0) {
            totalSize = bundle.getLong("imagecleanmain_totalsize", 0L)
            cleanData = TempStateHolder.cleanData
            refreshItems()
            TempStateHolder.cleanData = null
        } else {
            // First start only: logs the show event, posts CleanEvent(0) and reads totalSize and
            // the data, then clears DownloadCache.
            AnalyticsReporter.logEvent("PictureCleanup_BlurPicture_Show")
            EventBus.Holder.instance.post(CleanEvent(0))
            totalSize = intent.getLongExtra("intent_param_total_size_cache", 0L)
            cleanData = DownloadCache.cleanData
            refreshItems()
            DownloadCache.cleanData = null
            status = 1
        }
    }
    override fun finish() {
        // When the background flag is set, TempCache gets null and every per-row copy below does
        // nothing because of the ?. calls.
        if (PreferenceStore.getInstance().getBoolean("file_cache_is_background", false)) {
            TempCache.cleanData = null
        } else {
            TempCache.cleanData = cleanData
        }
        // Every child is cast to ImageCleanItemView. Modes 2 and 4 give sortedData, mode 6 gives
        // galleryData, modes 0, 1, 3 and 5 give filedata, and any other mode copies nothing.
        val container = getViewById<LinearLayout>(AssistR.id.vgContainer)!!
        for (index in 0 until container.childCount) {
            val view = container.getChildAt(index) as ImageCleanItemView
            when (view.mode) {
                0 -> TempCache.cleanData?.blurryPhotos = view.filedata
                1 -> TempCache.cleanData?.screenshots = view.filedata
                2 -> TempCache.cleanData?.similarPhotos = view.sortedData
                3 -> TempCache.cleanData?.duplicatePhotos = view.filedata
                4 -> TempCache.cleanData?.sortedPhotos = view.sortedData
                5 -> TempCache.cleanData?.largePhotos = view.filedata
                6 -> TempCache.cleanData?.albums = view.galleryData
            }
        }
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.z
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // -1 is Activity.RESULT_OK; all three request codes return the deleted paths plus the
        // bytes they freed.
        if ((requestCode == 12 || requestCode == 14 || requestCode == 13) && resultCode == -1 && intent != null) {
            val paths = intent.getSerializableExtra("intent_result_image_path") as ArrayList<String>
            if (paths.isNotEmpty()) {
                val size = intent.getLongExtra("intent_result_image_delete_size", 0L)
                totalSize -= size
                val result = SizeFormatter.formatSizeBytes(totalSize)
                // The summary is one decimal in English locale followed by the unit; for example,
                // a value of 3.456 is stored as "3.5" plus result.unit, and a value of exactly 0.0
                // removes the key instead.
                val valueStr = String.format(
                    Locale.ENGLISH,
                    "%.1f",
                    result.value
                )
                if (result.value == 0.0) {
                    PreferenceStore.getInstance().remove("image_clean_decri_mainactivity")
                } else {
                    PreferenceStore.getInstance().putString(
                        "image_clean_decri_mainactivity",
                        valueStr + result.unit
                    )
                }
                val container = getViewById<LinearLayout>(AssistR.id.vgContainer)!!
                for (index in 0 until container.childCount) {
                    val view = container.getChildAt(index) as ImageCleanItemView
                    try {
                        var removed = false
                        val fileCopy: ArrayList<File> = ArrayList<File>()
                        // Copy first so files can be removed from view.filedata during the loop.
                        fileCopy.addAll(view.filedata)
                        for (file in fileCopy) {
                            if (paths.contains(file.absolutePath)) {
                                view.filedata.remove(file)
                                file.getAbsolutePath()
                                removed = true
                            }
                        }
                        // A view that lost no file is left without a refresh
                        if (!removed) {
                            continue
                        }
                        // Albums left with no files are collected and removed after the iterator
                        // finishes.
                        val emptyAlbums = ArrayList<Album>()
                        val albumFiles = ArrayList<File>()
                        if (!view.galleryData.isEmpty()) {
                            val iterator = view.galleryData.iterator()
                            while (iterator.hasNext()) {
                                albumFiles.clear()
                                val album = iterator.next()
                                // A null files list throws here; the catch prints it and the view
                                // is still reloaded.
                                albumFiles.addAll(album.files!!)
                                for (albumFile in albumFiles) {
                                    if (paths.contains(albumFile.absolutePath)) {
                                        album.files?.remove(albumFile)
                                        albumFile.absolutePath
                                    }
                                }
                                if (album.files.isNullOrEmpty()) {
                                    emptyAlbums.add(album)
                                }
                            }
                            view.galleryData.removeAll(emptyAlbums)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    view.reload()
                }
            }
        } else if (requestCode == 11 && resultCode == -1 && intent != null) {
            // Restore results arrive under an upper-case extra key, unlike the deletion results.
            val arrayList = intent.getSerializableExtra("INTENT_RESULT_IMAGE_PATH") as ArrayList<String>
            var restoredSize = 0L
            val it = arrayList.iterator()
            while (it.hasNext()) {
                // Each entry holds the item mode and the encoded file path
                val split = it.next().split("_____")
                // An entry whose part before the separator is "3" goes to the row with mode 3; the
                // part after the separator is passed to TrashScanner.decodePath.
                val mode: Int = java.lang.Integer.parseInt(split[0])
                val filePath: String? =
                    TrashScanner.decodePath(split[1])
                // Sizes of restored files are summed and added to totalSize after the loop.
                restoredSize = TrashScanner.getInstance().pathLength(filePath) + restoredSize
                val vgContainer = getViewById<LinearLayout>(AssistR.id.vgContainer)!!
                var found = false
                var index = 0
                while (true) {
                    if (index >= vgContainer.childCount) {
                        break
                    }
                    val view = vgContainer.getChildAt(index) as ImageCleanItemView
                    // Only the first row with a matching mode is updated.
                    if (view.mode == mode) {
                        // Mode 6 adds the file to every album named like the file's parent folder;
                        // modes 2 and 4 add nothing but still reload; other modes add the file to
                        // filedata.
                        if (view.mode == 6) {
                            for (album in view.galleryData) {
                                if (album.name == File(filePath).parentFile.name) {
                                    album.files!!.add(File(filePath))
                                }
                            }
                        } else if (view.mode != 4 && view.mode != 2) {
                            view.filedata.add(File(filePath))
                        }
                        view.reload()
                        found = true
                        break
                    } else {
                        index++
                    }
                }
                // If no view has this mode, a new item view holding just this file is appended.
                if (!found) {
                    vgContainer.addView(
                        ImageCleanItemView(
                            this,
                            mode,
                            ArrayUtils.toArrayList(File(filePath))
                        )
                    )
                }
            }
            // Same summary update as for deletions, now with the restored bytes added.
            totalSize += restoredSize
            val result = SizeFormatter.formatSizeBytes(totalSize)
            val valueStr = String.format(
                Locale.ENGLISH,
                "%.1f",
                result.value
            )
            if (result.value == 0.0) {
                PreferenceStore.getInstance().remove("image_clean_decri_mainactivity")
            } else {
                PreferenceStore.getInstance().putString(
                    "image_clean_decri_mainactivity",
                    valueStr + result.unit
                )
            }
        }
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * cleanData is not written to the bundle; it is kept in TempStateHolder, and initView reads it
     * back when the saved status is non-zero.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        TempStateHolder.cleanData = cleanData
        bundle.putLong("imagecleanmain_totalsize", totalSize)
        bundle.putInt("imagecleanmain_status", status)
        super.onSaveInstanceState(bundle)
    }

    override fun onStartHook() {

    }
    override fun onStop() {
        super.onStop()
    }

    override fun onStopHook() {

    }
    /**
     * Opens TrashActivity with request 11, whose result the restore branch of onActivityResult
     * handles.
     */
    override fun onRightClick() {
        if (ClickUtils.isFastClick())
            return
        AnalyticsReporter.logEvent("PictureCleanup_Recycle_Click")
        startActivityForResult(
            Intent(this, TrashActivity::class.java),
            11
        )
    }

    /**
     * Same cached lookup as in GalleryListActivity: found views are kept by id, and misses are
     * searched again.
     */
    private fun <T : View?> getViewById(resId: Int): T? {
        var view: T? = viewCache[resId] as T?
        if (view == null) {
            view = findViewById<T>(resId)
            if (view != null) {
                viewCache[resId] = view as View?
            }
        }
        return view
    }
}
