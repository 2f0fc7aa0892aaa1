/*
 * Shows groups of image paths handed over through DownloadCache.sortedFiles as a three-column
 * grid, and lets the user pick images to delete; each group gets a full-width header followed by
 * its images. pathGroups is the source, and rebuildItems flattens it into datas. It also records
 * in groupIndexes which positions belong to each header, and in two lists which positions fall in
 * the left and middle columns for the spacing decoration. Selection changes go through
 * updateCleanButton, which sizes the clean button and flips the select-all toggle. Deletions from
 * the progress dialog or the single-image viewer are added to deletedPaths, then rebuildItems,
 * refreshDecoration, a dataset refresh and updateCleanButton run in that order.
 */
package com.ralvanix.assist.ui.imageclean

import android.annotation.SuppressLint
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
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.R as BaseR
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import app.cache.garbage.AnalyticsReporter
import app.clean.image.DownloadCache
import app.cache.garbage.TrashScanner
import app.util.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import core.shared.app.widget.GridSpacingDecoration
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class ImageListSortedActivity : BaseActivity() {
    
    private var adapter: GalleryAdapter? = null
    /**
     * Item type of group headers; the span lookup also gives a header all three grid columns.
     */
    private val timeType = 0
    /**
     * Item type of single images, which take one grid column.
     */
    private val imageType = 1
    /**
     * Flattened grid rows in display order, each group's header followed by its images;
     * groupIndexes and the column lists hold indexes into this list.
     */
    private val datas = ArrayList<GalleryEntry>()
    /**
     * Maps a header's position in datas to the positions of its images, e.g. a group of four
     * starting at 0 maps 0 to [1, 2, 3, 4].
     */
    private val groupIndexes = HashMap<Int, ArrayList<Int>>()
    /**
     * Positions of images in the first grid column of their group, handed to GridSpacingDecoration
     * together with the middle-column list.
     */
    private val leftColumnPositions = ArrayList<Int>()
    private val middleColumnPositions = ArrayList<Int>()
    /**
     * Group key to paths; rebuildItems removes deleted paths from these lists in place.
     */
    private var pathGroups = HashMap<String, ArrayList<String>>()
    /**
     * Every path deleted while this screen is open; it is never cleared, so each rebuild filters
     * against the whole history, and the list is returned on back.
     */
    private var deletedPaths = ArrayList<String>()
    private var itemDecoration: GridSpacingDecoration? = null
    private var tipDialog: ImageCleanDeleteTipDialog? = null
    private var progressDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * Read from the launching intent and passed on to the progress dialog and the image viewer.
     */
    private var fileMode = 0
    /**
     * Running total of bytes the progress dialog reports as deleted; deletions made in the image
     * viewer do not add to it.
     */
    private var deletedSize: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.a1
    }

    override fun initData() {
        // The path list in DownloadCache is cleared on entry; groups arrive through sortedFiles
        // in initView, which runs before this.
        DownloadCache.filePaths = null
        val title = intent.getStringExtra("intent_title")
        titleBar?.setSubPageTitle(title)
        // Items must exist before the decoration is built, since refreshDecoration reads the
        // column lists that rebuildItems fills.
        rebuildItems()
        val manager = GridLayoutManager(this, 3)
        adapter = GalleryAdapter(datas)
        findViewById<RecyclerView>(AssistR.id.rvGallery).layoutManager = manager
        refreshDecoration()
        findViewById<RecyclerView>(AssistR.id.rvGallery).adapter = adapter
        // Headers fill a whole row of three spans and images one span, so each group starts on a
        // new row and its images wrap every three.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter?.getItem(position) as MultiItemEntity?
                val type = item?.itemType
                return if (type == timeType) 3 else if (type == imageType) 1 else 3
            }
        }
        adapter?.notifyDataSetChanged()
        updateCleanButton()
    }

    override fun initListener() {
        val button = findViewById<Button>(AssistR.id.btnClean)
        if (button != null) {
            button.setOnClickListener { onCleanClick() }
        }
    }

    /**
     * Rebuilds datas, groupIndexes and both column lists from pathGroups after filtering out
     * deletedPaths; all four are cleared first, so repeated calls do not pile up entries.
     */
    @SuppressLint("StringFormatMatches")
    private fun rebuildItems() {
        datas.clear()
        leftColumnPositions.clear()
        middleColumnPositions.clear()
        groupIndexes.clear()
        // Drop paths that were already deleted from their groups
        val needRemoves = HashMap<String, String>()
        // Iterating a copy of the map and removing only after the scan keeps the lists from
        // changing while they are iterated; the copy is shallow, so the removals still reach the
        // lists inside pathGroups.
        val groupEntries = HashMap(pathGroups)
        for ((key, value) in groupEntries) {
            for (path in value) {
                if (deletedPaths.contains(path)) {
                    needRemoves[path] = key
                }
            }
        }
        for ((key, value) in needRemoves) {
            pathGroups[value]?.remove(key)
        }
        // Groups appear in HashMap iteration order, not in any sorted order.
        for ((key, value) in pathGroups) {
            val position = datas.size
            // A group whose paths were all deleted gets no header, so datas ends up empty once
            // every group is empty.
            if (value.size == 0) {
                continue
            }
            val time = GalleryTime()
            time.title = getString(R.string.ade, value.size)
            datas.add(time)
            // The key is the header's own position, which onTimeSelect later looks up by adapter
            // position.
            groupIndexes[position] = ArrayList()
            for ((index1, path) in value.withIndex()) {
                val image = GalleryImage()
                image.path = path
                // The first image of each group starts unselected and the rest selected; the
                // header itself stays unselected.
                image.selected = index1 != 0
                datas.add(image)
                groupIndexes[position]?.add(index1 + position + 1)
                // The column follows the index inside the group because each group starts on a
                // fresh row. With the header at 5, indexes 0 to 3 land at 6 to 9: 6 and 9 go to
                // the left list, 7 to the middle and 8 to neither.
                val i = index1 % 3
                if (i == 0) {
                    leftColumnPositions.add(index1 + position + 1)
                } else if (i == 1) {
                    middleColumnPositions.add(index1 + position + 1)
                }
            }
        }
    }

    private fun onCleanClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        AnalyticsReporter.logEvent("PictureCleanup_Gallery_Cleanup_Click")
        // When this preference is true the confirmation tip is skipped and deletion starts at
        // once; otherwise the tip dialog's confirm listener from initView starts it.
        val flag = PreferenceStore.getInstance()
            .getBoolean("image_move_to_trash_donot_disturb", false)
        // Built here so the dialog holds the current selection; the confirm path builds another
        // one when the user agrees.
        initProgressDialog()
        if (flag) {
            if (!isFinishing) {
                progressDialog?.show(supportFragmentManager, "")
            }
        } else {
            AnalyticsReporter.logEvent("PictureCleanup_Gallery_Dialog_Show")
            if (!isFinishing) {
                tipDialog?.show(supportFragmentManager, "")
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val map = DownloadCache.sortedFiles
        // HashMap(map) copies only the mappings, so the path lists stay shared with the
        // handed-over map; sortedFiles is then set to null so DownloadCache no longer refers to
        // them.
        if (map != null) pathGroups = HashMap(map)
        DownloadCache.sortedFiles = null
        fileMode = intent.getIntExtra("intent_file_mode", 0)
        setStatusBarColor(BaseR.color.c5)
        // Starts with the same label updateCleanButton uses when selectAll is true, matching that
        // field's initial value.
        titleBar?.setPageRightBtn(this, -1, R.string.ado)
        tipDialog = ImageCleanDeleteTipDialog()
        tipDialog!!.mode = 1
        tipDialog!!.setCancelListener {
            AnalyticsReporter.logEvent("PictureCleanup_Gallery_Dialog_Cancel_Click")
        }
        // Confirm builds a fresh progress dialog so it deletes whatever is selected at that
        // moment.
        tipDialog?.setConfirmListener {
            AnalyticsReporter.logEvent("PictureCleanup_Gallery_Dialog_Confirm_Click")
            initProgressDialog()
            if (!isFinishing) {
                progressDialog?.show(supportFragmentManager, "")
            }
        }
    }

    private fun refreshDecoration() {
        val spaceValue = resources.getDimensionPixelOffset(R.dimen.v8)
        // The old decoration is removed first; otherwise each rebuild would add another one and
        // the offsets would stack.
        if (itemDecoration != null) {
            findViewById<RecyclerView>(AssistR.id.rvGallery).removeItemDecoration(itemDecoration!!)
        }
        itemDecoration = GridSpacingDecoration(spaceValue, leftColumnPositions, middleColumnPositions)
        findViewById<RecyclerView>(AssistR.id.rvGallery).addItemDecoration(itemDecoration!!)
    }

    /**
     * Creates a new progress dialog on each call and hands it a snapshot of the paths of all
     * selected images; later selection changes are not seen by that dialog.
     */
    fun initProgressDialog() {
        progressDialog = ImageCleanDeleteProgressDialog()
        progressDialog!!.withMode(2, fileMode)
        val list = ArrayList<String>()
        for (entry in datas) {
            if (entry is GalleryImage) {
                if (entry.selected) {
                    list.add((entry.path)!!)
                }
            }
        }
        progressDialog!!.setImageData(list, object : ImageCleanDeleteProgressDialog.StatusCallback {
            override fun onSizeDeleted(size: Long) {
                // Adds to the field total returned on back, not to the local of the same name in
                // updateCleanButton.
                deletedSize += size
            }

            override fun onCancelled() {
                AnalyticsReporter.logEvent("PictureCleanup_Gallery_CancelDelete_Click")
            }

            // Removes the deleted paths from the grid and switches to the empty view once no group
            // has images left.
            override fun onPathsDeleted(paths: ArrayList<String>) {
                deletedPaths.addAll(paths)
                rebuildItems()
                refreshDecoration()
                adapter?.notifyDataSetChanged()
                updateCleanButton()
                if (datas.size == 0) {
                    findViewById<RecyclerView>(AssistR.id.rvGallery).visibility = View.GONE
                    findViewById<FrameLayout>(AssistR.id.vgClean).visibility = View.GONE
                    findViewById<View>(AssistR.id.viewEmpty).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(AssistR.id.rvGallery).visibility = View.VISIBLE
                    findViewById<FrameLayout>(AssistR.id.vgClean).visibility = View.VISIBLE
                    findViewById<View>(AssistR.id.viewEmpty).visibility = View.GONE
                }
            }

            override fun onFinished() {
                // The result ad and its analytics event are passed to runWhenResumed rather than
                // run directly.
                runWhenResumed {
                    showResultAd()
                    AnalyticsReporter.logEvent("PictureCleanup_Gallery_SuccessedDelete_Show")
                }
            }
        })
    }

    /**
     * True means the right title button will select everything; updateCleanButton sets it to false
     * once every entry is selected.
     */
    private var selectAll: Boolean = true

    /**
     * Sums the on-disk size of selected images through TrashScanner and checks whether all
     * entries, headers included, are selected or all unselected.
     */
    private fun updateCleanButton() {
        // Local total used only for the label; it shadows the deleted-byte field.
        var deletedSize: Long = 0
        var isSelectAll = true
        var isUnselectAll = true

        for (entry in datas) {
            if (entry.selected) {
                isUnselectAll = false
            } else {
                isSelectAll = false
            }

            if (entry is GalleryImage && entry.selected) {
                deletedSize += TrashScanner.getInstance().pathLength(entry.path)
            }
        }

        val data = SizeFormatter.getSizeInfo(deletedSize)

        // A value of zero after formatting, e.g. with nothing selected, disables the button.
        if (data.value == 0.0) {
            findViewById<Button>(AssistR.id.btnClean).text = getString(R.string.ad1)
            findViewById<Button>(AssistR.id.btnClean).isEnabled = false
        } else {
            // One decimal plus the unit from SizeFormatter, formatted with an English locale so
            // the decimal separator is a dot.
            findViewById<Button>(AssistR.id.btnClean).text =
                getString(R.string.ad0, String.format(Locale.ENGLISH, "%.1f", data.value) + data.unit)
            findViewById<Button>(AssistR.id.btnClean).isEnabled = true
        }

        // Headers count here, so a group whose images are all selected while its header is not
        // keeps this from firing.
        if (isSelectAll) {
            selectAll = false
            titleBar?.setPageRightBtn(this, -1, R.string.hj)
        }

        // When datas is empty both flags stay true, and this block runs last, so the toggle ends
        // up back at select-all.
        if (isUnselectAll) {
            selectAll = true
            titleBar?.setPageRightBtn(this, -1, R.string.ado)
        }
    }

    override fun loadData() {
    }

    /**
     * Applies the toggle to every entry, headers too, so afterwards one of the two flags in
     * updateCleanButton holds and it flips the label.
     */
    override fun onRightClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (selectAll) {
            for (entry in datas) {
                entry.selected = true
            }
        } else {
            for (entry in datas) {
                entry.selected = false
            }
        }
        adapter?.notifyDataSetChanged()
        updateCleanButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 12 is the one openImage starts the viewer with; a returned path is handled
        // as deleted.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("INTENT_RESULT_IMAGE_PATH")
            if (AppUtils.notEmpty(path)) {
                deletedPaths.add(path!!)
                rebuildItems()
                refreshDecoration()
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
                updateCleanButton()
            }
        }
    }

    /**
     * Returns every deleted path and the byte total from progress-dialog deletions to the caller.
     */
    override fun onBackPressed() {
        val data = Intent()
        data.putExtra("intent_result_image_path", deletedPaths)
        data.putExtra("intent_result_image_delete_size", deletedSize)
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    inner class GalleryTime : GalleryEntry() {
        var title: String? = null
        override fun getItemType(): Int = timeType
    }

    inner class GalleryImage : GalleryEntry() {
        var path: String? = null
        override fun getItemType(): Int = imageType
    }

    /**
     * Base for both row kinds; rebuildItems creates new entries each time, so selections reset to
     * the defaults on every rebuild.
     */
    abstract class GalleryEntry : MultiItemEntity {
        var selected: Boolean = false
    }

    /**
     * Renders the rows of datas with one layout per item type.
     */
    inner class GalleryAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        init {
            addItemType(timeType, R.layout.eh)
            addItemType(imageType, R.layout.eg)
        }

        /**
         * Headers and images use different unselected icons but the same selected icon; tapping
         * the icon toggles selection, and tapping an image row opens the viewer.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            val type = item?.itemType
            if (type == timeType) {
                val time = item as GalleryTime
                helper?.setText(R.id.ajn, time.title)
                val selectIcon = helper?.getView<ImageView>(R.id.td)
                if (time.selected) {
                    selectIcon?.setImageResource(R.drawable.qp)
                } else {
                    selectIcon?.setImageResource(R.drawable.a93)
                }
                selectIcon?.setOnClickListener { v -> onTimeSelect(time, helper, this, v) }
            } else if (type == imageType) {
                val image = item as GalleryImage
                val selectIcon = helper?.getView<ImageView>(R.id.td)
                if (image.selected) {
                    selectIcon?.setImageResource(R.drawable.qp)
                } else {
                    selectIcon?.setImageResource(R.drawable.a96)
                }
                selectIcon?.setOnClickListener { v -> onImageSelect(image, helper, this, v) }
                val imageView = helper?.getView<ImageView>(R.id.ve)
                AppUtils.loadUrlImage(image.path, imageView)
                helper?.itemView?.setOnClickListener { v -> openImage(image, v) }
            }
        }

        /**
         * Toggles a header and copies its new state to every image in that group.
         */
        private fun onTimeSelect(
            time: GalleryTime,
            helper: BaseViewHolder?,
            adapter: GalleryAdapter,
            v: View
        ) {
            if (ClickUtils.isFastClick()) {
                return
            }
            time.selected = !time.selected
            val position = helper!!.adapterPosition
            val select = time.selected
            // The lookup depends on adapter positions matching indexes in datas, since
            // groupIndexes is keyed by datas positions.
            val pos_list = groupIndexes[position]
            if (pos_list != null) {
                for (i in pos_list) {
                    val image = (datas[i]) as GalleryImage
                    image.selected = select
                }
            }
            adapter.notifyDataSetChanged()
            updateCleanButton()
        }

        /**
         * Toggles one image and keeps its header in step: deselecting clears the header, and
         * selecting sets it only when no image of the group is left unselected.
         */
        private fun onImageSelect(
            image: GalleryImage,
            helper: BaseViewHolder?,
            adapter: GalleryAdapter,
            v: View
        ) {
            if (ClickUtils.isFastClick()) {
                return
            }
            image.selected = !image.selected
            val select = image.selected
            val position = helper!!.adapterPosition
            // Stays 0 if no group contains the position, in which case the first row is the one
            // refreshed.
            var position_time: Int = 0
            for ((i, value) in groupIndexes) {
                val pos_list = value
                if (pos_list.contains(position)) {
                    val galleryTime = (datas[i]) as GalleryTime
                    if (!select && galleryTime.selected) {
                        galleryTime.selected = false
                    } else if (select && !galleryTime.selected) {
                        // Example: group [1, 2, 3] with only 1 unselected; selecting 1 leaves none
                        // unselected, so the header turns selected.
                        var flag = true
                        for (i_gallery in pos_list) {
                            val gallery = datas[i_gallery]
                            if (gallery is GalleryImage && !gallery.selected) {
                                flag = false
                                break
                            }
                        }
                        if (flag) {
                            galleryTime.selected = true
                        }
                    }
                    position_time = i
                    break
                }
            }
            // Only the header and the tapped image are rebound instead of the whole list.
            updateCleanButton()
            adapter.notifyItemChanged(position_time)
            adapter.notifyItemChanged(helper.adapterPosition)
        }

        /**
         * Opens the viewer for one image with request code 12, which onActivityResult handles.
         */
        private fun openImage(image: GalleryImage, v: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            val intent = Intent(this@ImageListSortedActivity, ViewImageActivity::class.java)
            intent.putExtra("intent_path_image_path", image.path)
            intent.putExtra("intent_param_mode", 0)
            intent.putExtra("intent_param_filemode", fileMode)
            startActivityForResult(intent, 12)
        }
    }

    /**
     * Shows the interstitial for the result placement after deletion finishes.
     */
    private fun showResultAd() {
        JunkAdUtil.showInterstitial(this@ImageListSortedActivity, "PicClean_Result_Insert", false)
    }
}
