/*
 * Shows the image cleaner's recycle bin as a three-column grid of trashed files. The user can
 * select files and restore or permanently delete them through a progress dialog. loadTrashItems
 * scans the trash folder on an IO thread and purges entries past the retention period. The main
 * thread then fills trashItems with one header followed by one TrashItem per remaining file,
 * newest first. trashItems backs TrashAdapter, the bottom bar state and the grid spacing, so each
 * change to it is followed by notifyDataSetChanged and, where positions shift,
 * rebuildItemDecoration. Opening an item starts a viewer with request code 12, whose result
 * removes that file from the grid.
 */
package com.ralvanix.assist.ui.imageclean

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.widget.EmptyView
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.assist.ui.largefile.LargeFileVideoViewActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.AnalyticsReporter
import app.cache.garbage.FileOpener
import app.cache.garbage.TrashScanner
import core.shared.app.gallery.callbacks.DeleteProgressCallback
import core.shared.app.gallery.callbacks.RestoreProgressCallback
import core.shared.app.gallery.callbacks.TrashSpanSizeLookup
import app.event.CleanResult
import app.activity.EventBus
import app.util.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.storage2.StoragePaths
import core.shared.app.widget.GridSpacingDecoration
import app.common.util.ArrayUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import com.ralvanix.assist.R as AssistR

class TrashActivity : BaseActivity() {
    /**
     * Created in initView over trashItems, so after a notify call it reflects every later add or
     * remove on that list.
     */
    var adapter: TrashAdapter? = null
    /**
     * Confirmation asked before deleting unless the do-not-disturb preference is set; its confirm
     * listener is wired in initView.
     */
    var tipDialog: ImageCleanDeleteTipDialog? = null
    /**
     * Replaced by a new instance for each delete or restore run, mode 0 for delete and 1 for
     * restore, so it only holds the paths selected when that run started.
     */
    var progressDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * Backing list of the grid: after loading, the first entry is a TrashHeaderItem and the rest
     * are TrashItem entries in newest-first order.
     */
    val trashItems = ArrayList<MultiItemEntity>()
    /**
     * True when the title bar's right button selects everything, false when it clears the
     * selection; updateBottomBar flips it once all items or none are selected.
     */
    var selectAllMode = true
    var layoutManager: GridLayoutManager? = null
    var itemDecoration: GridSpacingDecoration? = null
    /**
     * headerType and itemType are the adapter view types returned by the two entity classes;
     * imageType, animatedType and videoType are values of TrashItem.type and are separate from the
     * view types.
     */
    var headerType = 0
    val itemType = 1
    var imageType = 0
    val animatedType = 1
    val videoType = 2
    /**
     * Adapter positions in the middle and right grid columns, filled by rebuildItemDecoration and
     * passed to GridSpacingDecoration.
     */
    val middleColumnIndices = ArrayList<Int>()
    val rightColumnIndices = ArrayList<Int>()
    /**
     * Bare file names, not full paths, of files restored from a viewer screen; sent back to the
     * caller in onBackPressed.
     */
    val restoredFileNames = ArrayList<String>()
    override fun getLayoutId() = R.layout.ar

    override fun bindClickListeners() {
        // Does nothing when no item is selected. With the do-not-disturb preference set the
        // deletion starts at once; otherwise the tip dialog asks first and its confirm listener
        // takes the same path.
        val onDeleteClick: (View) -> Unit = {
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Delete_Click")
            if (getSelectedPaths().size != 0) {
                if (PreferenceStore.getInstance()!!.getBoolean("image_clean_donot_disturb", false)) {
                    AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Delete_Deleting_Show")
                    // showDeleteProgress must run before show, because it creates the dialog that
                    // progressDialog then refers to.
                    showDeleteProgress(this)
                    // The isFinishing check keeps a dialog from being shown on an activity that is
                    // closing.
                    if (!isFinishing) {
                        progressDialog?.show(supportFragmentManager, "")
                    }
                } else if (!isFinishing) {
                    tipDialog?.show(supportFragmentManager, "")
                }
            }
        }
        // Restoring has no confirmation step: a mode 1 progress dialog gets the current selection
        // and a RestoreProgressCallback for this activity.
        val onRestoreClick: (View) -> Unit = {
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Restore_Click")
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Restoring_Show")
            if (getSelectedPaths().size != 0) {
                progressDialog = ImageCleanDeleteProgressDialog().also {
                    it.mode = 1
                }

                progressDialog!!.setImageData(getSelectedPaths(), RestoreProgressCallback(this))
                if (!isFinishing) {
                    progressDialog?.show(supportFragmentManager, "")
                }
            }
        }
        findViewById<ConstraintLayout?>(AssistR.id.cl_delete)?.setOnClickListener(DebounceClickListener(onDeleteClick))
        findViewById<ConstraintLayout?>(AssistR.id.cl_recover)?.setOnClickListener(DebounceClickListenerAlt(onRestoreClick))
    }

    /**
     * Collects the paths of selected TrashItem entries in list order, skipping the header and any
     * item without a path; an empty result means nothing is selected.
     */
    fun getSelectedPaths(): ArrayList<String> {
        val selectedPaths = ArrayList<String>()
        for (item in trashItems) {
            if (item is TrashItem) {
                if (item.selected) {
                    val path = item.path
                    if (path != null) {
                        selectedPaths.add(path)
                    }
                }
            }
        }

        return selectedPaths
    }

    /**
     * Recolours the restore and delete buttons and sets the title bar's select-all text from the
     * current selection. A size of exactly 1 means only the header is left, so the grid and bottom
     * bar are hidden and the empty view is shown instead.
     */
    fun updateBottomBar() {
        if (trashItems.size != 1) {
            var isSelected = false
            var isAllSelected = true
            var isUnselectAll = true
            for (entity in trashItems) {
                if (entity is TrashItem) {
                    if (entity.selected) {
                        isSelected = true
                        isUnselectAll = false
                    } else {
                        isAllSelected = false
                    }
                }
            }
            // Any selected item enables both buttons with the hi and mp colours; with no selection
            // both are shown in hm and ms.
            if (isSelected) {
                ImageViewCompat.setImageTintList(
                    findViewById<AppCompatImageView>(AssistR.id.iv_recover),
                    ContextCompat.getColorStateList(
                        this,
                        R.color.hi
                    )
                )
                findViewById<TextView?>(AssistR.id.tv_recover)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mp
                    )
                )
                ImageViewCompat.setImageTintList(
                    findViewById<AppCompatImageView>(AssistR.id.iv_delete),
                    ContextCompat.getColorStateList(
                        this,
                        R.color.hi
                    )
                )
                findViewById<TextView?>(AssistR.id.tv_delete)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mp
                    )
                )
            } else {
                ImageViewCompat.setImageTintList(
                    findViewById<AppCompatImageView>(AssistR.id.iv_recover),
                    ContextCompat.getColorStateList(
                        this,
                        R.color.hm
                    )
                )
                findViewById<TextView?>(AssistR.id.tv_recover)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.ms
                    )
                )
                ImageViewCompat.setImageTintList(
                    findViewById<AppCompatImageView>(AssistR.id.iv_delete),
                    ContextCompat.getColorStateList(
                        this,
                        R.color.hm
                    )
                )

                findViewById<TextView?>(AssistR.id.tv_delete)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.ms
                    )
                )
            }
            // When no TrashItem exists, both flags stay true and the second block runs last,
            // leaving selectAllMode true. With a partial selection neither block runs, so the mode
            // and label keep their previous values.
            if (isAllSelected) {
                this.selectAllMode = false
                titleBar?.setPageRightBtn(this, -1, R.string.hj)
            }
            if (isUnselectAll) {
                this.selectAllMode = true
                titleBar?.setPageRightBtn(
                    this,
                    -1,
                    R.string.ado
                )
            }
        } else {
            findViewById<RecyclerView?>(AssistR.id.rvTrash)?.visibility = View.GONE
            findViewById<LinearLayout?>(AssistR.id.bottomBar)?.visibility = View.GONE
            findViewById<EmptyView?>(AssistR.id.emptyview)?.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the grid's spacing decoration so it matches the current positions in trashItems.
     * The old decoration is removed first; without that, both would add spacing to the same items.
     */
    fun rebuildItemDecoration() {
        val spacing = this.resources.getDimensionPixelOffset(R.dimen.v8)
        val oldDecoration = this.itemDecoration
        if (oldDecoration != null) {
            findViewById<RecyclerView>(AssistR.id.rvTrash).removeItemDecoration(oldDecoration)
        }
        // Record the positions that fall in the middle and right grid columns
        var itemIndex = 0
        // Positions count the header too. With entries [header, a, b, c], position 1 (a) goes to
        // the middle list, 2 (b) to the right list, and 3 (c) to neither because 3 % 3 is 0.
        for (item in trashItems) {
            val currentIndex = itemIndex++
            val column = currentIndex % 3
            if (column == 1) {
                middleColumnIndices.add(currentIndex)
            } else if (column == 2) {
                rightColumnIndices.add(currentIndex)
            }
        }

        val decoration = GridSpacingDecoration(
            spacing, middleColumnIndices, rightColumnIndices
        )
        this.itemDecoration = decoration
        findViewById<RecyclerView>(AssistR.id.rvTrash).addItemDecoration(decoration)
    }

    /**
     * Sets up the title bar, the three-column grid with its adapter and spacing, and the delete
     * tip dialog; the list itself is filled later by loadTrashItems.
     */
    override fun initView(savedInstanceState: Bundle?) {
        AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Show")
        this.setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        this.statusBarView?.setBackgroundColor(ContextCompat.getColor(this, R.color.gp))
        this.titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.gp))
        this.titleBar?.setSubPageTitle(R.string.adk)
        this.titleBar?.setPageRightBtn(
            this,
            -1,
            R.string.ado
        )
        this.titleBar!!.setPageRightBtnColor(ContextCompat.getColor(this, R.color.cc))
        this.adapter = TrashAdapter(trashItems)


        // Three spans per row; the modulo 3 in rebuildItemDecoration relies on this count.
        this.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView?>(AssistR.id.rvTrash)?.layoutManager = layoutManager
        findViewById<RecyclerView?>(AssistR.id.rvTrash)?.adapter = this.adapter
        rebuildItemDecoration()
        // The tip dialog is built once and reused for every delete, unlike the progress dialog.
        this.tipDialog = ImageCleanDeleteTipDialog().also {
            it.mode = 0
        }

        tipDialog?.setCancelListener {
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Delete_TipDialogeCancle_Click")
        }

        // Confirming follows the same path as a direct delete: a new mode 0 progress dialog
        // holding the current selection, shown unless the activity is finishing.
        tipDialog?.setConfirmListener {
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Delete_TipDialogeConfirm_Click")
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_Delete_Deleting_Show")
            showDeleteProgress(this)
            if (!isFinishing) {
                progressDialog?.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Selects or clears every TrashItem depending on selectAllMode, ignoring rapid repeat taps.
     * updateBottomBar then flips selectAllMode and the button text, so the next tap does the
     * opposite.
     */
    override fun onRightClick() {
        if (ClickUtils.isFastClick()) return
        if (selectAllMode) {
            AnalyticsReporter.logEvent("PictureCleanup_Recycle_List_SelectAll_Click")

            for (entity in trashItems) {
                if (entity is TrashItem) {
                    entity.selected = true
                }
            }

        } else {
            for (entity in trashItems) {
                if (entity is TrashItem) {
                    entity.selected = false
                }
            }
        }
        adapter?.notifyDataSetChanged()
        updateBottomBar()
    }

    override fun onPostInit() {
    }

    /**
     * Runs scanTrashFiles on an IO thread and builds the list on the main thread from its single
     * emission. bindLifecycle is composed first, tying the subscription to this activity. An error
     * is only printed, and the list is left as it was.
     */
    override fun loadTrashItems() {
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<File>> ->
            scanTrashFiles(
                emitter
            )
        }).compose(this.bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<File>> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ArrayList<File>) {
                    // The header is appended before the files, so on a first load it sits at
                    // position 0.
                    trashItems.add(TrashHeaderItem())

                    for (file in t) {
                        val item: TrashItem = TrashItem()
                        val filePath = file.absolutePath
                        val targetFile = File(filePath)
                        val timeDiff = System.currentTimeMillis() - targetFile.lastModified()
                        // Whole days since the last modification are subtracted from the retention
                        // period. With keepDays 30 and a file modified 2.5 days ago, the division
                        // gives 2 and daysLeft is 28.
                        val remainingDays =
                            StoragePaths.keepDays - (timeDiff / TimeUnit.DAYS.toMillis(1)).toInt()
                        item.daysLeft = remainingDays
                        item.path = filePath
                        // Video is checked before animated; a file matching neither keeps type 0,
                        // which equals imageType.
                        if (FileOpener.isVideo(file.absolutePath)) {
                            item.type = videoType
                        } else if (FileOpener.isAnimated(file.absolutePath)) {
                            item.type = animatedType
                        }

                        trashItems.add(item)
                    }

                    // The span size lookup is set once the items exist; TrashSpanSizeLookup
                    // receives this activity.
                    layoutManager?.setSpanSizeLookup(TrashSpanSizeLookup(this@TrashActivity))
                    adapter?.notifyDataSetChanged()
                    updateBottomBar()
                }
            })
    }

    /**
     * Drops every TrashItem whose path is in imagePathList and refreshes the grid. It iterates
     * over a copy of trashItems, so removing from the original does not disturb the iteration; the
     * outer loop runs once and returns.
     */
    fun removeItemsByPath(imagePathList: ArrayList<String>) {
        val iterator = ArrayList<MultiItemEntity>(trashItems).iterator()
        while (true) {
            while (iterator.hasNext()) {
                val entity: MultiItemEntity = iterator.next()
                if (entity is TrashItem) {
                    if (imagePathList.contains(entity.path)) {
                        trashItems.remove(entity)
                    }
                }
            }
            // Removal shifts later positions, so the column lists and spacing are rebuilt before
            // the adapter is notified.
            rebuildItemDecoration()
            adapter?.notifyDataSetChanged()
            return
        }
    }

    /**
     * Does the same removal as removeItemsByPath, then records the bare file name of each given
     * path in restoredFileNames for the result sent back in onBackPressed.
     */
    fun removeItemsAndRecordNames(imagePathList: ArrayList<String>) {
        val iterator = ArrayList<MultiItemEntity>(trashItems).iterator()

        while (true) {
            while (iterator.hasNext()) {
                val entity: MultiItemEntity = iterator.next()
                if (entity is TrashItem) {
                    if (imagePathList.contains(entity.path)) {
                        trashItems.remove(entity)
                    }
                }
            }

            rebuildItemDecoration()
            adapter?.notifyDataSetChanged()
            for (path in imagePathList) {
                this.restoredFileNames.add(File(path).name)
            }
            return
        }
    }

    /**
     * Handles the viewer screens started by onItemOpenClick with request code 12. Operation type 2
     * removes the file and records its name as restored; any other value, 1 when the extra is
     * absent, only removes it. With a null or empty path nothing is removed, but the CleanResult
     * event is still posted and the bottom bar refreshed.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 && resultCode == RESULT_OK) {
            if (data != null) {
                var path = data.getStringExtra("INTENT_RESULT_IMAGE_PATH")
                val operation = data.getIntExtra("OPERATION_TYPE", 1)
                if (operation == 2) {
                    if (AppUtils.notEmpty(path)) {
                        val paths = ArrayUtils.toArrayList(path!!)
                        this.removeItemsAndRecordNames(paths)
                    }
                } else if (AppUtils.notEmpty(path)) {
                    val paths = ArrayUtils.toArrayList(path!!)
                    this.removeItemsByPath(paths)
                }
                EventBus.instance.post(CleanResult(5, 0L, 0))
                this.updateBottomBar()
            }
        }
    }

    /**
     * The result is set before super.onBackPressed so it is in place when the activity finishes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("INTENT_RESULT_IMAGE_PATH", this.restoredFileNames)
        this.setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * One trashed file. path is its absolute path, type is imageType, animatedType or videoType,
     * and daysLeft is the retention time left; the view type is always the outer itemType.
     */
    inner class TrashItem() : MultiItemEntity {
        var path: String? = null
        var type = 0
        var selected = false
        var daysLeft = 0
        override fun getItemType()
                : Int {
            return this@TrashActivity.itemType
        }
    }


    /**
     * Entity for the header row at the top of the grid; its view type is headerType.
     */
    inner class TrashHeaderItem : MultiItemEntity {
        override fun getItemType(): Int {
            return headerType
        }
    }

    companion object {
        fun getEmptyLabel() = "_____"

        /** Makes the recycle bin folder, hidden from the gallery, before a file is moved in. */
        @JvmStatic
        fun prepareTrash() = StoragePaths.createNoMediaFile()

        /**
         * Creates a fresh mode 0 progress dialog holding a snapshot of the activity's current
         * selection and a DeleteProgressCallback; the caller shows it.
         */
        private fun showDeleteProgress(activity: TrashActivity) {
            activity.progressDialog = ImageCleanDeleteProgressDialog().also {
                it.mode = 0
            }

            activity.progressDialog!!.setImageData(
                activity.getSelectedPaths(),
                DeleteProgressCallback(activity)
            )
        }


        /**
         * Orders files newest first: a file modified at 2000 ms sorts before one modified at 1000
         * ms, and equal times compare as 0.
         */
        private fun compareByModifiedDesc(
            obtained: File,
            anotherObtained: File
        ): Int {
            return if (obtained.lastModified() > anotherObtained.lastModified()) -1 else if (obtained.lastModified() < anotherObtained.lastModified()) 1 else 0
        }

        /**
         * Runs on the IO thread and lists the trash folder recursively. Directories older than the
         * limit are removed through TrashScanner.deleteRecursive and files through File.delete.
         * The folder is then listed again so purged entries are left out, sorted newest first, and
         * emitted once before completing.
         */
        private fun scanTrashFiles(emitter: ObservableEmitter<ArrayList<File>>) {
            val scanner = TrashScanner.getInstance()
            val trashDir = StoragePaths.trashDir
            var timestamp: Long
            val keepDays = StoragePaths.keepDays
            val items: ArrayList<File> = TrashScanner.listFilesRecursive(
                trashDir
            )
            timestamp = System.currentTimeMillis()
            // Purge entries older than the retention period before listing what remains
            for (item in items) {
                // The comparison is strictly greater, so an entry exactly keepDays days old is
                // kept.
                if (timestamp - item.lastModified() > TimeUnit.DAYS.toMillis(
                        keepDays.toLong()
                    )
                ) {
                    item.length()
                    if (item.isDirectory) {
                        scanner.deleteRecursive(item)
                    } else {
                        item.delete()
                    }
                }
            }
            val trashPath = StoragePaths.trashDir
            val rootDir: File = File(trashPath)
            val files: ArrayList<File> = TrashScanner.listFilesRecursive(
                trashPath
            )
            files.sortWith { obtained: File, anotherObtained: File ->
                compareByModifiedDesc(
                    obtained, anotherObtained
                )
            }
            emitter.onNext(files)
            emitter.onComplete()
        }
    }

    /**
     * Binds TrashItem rows to layout fw and the header to layout fy; convert fills only item rows,
     * so the header layout is shown as inflated.
     */
    inner class TrashAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity?, BaseViewHolder>(data) {
        init {
            this.addItemType(headerType, R.layout.fy)
            this.addItemType(itemType, R.layout.fw)
        }

        override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
            if (item?.itemType == itemType) {
                val imageItem = item as TrashItem
                val isSelect = holder?.getView<ImageView>(R.id.s1)
                val isDaysLeft = holder?.getView<TextView>(R.id.afg)
                val isMark = holder?.getView<ImageView>(R.id.ue)
                // The days left are formatted into string adq.
                isDaysLeft?.text = getString(R.string.adq, imageItem.daysLeft)

                if (imageItem.selected) {
                    isSelect?.setImageResource(R.drawable.qp)
                } else {
                    isSelect?.setImageResource(R.drawable.a96)
                }

                // Listeners are set on every bind, so each one refers to the item currently bound
                // to the recycled view.
                isSelect?.setOnClickListener { onSelectClick(imageItem, this, this@TrashActivity, it) }

                // Videos show a mark icon and a plain colour in place of a loaded thumbnail, and
                // animated files show a different mark. Other images hide the mark. Both animated
                // files and plain images are loaded from their path with AppUtils.loadUrlImage.
                if (imageItem.type == videoType) {
                    isMark?.visibility = View.VISIBLE
                    isMark?.setImageResource(R.drawable.tc)
                    holder?.getView<ImageView>(R.id.ve)?.setImageResource(R.color.bu)
                } else {
                    if (imageItem.type == animatedType) {
                        isMark?.visibility = View.VISIBLE
                        isMark?.setImageResource(R.drawable.u_)
                    } else {
                        isMark?.visibility = View.GONE
                    }
                    AppUtils.loadUrlImage(imageItem.path, holder?.getView<ImageView>(R.id.ve))
                }

                holder?.itemView?.setOnClickListener { onItemOpenClick(imageItem, this@TrashActivity, it) }
            }
        }

        /**
         * Toggles one item's selection, redraws the whole list and updates the bottom bar; rapid
         * repeat taps are ignored.
         */
        fun onSelectClick(
            trashItem: TrashItem,
            trashAdapter: TrashAdapter,
            activity: TrashActivity,
            view: View

        ) {
            if (ClickUtils.isFastClick()) return

            trashItem.selected = !trashItem.selected
            trashAdapter.notifyDataSetChanged()
            activity.updateBottomBar()
        }

        /**
         * Opens the item in a viewer with request code 12, so onActivityResult can drop it from
         * the grid afterwards. Plain images go to ViewImageActivity in mode 1; animated files and
         * videos both go to LargeFileVideoViewActivity with trashType -1 and from 1.
         */
        fun onItemOpenClick(
            trashItem: TrashItem,
            activity: TrashActivity,
            view: View
        ) {
            if (ClickUtils.isFastClick()) return

            val itemType = trashItem.type
            if (itemType == activity.imageType) {
                val viewImageIntent = Intent(activity, ViewImageActivity::class.java)
                viewImageIntent.putExtra("intent_path_image_path", trashItem.path)
                viewImageIntent.putExtra(
                    "intent_param_mode",
                    1
                )
                activity.startActivityForResult(
                    viewImageIntent,
                    12
                )
            } else if (itemType == activity.animatedType) {
                val largeFileVideoViewIntent =
                    Intent(activity, LargeFileVideoViewActivity::class.java)
                largeFileVideoViewIntent.putExtra("path", trashItem.path)
                largeFileVideoViewIntent.putExtra("trashType", -1)
                largeFileVideoViewIntent.putExtra(
                    "from",
                    1
                )
                activity.startActivityForResult(
                    largeFileVideoViewIntent,
                    12
                )
            } else if (itemType == activity.videoType) {
                val largeFileVideoViewIntent =
                    Intent(activity, LargeFileVideoViewActivity::class.java)
                largeFileVideoViewIntent.putExtra("path", trashItem.path)
                largeFileVideoViewIntent.putExtra("trashType", -1)
                largeFileVideoViewIntent.putExtra(
                    "from",
                    1
                )
                activity.startActivityForResult(
                    largeFileVideoViewIntent,
                    12
                )
            }
        }
    }
}
