/*
 * Lists the photo albums handed over through DownloadCache.cleanData and lets the user open one
 * album's files in ImageListActivity. initView takes the shared album list once. onItemClick
 * records the tapped position and puts that album's paths in DownloadCache.filePaths.
 * onActivityResult uses the remembered position to drop or trim that album, based on the paths
 * that came back as deleted. Deleted paths build up in resultPaths across visits and are returned
 * to the caller when the user presses back.
 */
package com.ralvanix.assist.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.R as BaseR
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.TrashScanner
import app.util.AppUtils
import app.util.ClickUtils
import app.gallery.model.Album
import app.clean.image.DownloadCache
import app.common.util.ArrayUtils
import java.io.File

class GalleryListActivity : BaseActivity() {

    /**
     * Backing rows of the adapter; rows are removed and refreshed by index, so a position here is
     * the same as the adapter position.
     */
    private val imageGroups = ArrayList<Album>()
    /**
     * Every deleted path reported by ImageListActivity while this screen lives, in arrival order;
     * duplicates are not filtered.
     */
    private var resultPaths = ArrayList<String>()
    private var adapter: GalleryAdapter? = null
    /**
     * Position of the album opened last; onActivityResult reads it to know which album the
     * returned paths belong to.
     */
    private var clickedPosition: Int = 0
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getLayoutId(): Int {
        return R.layout.e4
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // When ClickUtils.isFastClick() returns true the tap is ignored, so no second screen is
        // started.
        if (ClickUtils.isFastClick()) {
            return
        }
        clickedPosition = position
        val intent = Intent(this@GalleryListActivity, ImageListActivity::class.java)
        val paths = ArrayList<String>()
        // The file list goes to DownloadCache.filePaths rather than into the Intent, so
        // ImageListActivity must read it from there. An empty list or a negative position leaves
        // the previous value in place.
        if (imageGroups.isNotEmpty() && position >= 0) {
            val album = imageGroups[position]
            album.files?.forEach {
                paths.add(it.absolutePath)
            }
            DownloadCache.filePaths = paths
        }
        // Request code 10 is the only one onActivityResult handles.
        startActivityForResult(intent, 10)
    }

    /**
     * Only hides the list once it is empty; nothing here shows it again.
     */
    fun refreshEmptyState() {
        if (imageGroups.isEmpty()) {
            getViewById<RecyclerView>(AssistR.id.rvGallery)?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            if (imageGroups.size > 0) {
                val paths = data.getSerializableExtra("intent_result_image_path")
                        as ArrayList<String>
                if (paths.size > 0) {
                    resultPaths.addAll(paths)
                }
                // An out-of-range position gives a null album; all then becomes false and only
                // notifyItemChanged runs for that position.
                val album: Album? = if (imageGroups.size > clickedPosition)
                    imageGroups[clickedPosition] else null
                // The album is dropped when all of its files came back deleted or it holds none
                var all = true
                // Example: an album of 5 files with 5 paths returned keeps all true and is
                // removed; with 2 paths returned all becomes false and the album is trimmed below.
                if (album?.files?.size != paths.size) {
                    all = album != null && album.files?.size == 0
                }
                if (all) {
                    if (imageGroups.size == 0) {
                        adapter?.setNewData(null)
                    } else {
                        imageGroups.removeAt(clickedPosition)
                        adapter?.notifyItemRemoved(clickedPosition)
                    }
                } else {
                    // Loop over a copy so files can be removed from album.files during the
                    // iteration.
                    val files = ArrayList<File>()
                    if (album != null) {
                        run {
                            album.files?.let {
                                files.addAll(it)
                            }
                        }
                    }
                    for (file in files) {
                        if (paths.contains(file.absolutePath)) {
                            if (album != null) {
                                run {
                                    album.files?.remove(file)
                                }
                            }
                        }
                    }
                    // Size and cover are recomputed from the remaining files, with the cover taken
                    // from the first file in the list.
                    val size = TrashScanner.getInstance().sumListLengths(album?.files)
                    album?.size = AppUtils.formatSize(size)
                    var count = album?.files?.size ?: 0
                    if (count > 0) {
                        if (album != null) {
                            val albumFiles = album.files
                            album.coverPath = albumFiles?.get(0)?.absolutePath

                        }
                    }
                    // An album emptied by the trim stays in the list and is only refreshed; only a
                    // non-empty one is re-sorted.
                    all = false
                    if (album != null) {
                        val albumFiles = album.files
                        if (albumFiles != null) {
                            all = albumFiles.size == 0
                        }
                    }
                    if (!all) {
                        album?.files?.let {
                            // Sorted newest first, then the cover is taken again so it shows the
                            // newest remaining file.
                            ArrayUtils.sort(it, Comparator { first, second -> compareByModified(first, second) })
                        }
                        count = album?.files?.size ?: 0
                        if (count > 0) {
                            if (album != null) {
                                val albumFiles = album.files
                                album.coverPath = albumFiles?.get(0)?.absolutePath

                            }
                        }
                    }
                    adapter?.notifyItemChanged(clickedPosition)
                }
                refreshEmptyState()
            }
        }
    }

    /**
     * Returns every path collected in resultPaths; the delete size is always sent as 0L.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("intent_result_image_path", resultPaths)
        intent.putExtra("intent_result_image_delete_size", 0L)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * The adapter is built over imageGroups before the albums are added, and
     * DownloadCache.cleanData is cleared right after reading, so the shared data is used only
     * once.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(BaseR.color.c5)
        titleBar?.setSubPageTitle(R.string.adb)
        val layoutManager = LinearLayoutManager(this)
        adapter = GalleryAdapter(imageGroups)
        getViewById<RecyclerView>(AssistR.id.rvGallery)!!.layoutManager = layoutManager
        getViewById<RecyclerView>(AssistR.id.rvGallery)!!.adapter = adapter
        val albums = DownloadCache.cleanData?.albums
        if (albums != null) {
            imageGroups.addAll(albums)
        }
        DownloadCache.cleanData = null
        adapter?.setOnItemClickListener({ adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        })
        refreshEmptyState()
    }

    override fun onBackgroundCheck() {

    }

    override fun onStartHook() {

    }

    override fun onStopHook() {

    }
    inner class GalleryAdapter(data: List<Album>) :
        BaseQuickAdapter<Album, BaseViewHolder>(R.layout.f8, data) {

        override fun convert(helper: BaseViewHolder?, item: Album?) {
            helper?.setText(R.id.aou, item?.name)
            helper?.setText(
                R.id.aju,
                getString(R.string.adc, item?.files?.size)
            )
            helper?.setText(R.id.ao_, item?.size)
            AppUtils.loadUrlImage(
                item?.coverPath,
                helper?.getView(R.id.uo)
            )
        }

    }
    /**
     * Finds a view once and caches it by id; a null result is not cached, so the next call
     * searches again.
     */
    private fun <T : View?> getViewById(resId: Int): T? {
        var view: T? = viewCache[resId] as T?
        if (view == null) {
            view = findViewById<T?>(resId)
            if (view != null) {
                viewCache[resId] = view as View?
            }
        }
        return view
    }

    companion object {
        /**
         * Orders files newest first: for lastModified 200 and 100 it returns -1, so the 200 file
         * comes first; equal times give 0.
         */
        fun compareByModified(file: File, other: File): Int {
            val lastModified = file.lastModified()
            val otherLastModified = other.lastModified()
            if (lastModified == otherLastModified) {
                return 0
            }
            return if (lastModified > otherLastModified) {
                -1
            } else 1
        }
    }
}
