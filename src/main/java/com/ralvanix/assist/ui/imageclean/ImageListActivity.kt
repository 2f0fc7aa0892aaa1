/*
 * Shows image files handed over through DownloadCache as a three-column grid under date headers,
 * newest first, and lets the user select single images, whole date groups or everything, then
 * delete the selection through a progress dialog. groupByDate turns `files` into the flat `items`
 * list plus the header-to-position map and column lists that selection and spacing rely on. Both
 * deletion routes, the progress dialog callback and the ViewImageActivity result, remove paths
 * from `files` and then regroup, redecorate, refresh and recompute the clean button, in that
 * order. Deleted paths and the deleted byte total go back to the caller on back press.
 */
package com.ralvanix.assist.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralvanix.assist.R.id
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.R.color
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.ralvanix.news.weather.heart.eraser.R
import app.util.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.clean.image.DownloadCache
import app.cache.garbage.TrashScanner
import app.cache.garbage.AnalyticsReporter
import core.shared.app.widget.GridSpacingDecoration
import app.common.util.ArrayUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class ImageListActivity : BaseActivity() {

    /**
     * View-type keys: headers are 0 and images 1, shared by the span lookup and the adapter's
     * layout registration.
     */
    var typeTime = 0
    val typeImage = 1

    var decoration: GridSpacingDecoration? = null
    var adapter: GalleryAdapter? = null

    var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    var deleteProgressDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * Read from the launching intent and passed to both the progress dialog and ViewImageActivity.
     */
    var fileMode = 0
    var deletedSize: Long = 0
    /**
     * Becomes 1 once a delete run finishes; it is saved with instance state so that a recreated
     * activity finishes instead of showing the list again.
     */
    var status = 0
    /**
     * Counts delete callbacks from the progress dialog; onDestroy records the feature use only
     * when it is above zero.
     */
    var deleteCount = 0

    val items = ArrayList<GalleryItem>()

    // Header position -> adapter positions of the images in that date group
    val dateIndexMap = HashMap<Int, ArrayList<Int>>()
    /**
     * Adapter positions of images in the first and second column of each group (i % 3 of 0 and 1),
     * given to GridSpacingDecoration; third-column positions are not kept.
     */
    val col0Indexes = ArrayList<Int>()
    val col1Indexes = ArrayList<Int>()
    /**
     * `files` is the source list; `items` and every index list are rebuilt from it by groupByDate.
     */
    var files: ArrayList<File> = ArrayList()
    /**
     * Collects paths from both deletion routes and is returned on back press.
     */
    var deletedPaths: ArrayList<String> = ArrayList()
    /**
     * True means the title's right button selects all; updateCleanButton flips it when everything
     * or nothing is selected.
     */
    var selectAllFlag = true

    override fun getLayoutId() = R.layout.a1

    override fun initViews() {
        // After a finished deletion the list is not rebuilt.
        if (status != 0) return

        val paths = DownloadCache.filePaths
        // The cache is cleared after reading, so the paths are used once; a later read sees null
        // and adds no files.
        DownloadCache.filePaths = null

        val title = intent.getStringExtra("intent_title")
        titleBar?.setSubPageTitle(title)

        paths?.forEach { path ->
            files.add(File(path))
        }

        groupByDate(files)
        // Three spans: headers take the full row (3) and images one span each, so three images fit
        // per row.
        val layoutManager = GridLayoutManager(this, 3)
        adapter = GalleryAdapter(items)

        findViewById<RecyclerView>(id.rvGallery).layoutManager = layoutManager
        refreshDecoration()
        findViewById<RecyclerView>(id.rvGallery).adapter = adapter

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter?.getItem(position)
                // A position with no item gets the full row.
                val type = item?.itemType ?: return 3
                return when (type) {
                    typeTime -> 3
                    typeImage -> 1
                    else -> 3
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun bindListeners() {
        findViewById<Button>(id.btnClean)?.setOnClickListener { onCleanClick(it) }
    }

    private fun onCleanClick(v: View) {
        if (ClickUtils.isFastClick()) return
        AnalyticsReporter.logEvent("PictureCleanup_Gallery_Cleanup_Click")

        // When this preference is set, the tip dialog is skipped and deletion starts directly.
        val dialogTurnOff = PreferenceStore.getInstance()
            .getBoolean("image_move_to_trash_donot_disturb", false)
        // Built before the branch, so deleteProgressDialog holds the current selection whether it
        // is shown now or after the tip dialog.
        showDeleteProgress()

        if (dialogTurnOff) {
            if (!isFinishing) {
                deleteProgressDialog?.show(supportFragmentManager, "")
            }
            return
        }

        AnalyticsReporter.logEvent("PictureCleanup_Gallery_Dialog_Show")
        if (!isFinishing) {
            deleteTipDialog?.show(supportFragmentManager, "")
        }
    }

    fun showDeleteProgress() {
        // A new dialog on every call; the selected paths are snapshotted here, so later selection
        // changes do not reach it.
        val dialog = ImageCleanDeleteProgressDialog()
        dialog.withMode(2, fileMode)
        deleteProgressDialog = dialog

        val paths = ArrayList<String>()
        // Only selected image items are collected; headers carry no path.
        items.forEach { item ->
            if (item is GalleryImage && item.selected) {
                paths.add(item.path!!)
            }
        }

        dialog.setImageData(paths, object : ImageCleanDeleteProgressDialog.StatusCallback {
            override fun onPathsDeleted(pathes: ArrayList<String>) {
                deleteCount++
                val originFiles = ArrayList(files)
                originFiles.forEach { file ->
                    if (pathes.contains(file.absolutePath)) {
                        files.remove(file)
                    }
                }
                // Regrouping creates new item objects with `selected` false, so the remaining
                // images come back unselected and the button total becomes zero.
                groupByDate(files)
                refreshDecoration()
                adapter?.notifyDataSetChanged()
                deletedPaths.addAll(pathes)

                updateCleanButton()

                // An empty list hides the grid and the clean bar and shows the empty view.
                if (items.size == 0) {
                    findViewById<RecyclerView>(id.rvGallery).visibility = View.GONE
                    findViewById<FrameLayout>(id.vgClean).visibility = View.GONE
                    findViewById<View>(id.viewEmpty).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(id.rvGallery).visibility = View.VISIBLE
                    findViewById<FrameLayout>(id.vgClean).visibility = View.VISIBLE
                    findViewById<View>(id.viewEmpty).visibility = View.GONE
                }
            }

            override fun onSizeDeleted(size: Long) {
                // Sizes add up over the whole session and are returned on back press.
                deletedSize += size
            }

            override fun onFinished() {
                // Set before waiting for resume, so a state save in between records that deletion
                // finished.
                status = 1
                runWhenResumed(ImageListActivityInitProgressDialogOnDeleteSuccessClosure1x1(this@ImageListActivity))
            }

            override fun onCancelled() {
                AnalyticsReporter.logEvent("PictureCleanup_Gallery_CancelDelete_Click")
            }
        })
    }

    fun updateCleanButton() {
        // One pass sums the byte size of selected images and tracks whether all items, headers
        // included, are selected or unselected. With an empty list both flags stay true and the
        // later branch wins, leaving selectAllFlag true.
        var totalSize: Long = 0
        var allSelected = true
        var allNotSelected = true
        items.forEach { item ->
            if (item.selected) {
                allNotSelected = false
            } else {
                allSelected = false
            }
            if (item is GalleryImage && item.selected) {
                totalSize += TrashScanner.getInstance().pathLength(item.path)
            }
        }
        val si = SizeFormatter.toSizeInfo(totalSize)
        // A zero size shows the other label and disables the button; otherwise the size is shown
        // with one decimal, for example 2.0 plus its unit.
        if (si.value == 0.0) {
            findViewById<Button>(id.btnClean).text = getString(R.string.ad1)
            findViewById<Button>(id.btnClean).isEnabled = false
        } else {
            findViewById<Button>(id.btnClean).text = getString(
                R.string.ad0,
                String.format(Locale.ENGLISH, "%.1f", si.value) + si.unit
            )
            findViewById<Button>(id.btnClean).isEnabled = true
        }
        if (allSelected) {
            selectAllFlag = false
            titleBar?.setPageRightBtn(this, -1, R.string.hj)
        }
        if (allNotSelected) {
            selectAllFlag = true
            titleBar?.setPageRightBtn(this, -1, R.string.ado)
        }
    }

    fun refreshDecoration() {
        val space = resources.getDimensionPixelOffset(R.dimen.v8)
        // The old decoration is removed first so spacing is not applied twice after a regroup.
        decoration?.let { findViewById<RecyclerView>(id.rvGallery).removeItemDecoration(it) }
        decoration = GridSpacingDecoration(space, col0Indexes, col1Indexes)
        findViewById<RecyclerView>(id.rvGallery).addItemDecoration(decoration!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 12 is the one onOpenImage uses; the viewer returns the path it deleted.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            val pathDeleted = data.getStringExtra("INTENT_RESULT_IMAGE_PATH")
            if (AppUtils.notEmpty(pathDeleted)) {
                deletedPaths.add(pathDeleted!!)
                val originFiles = ArrayList(files)
                originFiles.forEach { file ->
                    if (file.absolutePath == pathDeleted) {
                        files.remove(file)
                    }
                }
                groupByDate(files)
                refreshDecoration()
                adapter?.notifyDataSetChanged()
                updateCleanButton()
            }
        }
    }

    override fun onBackPressed() {
        // The result is always RESULT_OK, even when nothing was deleted, so the caller can read
        // the path list and size.
        val result = Intent()
        result.putExtra("intent_result_image_path", deletedPaths)
        result.putExtra("intent_result_image_delete_size", deletedSize)
        setResult(Activity.RESULT_OK, result)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (deleteCount > 0) {
            TodayUseFunctionUtils.recordUse(0, TodayUseFunctionUtils.UseFunction.PictureCleaning, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("imagelist_status", status)
        super.onSaveInstanceState(outState)
    }

    override fun onRightClick() {
        if (ClickUtils.isFastClick()) return
        // Header items are set as well, so group checkmarks match the new state.
        if (selectAllFlag) {
            items.forEach { item ->
                if (item is GalleryItem) {
                    item.selected = true
                }
            }
        } else {
            items.forEach { item ->
                if (item is GalleryItem) {
                    item.selected = false
                }
            }
        }
        adapter?.notifyDataSetChanged()
        // updateCleanButton then flips selectAllFlag and the right button label to the opposite
        // action.
        updateCleanButton()
    }

    override fun initPage(savedInstanceState: Bundle?) {
        fileMode = intent.getIntExtra("intent_file_mode", 0)
        setStatusBarColor(color.c5)
        // Initial label matches selectAllFlag starting as true.
        titleBar?.setPageRightBtn(this, -1, R.string.ado)

        deleteTipDialog = ImageCleanDeleteTipDialog().apply {
            mode = 1
        }
        deleteTipDialog?.setCancelListener {
            AnalyticsReporter.logEvent("PictureCleanup_Gallery_Dialog_Cancel_Click")
        }
        deleteTipDialog?.setConfirmListener(ImageListActivityInitDeleteTipDialogClosure2(this))

        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("imagelist_status", 0)
            // A deletion finished before the activity was recreated, so it closes instead of
            // showing the list.
            if (status != 0) {
                finish()
                return
            }
        }
        updateCleanButton()
    }

    override fun initOthers() {}

    // Rebuilds the list as date headers followed by their images, newest first
    fun groupByDate(files: ArrayList<File>) {
        // All four derived structures are cleared, because positions are recomputed from scratch.
        items.clear()
        col0Indexes.clear()
        col1Indexes.clear()
        dateIndexMap.clear()

        // Orders by lastModified descending, so the newest files come first and equal times
        // compare as 0.
        ArrayUtils.sort(files) { f1, f2 ->
            val v1 = f1.lastModified()
            val v2 = f2.lastModified()
            when {
                v1 == v2 -> 0
                v1 > v2 -> -1
                else -> 1
            }
        }

        // LinkedHashMap keeps the order in which titles first appear, so groups stay newest first.
        val map: MutableMap<String, ArrayList<File>> = LinkedHashMap()
        for (f in files) {
            val path = f.absolutePath
            val d = f.lastModified()
            val d1 = Calendar.getInstance()
            val d2 = Calendar.getInstance()
            d1.timeInMillis = d
            d2.timeInMillis = System.currentTimeMillis()
            // Title rules: same year and day gives the today string (or "Today" if the lookup
            // throws); the previous day gives the yesterday string, including a file from the last
            // day of last year when today is day 1; any other day this year gives "MM-dd"; older
            // years give "yyyy-MM-dd".
            val title = if (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) &&
                d1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR)
            ) {
                try {
                    getString(R.string.awm)
                } catch (th: Exception) {
                    "Today"
                }
            } else if (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) &&
                d1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR) - 1 ||
                d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) - 1 &&
                d1.get(Calendar.DAY_OF_YEAR) == d1.getActualMaximum(Calendar.DAY_OF_YEAR) &&
                d2.get(Calendar.DAY_OF_YEAR) == 1
            ) {
                getString(R.string.b7c)
            } else if (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)) {
                SimpleDateFormat("MM-dd").format(Date(d))
            } else {
                SimpleDateFormat("yyyy-MM-dd").format(Date(d))
            }

            // Files whose titles match share one group, in sorted order.
            if (map[title] == null) {
                val list = ArrayList<File>()
                list.add(f)
                map[title] = list
            } else {
                map[title]?.add(f)
            }
        }

        for ((key, value) in map.entries) {
            // The header takes the next position and its images follow at index + i + 1. Example:
            // a first group of 4 gives header 0 and images 1–4, with 1 and 4 in col0 and 2 in
            // col1; the next header is at 5.
            val index = items.size
            items.add(GalleryTime().apply { title = key })
            dateIndexMap[index] = ArrayList()

            var i = 0
            for (file in value) {
                items.add(GalleryImage().apply { path = file.absolutePath })
                dateIndexMap[index]?.add(index + i + 1)
                val imgIndex = index + i + 1
                when (i % 3) {
                    0 -> col0Indexes.add(imgIndex)
                    1 -> col1Indexes.add(imgIndex)
                }
                i++
            }
        }
    }

    /**
     * `selected` sits on the base class so headers and images share the flag used by
     * updateCleanButton and onRightClick.
     */
    abstract class GalleryItem : MultiItemEntity {
        var selected = false
    }

    inner class GalleryTime : GalleryItem() {
        var title: String? = null

        /**
         * Inner classes read the activity's type keys.
         */
        override fun getItemType() = typeTime
    }

    inner class GalleryImage : GalleryItem() {
        var path: String? = null

        override fun getItemType() = typeImage
    }

    /**
     * The adapter shares the activity's `items` list, so changes to it show after a notify call.
     */
    inner class GalleryAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
            addItemType(typeTime, R.layout.eh)
            addItemType(typeImage, R.layout.eg)
        }

        /**
         * Headers show their title and a group check; images show a checkbox, a thumbnail and open
         * the viewer when the cell is tapped. Listeners are set again on every bind, so they
         * capture the item bound at that time.
         */
        public override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                typeTime -> {
                    val time = item as GalleryTime
                    holder?.setText(R.id.ajn, time.title)
                    val view = holder?.getView<ImageView>(R.id.td)
                    if (time.selected) {
                        view?.setImageResource(R.drawable.qp)
                    } else {
                        view?.setImageResource(R.drawable.a93)
                    }
                    view?.setOnClickListener { v -> onTimeClick(time, this@ImageListActivity, holder!!, this@GalleryAdapter, v) }
                }
                typeImage -> {
                    val img = item as GalleryImage
                    val checkbox = holder?.getView<ImageView>(R.id.td)
                    if (img.selected) {
                        checkbox?.setImageResource(R.drawable.qp)
                    } else {
                        checkbox?.setImageResource(R.drawable.a96)
                    }
                    checkbox?.setOnClickListener { v -> onImageClick(img, this@ImageListActivity, holder!!, this@GalleryAdapter, v) }
                    AppUtils.loadUrlImage(img.path, holder?.getView<ImageView>(R.id.ve))
                    holder?.itemView?.setOnClickListener { v -> onOpenImage(this@ImageListActivity, img, v) }
                }
            }
        }

        private fun onTimeClick(
            time: GalleryTime,
            activity: ImageListActivity,
            holder: BaseViewHolder,
            adapter: GalleryAdapter,
            v: View
        ) {
            if (ClickUtils.isFastClick()) return
            time.selected = !time.selected
            // The header's adapter position is the key into dateIndexMap.
            setGroupSelected(activity, holder.adapterPosition, time.selected)
            adapter.notifyDataSetChanged()
            activity.updateCleanButton()
        }

        private fun onImageClick(
            image: GalleryImage,
            activity: ImageListActivity,
            holder: BaseViewHolder,
            adapter: GalleryAdapter,
            v: View
        ) {
            if (ClickUtils.isFastClick()) return
            image.selected = !image.selected

            // Stays 0 if no group holds the image position.
            var timeIndex = 0
            val imageIndex = holder.adapterPosition
            val selected = image.selected

            // Keep the date header's check state in line with its images
            for ((key, value) in activity.dateIndexMap) {
                // Finds the group whose position list holds this image.
                if (!value.contains(imageIndex)) continue
                val time = activity.items[key] as GalleryTime
                // Clearing any image clears its header; selecting one sets the header only when
                // every image in the group is selected, for example the third of three.
                if (!selected && time.selected) {
                    time.selected = false
                } else if (selected && !time.selected) {
                    var allSelected = true
                    for (i in value) {
                        val item = activity.items[i]
                        if (item is GalleryImage && !item.selected) {
                            allSelected = false
                            break
                        }
                    }
                    if (allSelected) {
                        time.selected = true
                    }
                }
                timeIndex = key
                break
            }

            activity.updateCleanButton()
            // Only the header and the image are refreshed instead of the whole list.
            adapter.notifyItemChanged(timeIndex)
            adapter.notifyItemChanged(holder.adapterPosition)
        }

        private fun onOpenImage(activity: ImageListActivity, image: GalleryImage, v: View) {
            if (ClickUtils.isFastClick()) return
            val intent = Intent(activity, ViewImageActivity::class.java)
            intent.putExtra("intent_path_image_path", image.path)
            intent.putExtra("intent_param_mode", 0)
            intent.putExtra("intent_param_filemode", activity.fileMode)
            // The result arrives in onActivityResult under request code 12.
            activity.startActivityForResult(intent, 12)
        }
    }

    companion object {
        internal fun showResultInterstitial(activity: ImageListActivity) {
            JunkAdUtil.showInterstitial(activity, "PicClean_Result_Insert", false)
        }

        /**
         * `imageIndex` is the header's position; a position that is not a header has no map entry,
         * so nothing changes. Map values hold only image positions, so the cast holds.
         */
        internal fun setGroupSelected(activity: ImageListActivity, imageIndex: Int, selected: Boolean) {
            try {
                activity.dateIndexMap[imageIndex]?.forEach { index ->
                    val image = activity.items[index] as GalleryImage
                    image.selected = selected
                }
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }
        }
    }
}
