/*
 * Shows the photo results of a deep scan as a three-column grid in three expandable sections: the
 * scan's file list, similar-photo sets and duplicate-photo sets, all read from
 * DownloadCache.cleanData. initData sums the data's size and builds the groups with buildGroups.
 * It then attaches PhotoGroupAdapter to a GridLayoutManager whose span lookup reads each Item's
 * spanSize, and preselects every photo except the first of each set. Status values on items and
 * groups drive the check icons and the count from countSelected, which updateDeleteButton turns
 * into the button and header text. The delete button passes selected paths to the dialogs, and
 * refreshDeleteImages rebuilds the shared groups list and totals afterwards.
 */
package com.ralvanix.assist.ui.depthclean

import com.ralvanix.assist.base.BaseApplication
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.assist.ui.imageclean.ImageCleanScanActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.trash.adapters.ExpandableAdapter
import app.cache.garbage.TrashScanner
import app.cleanup.rx.FileTimeComparator
import app.cleanup.rx.PhotosSelectListener
import app.device.util.DeviceUtils
import app.activity.holder.BaseChildViewHolder
import app.activity.holder.BaseGroupViewHolder
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.scan.gate.AppUtils
import app.clean.image.CleanData
import app.clean.image.DownloadCache
import java.io.File
import java.util.Collections
import java.util.Locale

/**
 * 深度扫描-图片
 */
class DepthCleanPhotosActivity : BaseActivity() {

    /**
     * Number of photo rows whose status is ITEM_STATUS_ALL. countSelected recomputes it, and
     * refreshDeleteImages resets it to zero.
     */
    private var selectedCount = 0

    /**
     * Combined size of the three scan lists as summed by sumTotalSize. The header shows it while
     * nothing is selected.
     */
    private var totalSize = 0L

    var scanResult: CleanData? = null

    var adapter: PhotoGroupAdapter? = null

    /**
     * Starts false, so the toggleSelectAll call at the end of initData flips it to true and opens
     * the screen with photos preselected.
     */
    private var selectAll: Boolean = false

    /**
     * Both dialogs are created fresh on each delete click. onStop dismisses them.
     */
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    var deleteProgressDialog: ImageCleanDeleteProgressDialog? = null

    /**
     * Title bar animation returned by AppUtils.animateTitleBar. It is paused, resumed and
     * cancelled with the lifecycle and replaced after each refresh.
     */
    private var animator: ValueAnimator? = null

    /**
     * Ids whose lookup returned null are not stored, so those lookups run again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The same list instance is handed to the adapter, so buildGroups clears and refills it in
     * place. Index 0 is the file list, 1 the similar photos and 2 the duplicates.
     */
    val groups = mutableListOf<PhotoGroup>()

    override fun getLayoutId(): Int {
        return R.layout.q
    }

    /**
     * Shows the size header, the function bar and the select-all row, which the layout may start
     * hidden.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.mr)
        (findCachedViewById(AssistR.id.trash_discover_str) as TextView?)?.visibility = View.VISIBLE
        (findCachedViewById(AssistR.id.layout_func) as LinearLayout?)?.visibility = View.VISIBLE
        findCachedViewById(AssistR.id.layout_save)?.visibility = View.VISIBLE
    }

    /**
     * The button and title animation are first set from the full size with zero selected. The
     * groups are then built and the adapter attached, and selection is applied last so the adapter
     * gets notified.
     */
    override fun initData() {
        val cleanData = DownloadCache.cleanData
        scanResult = cleanData
        if (cleanData != null) {
            totalSize = sumTotalSize(cleanData)
        }
        updateDeleteButton(0, totalSize)
        animator = AppUtils.animateTitleBar(this, false, totalSize)
        // Must run before the adapter is created, because the adapter receives the filled groups
        // list.
        buildGroups(scanResult)
        adapter = PhotoGroupAdapter()
        adapter?.listener = PhotosSelectListener(this)
        adapter?.groups = groups
        val gridLayoutManager = GridLayoutManager(this, 3)
        // Child rows (view type 2) take their Item's spanSize out of 3 columns, and everything
        // else fills the row. A set of 5 photos gets columns 0,1,2,0,1, and the last one has
        // spanSize 3-1=2, which closes the row so the next title starts on a new line.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter?.getItemViewType(position)
                return if (type == 2) {
                    (adapter?.getItem(position) as Item?)?.spanSize ?: 3
                } else {
                    3
                }
            }
        }
        (findCachedViewById(AssistR.id.recyclerView) as RecyclerView?)?.setLayoutManager(gridLayoutManager)
        (findCachedViewById(AssistR.id.recyclerView) as RecyclerView?)?.setAdapter(adapter)
        // Flips selectAll from false to true, which marks the default selection and fills the
        // button count.
        toggleSelectAll()
    }

    override fun bindListeners() {
        findCachedViewById(AssistR.id.layout_save)?.setOnClickListener(View.OnClickListener {
            // Taps that arrive too quickly after the previous click are ignored.
            if (ClickUtils.isFastClick()) {
                return@OnClickListener
            }
            toggleSelectAll()

        })

        (findCachedViewById(AssistR.id.func_button) as TextView?)?.setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastClick()) {
                return@OnClickListener
            }
            AppUtils.logEvent2("DeepScan_IntelligentRecommendation_Extraphotos_Detai_Click")
            // The click is logged even when nothing is selected, and nothing further happens in
            // that case.
            if (selectedCount == 0) {
                return@OnClickListener
            }
            // When this preference is set, the confirmation tip is skipped and the progress dialog
            // opens directly.
            val store = PreferenceStore.getInstance()
            val donotDisturb = store.getBoolean("image_move_to_trash_donot_disturb", false)
            deleteTipDialog = ImageCleanDeleteTipDialog()
            deleteTipDialog!!.mode = 1
            deleteTipDialog!!.setCancelListener(DepthCleanPhotosActivityInitDeleteDialogsClosure)
            deleteTipDialog?.setConfirmListener(DepthCleanPhotosActivityInitDeleteDialogsClosure2(this))
            deleteProgressDialog = ImageCleanDeleteProgressDialog()
            deleteProgressDialog!!.withMode(2, 7)
            // Only rows with a path and status ITEM_STATUS_ALL end up here, because
            // forEachSelected filters them. Title and spacer rows have no path.
            val deleteImages = ArrayList<String>()

            for (group in groups) {
                this.forEachSelected(group, DepthCleanPhotosActivityGetChoosesImagePathesClosure1x1(deleteImages))
            }

            deleteProgressDialog!!.setImageData(deleteImages, DepthCleanPhotosActivityInitDeleteDialogsClosure3(this))
            // Neither dialog is shown once the activity is finishing.
            if (donotDisturb) {
                if (!isFinishing) {
                    deleteProgressDialog?.show(supportFragmentManager, "")
                }
            } else {
                if (!isFinishing) {
                    deleteTipDialog?.show(supportFragmentManager, "")
                }
            }
        })
    }

    override fun loadData() {
    }

    /**
     * Closing row appended after each non-empty group. fullSpan marks it apart from the section
     * title rows made by createTitleItem, which is how bindChild tells the two apart.
     */
    private fun createSpacerItem(): Item {
        val spacer = Item()
        spacer.fullSpan = true
        spacer.spanSize = 3
        spacer.isSpacer = true

        return spacer
    }

    /**
     * Selecting leaves each set's first photo (isFirstInSection) unchecked and checks the rest, so
     * one copy of every similar or duplicate set is kept. Rows of the file list are never first in
     * a section, so all of them are checked. Clearing unchecks every row, titles included.
     */
    private fun toggleSelectAll() {
        selectAll = !selectAll

        if (selectAll) {
            for (group in groups) {

                for (item in group.items) {
                    if (item.path.isNullOrEmpty()) {
                        continue
                    }

                    // Example for a duplicate set of 3: the first photo gets EMPTY and the other
                    // two ALL, so groupStatus later reports SECTION for that group.
                    if (item.isFirstInSection) {
                        item.status = IntelligentInfo.ITEM_STATUS_EMPTY
                    } else {
                        item.status = IntelligentInfo.ITEM_STATUS_ALL
                    }
                }

                group.status = groupStatus(group)
            }
        } else {
            AppUtils.logEvent2("DeepScan_IntelligentRecommendation_Extraphotos_Detai_optimal_close_Click")
            // Every row is cleared here. The path check above only matters for the selecting
            // branch.
            for (group in groups) {
                for (item in group.items) {
                    item.status = IntelligentInfo.ITEM_STATUS_EMPTY
                }
                group.status = groupStatus(group)
            }

        }
        // A full refresh is needed because every row's status may have changed.
        adapter?.notifyDataSetChanged()
        // Recounts selected photos and updates the button and header.
        countSelected(groups)

        (findCachedViewById(AssistR.id.cb_save) as AppCompatCheckBox?)?.isChecked = selectAll
    }


    /**
     * Counts only rows with a path and status ITEM_STATUS_ALL, which is the same filter
     * forEachSelected uses. The result is pushed to the button with the current totalSize.
     */
    fun countSelected(datas: List<PhotoGroup>) {
        selectedCount = 0
        for (group in datas) {
            for (item in group.items) {
                if (item.path.isNullOrEmpty()) {
                    continue
                }

                if (item.status != IntelligentInfo.ITEM_STATUS_ALL) {
                    continue
                }

                selectedCount++
            }
        }
        updateDeleteButton(selectedCount, totalSize)
    }

    /**
     * The zero case switches both the button background and the header. With nothing selected the
     * header shows total size and unit, otherwise the photo count.
     */
    private fun updateDeleteButton(_selectedCount: Int, _totalSize: Long) {
        if (_selectedCount == 0) {
            (findCachedViewById(AssistR.id.func_button) as TextView).background =
                ContextCompat.getDrawable(this, R.drawable.it)
        } else {
            (findCachedViewById(AssistR.id.func_button) as TextView).background =
                ContextCompat.getDrawable(this, R.drawable.`is`)
        }

        (findCachedViewById(AssistR.id.func_button) as TextView).text = String.format(
            Locale.ENGLISH,
            "%s%s",
            getString(R.string.b4k),
            "(" + _selectedCount + ")"
        )

        // SizeFormatter splits the byte total into a number and unit. The two text views show
        // those pieces separately.
        if (_selectedCount == 0) {
            //按大小清理
            val sizeInfo = SizeFormatter.toSizeInfo(_totalSize)
            (findCachedViewById(AssistR.id.trash_size) as TextView).text = AppUtils.formatSizeInfo(sizeInfo)
            (findCachedViewById(AssistR.id.trash_size_type) as TextView).text = sizeInfo.unit
            (findCachedViewById(AssistR.id.trash_discover_str) as TextView).setText(R.string.ada)
        } else {
            //按张数清理
            (findCachedViewById(AssistR.id.trash_size) as TextView).text = _selectedCount.toString()
            (findCachedViewById(AssistR.id.trash_size_type) as TextView).setText(R.string.mp)
            (findCachedViewById(AssistR.id.trash_discover_str) as TextView).setText(R.string.mw)
        }

    }

    /**
     * The title animator exists only after initData, hence the null check here and in onResume.
     */
    override fun onPause() {
        super.onPause()
        val animator = animator
        if (animator != null) {
            RomUtils.pauseAnimator(animator)
        }
    }

    override fun onResume() {
        super.onResume()
        val animator = animator
        if (animator != null) {
            RomUtils.resumeAnimator(animator)
        }
    }

    override fun onStop() {
        super.onStop()
        // The cleanup runs only while BaseApplication reports the app in the foreground. Any
        // exception from it is printed and swallowed.
        if (BaseApplication.isForeground) {
            try {
                val animator = animator
                if (animator != null) {
                    RomUtils.cancelAnimator(animator)
                }
                RomUtils.dismissDialogs(deleteTipDialog, deleteProgressDialog)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Adds the file list through TrashScanner and the similar and duplicate maps through
     * ImageCleanScanActivity.sizeOfPaths. Because it reads scanResult, any change to those lists
     * shows up when refreshDeleteImages calls it again.
     */
    private fun sumTotalSize(cleanData: CleanData): Long {

        var sum: Long = 0

        sum += TrashScanner.getInstance().sumListLengths(cleanData.files)

        sum += ImageCleanScanActivity.sizeOfPaths(cleanData.similarPhotos)

        sum += ImageCleanScanActivity.sizeOfPaths(cleanData.duplicateImages)

        return sum
    }

    internal fun showAd() {
        JunkAdUtil.showInterstitial(this, "place_depth_clean_photo", false)
    }

    /**
     * The deleted paths go into a map for lookup, and each group's selected rows go to a closure
     * chosen by the group's index, 0, 1 or 2. This relies on the order buildGroups adds the groups
     * in. Afterwards the totals and groups are rebuilt from scanResult, and selection restarts at
     * zero.
     */
    internal fun refreshDeleteImages(deleteImages: ArrayList<String>) {
        val map = HashMap<String, String>()
        for (deleted in deleteImages) {
            map[deleted] = deleted
        }

        for ((index, group) in groups.withIndex()) {

            when (index) {
                0 -> {
                    this.forEachSelected(group, DepthCleanPhotosActivityRefreshDeleteImagesClosure2x1(map, this))
                }
                1 -> {
                    this.forEachSelected(group, DepthCleanPhotosActivityRefreshDeleteImagesClosure2x2(map, this))
                }
                2 -> {
                    this.forEachSelected(group, DepthCleanPhotosActivityRefreshDeleteImagesClosure2x3(map, this))
                }
            }
        }

        val cleanData = scanResult
        if (cleanData != null) {
            totalSize = this.sumTotalSize(cleanData)
        }

        // Rows rebuilt by buildGroups are new Items with their default status, so the count starts
        // over instead of being recounted.
        this.selectedCount = 0
        this.buildGroups(scanResult)
        // Reassigned after buildGroups, which refills the same list, and then the whole adapter is
        // refreshed.
        adapter?.groups = groups
        adapter?.notifyDataSetChanged()
        this.updateDeleteButton(0, totalSize)
        // A new title animation starts from the recomputed size. It replaces the previous
        // reference.
        animator = AppUtils.animateTitleBar(this, false, totalSize)
    }

    companion object {

        /**
         * ITEM_STATUS_SECTION and ITEM_STATUS_ALL map to their own icons, and any other value
         * falls back to a default.
         */
        fun getStatusIcon(status: Int): Int {
            return if (status == IntelligentInfo.ITEM_STATUS_SECTION) {
                R.drawable.qq
            } else if (status == IntelligentInfo.ITEM_STATUS_ALL) {
                R.drawable.qp
            } else {
                R.drawable.a94
            }
        }

        /**
         * Same mapping as getStatusIcon except for the fallback drawable. The adapter uses this
         * variant for group and photo icons.
         */
        fun getStatusIconAlt(status: Int): Int {
            return if (status == IntelligentInfo.ITEM_STATUS_SECTION) {
                R.drawable.qq
            } else if (status == IntelligentInfo.ITEM_STATUS_ALL) {
                R.drawable.qp
            } else {
                R.drawable.a93
            }
        }

        /**
         * Returns the entries that have at least one path, ordered by FileTimeComparator. A null
         * or empty map, or one whose lists are all empty, gives an empty list.
         */
        private fun sortedEntries(map: HashMap<String, ArrayList<String>>?): ArrayList<MutableMap.MutableEntry<String, ArrayList<String>>> {

            val entries = ArrayList<MutableMap.MutableEntry<String, ArrayList<String>>>()
            if (map == null || map.size < 1) {
                return entries
            }
            for (entry in map.entries) {
                if (entry.value.size > 0) {
                    entries.add(entry)
                }
            }

            if (entries.isEmpty()) {
                return entries
            }

            // A single entry needs no sorting.
            if (entries.size > 1) {
                entries.sortWith(FileTimeComparator())
            }

            return entries
        }

        /**
         * Rows without a path are left out of both counts, and any status other than
         * ITEM_STATUS_EMPTY counts as selected. Example: 4 photos with 3 selected gives SECTION,
         * and 4 of 4 gives ALL. A group with no photos returns EMPTY because the zero check comes
         * first.
         */
        fun groupStatus(group: PhotoGroup): Int {
            var selectedCount = 0
            var totalCount = 0
            for (item in group.items) {
                if (item.path.isNullOrEmpty()) {
                    continue
                }
                totalCount++
                if (item.status != IntelligentInfo.ITEM_STATUS_EMPTY) {
                    selectedCount++
                }
            }

            return if (selectedCount == 0) {
                IntelligentInfo.ITEM_STATUS_EMPTY
            } else if (selectedCount == totalCount) {
                IntelligentInfo.ITEM_STATUS_ALL
            } else {
                IntelligentInfo.ITEM_STATUS_SECTION
            }
        }
    }

    /**
     * Groups are section headers (type 1) and every child is a grid row (type 2). The span lookup
     * in initData relies on type 2 to read Item.spanSize. Clicks on group icons and rows are
     * forwarded to listener.
     */
    open class PhotoGroupAdapter : ExpandableAdapter<PhotoGroup, Item>() {

        var listener: Listener? = null

        /**
         * Width of one photo cell, worked out on first bind from the screen width and then reused.
         */
        private var cachedImageWidth = 0
        private val smallPadding = DeviceUtils.dipToPx(8f)
        private val largePadding = DeviceUtils.dipToPx(16f)

        override fun getGroupType(groupIndex: Int): Int {
            return 1
        }

        override fun getChildType(groupIndex: Int, childIndex: Int): Int {
            return 2
        }

        override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): BaseGroupViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.ew, parent, false)
            return GroupViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindGroupViewHolder(holder: BaseGroupViewHolder?, groupIndex: Int) {
            // Header groups show only their title in the count view, with no expand control.
            if (holder !is GroupViewHolder) {
                return
            }
            val group = groups[groupIndex]
            if (group.isHeader) {
                holder.countView.visibility = View.VISIBLE
                holder.countView.text = group.title
                holder.checkView.visibility = View.GONE
                return
            }
            holder.countView.visibility = View.GONE
            holder.checkView.visibility = View.VISIBLE
            // The group's selected flag mirrors its expanded state and is refreshed on each bind.
            group.selected = isGroupExpanded(groupIndex)
            holder.titleView.text = group.title

            // The expanded background is used only when the group has rows. An empty group keeps
            // the collapsed look even when expanded.
            if (group.selected && group.items.size > 0) {
                holder.checkView.setBackgroundResource(R.drawable.jr)
            } else {
                holder.checkView.setBackgroundResource(R.drawable.jc)
            }
            holder.titleView.isSelected = group.selected

            // Counts every row that has a path, whatever its status, so this shows the number of
            // photos in the group rather than the selection.
            var selectedCount = 0
            for (item in group.items) {
                if (item.path.isNullOrEmpty()) {
                    continue
                }
                selectedCount++
            }
            holder.selectedCountView.text = selectedCount.toString()

            // Toggles the group's expansion and updates the icon and title state straight away,
            // without rebinding.
            holder.checkView.setOnClickListener { v: View? ->

                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }

                if (isGroupExpanded(groupIndex)) {
                    collapseGroup(groupIndex)
                    holder.checkView.setBackgroundResource(R.drawable.jc)
                } else {
                    expandGroup(groupIndex)
                    if (groups[groupIndex].items.size > 0) {
                        holder.checkView.setBackgroundResource(R.drawable.jr)
                    } else {
                        holder.checkView.setBackgroundResource(R.drawable.jc)
                    }

                }

                holder.titleView.isSelected = isGroupExpanded(groupIndex)
            }
            // The status icon comes from group.status. groupStatus in the activity sets that
            // value, and this bind does not recompute it.
            holder.arrowView.setImageResource(getStatusIconAlt(group.status))

            holder.arrowView.setOnClickListener { v: View? ->
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                if (listener != null) {
                    listener!!.onGroupClick(group, groupIndex)
                }
            }
        }

        override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseChildViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.ey, parent, false)
            return ChildViewHolder(view)
        }

        /**
         * There are three kinds of row. A closing spacer has isSpacer and fullSpan, a section
         * title has isSpacer without fullSpan, and a photo has neither. Every kind gets a click
         * listener that forwards to listener.
         */
        override fun bindChild(holder: BaseChildViewHolder?, groupIndex: Int, childIndex: Int) {
            if (holder !is ChildViewHolder) {
                return
            }
            val group = groups[groupIndex]
            val item = groups[groupIndex].items[childIndex]
            if (item.isSpacer) {

                //占位
                holder.itemView.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                // Closing row made by createSpacerItem.
                if (item.fullSpan) {
                    holder.setGone(R.id.wp, false)
                    holder.setGone(R.id.w9, false)
                    holder.setGone(R.id.fp, true)
                    holder.itemView.setBackgroundResource(R.drawable.jl)
                } else {
                    //分类标题
                    holder.setGone(R.id.wp, true)
                    holder.setGone(R.id.ahd, true)
                    holder.setGone(R.id.fp, false)
                    // Only the title at the very start of a group is treated differently by this
                    // call, since it is keyed to childIndex 0.
                    holder.setGone(R.id.fi, childIndex > 0)
                    holder.itemView.setPadding(largePadding, 0, largePadding, 0)
                    holder.nameView.text = item.label
                    holder.overlayView.visibility = View.GONE
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.c8
                        )
                    )
                }
            } else {

                // Example: a 1080 px screen where 76 dp is 228 px gives (1080-228)/3 = 284 px per
                // image.
                if (cachedImageWidth == 0) {
                    cachedImageWidth =
                        (app.util.AppUtils.getScreenWidth(holder.itemView.context) - DeviceUtils.dipToPx(76f)) / 3
                }

                // column is the photo's index within its set modulo 3. The outer columns get large
                // padding on one side and the middle column small padding on both, while the cell
                // width is image plus large padding in every case.
                if (item.column == 0) {
                    holder.itemView.setPadding(largePadding, 0, 0, 0)
                    holder.itemView.layoutParams.width = cachedImageWidth + largePadding
                } else if (item.column == 2) {
                    holder.itemView.setPadding(0, 0, largePadding, 0)
                    holder.itemView.layoutParams.width = cachedImageWidth + largePadding
                } else {
                    holder.itemView.setPadding(smallPadding, 0, smallPadding, 0)
                    holder.itemView.layoutParams.width = cachedImageWidth + largePadding
                }
                // The last photo of a set may span the rest of its row, and then it stretches to
                // full width.
                if (item.spanSize > 1) {
                    holder.itemView.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                }

                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.c8
                    )
                )
                holder.imageView.layoutParams.width = cachedImageWidth
                holder.setGone(R.id.wp, false)
                holder.setGone(R.id.fp, false)
                holder.overlayView.visibility = View.VISIBLE
                // The date label appears only on the first photo of a similar or duplicate set.
                holder.dateView.visibility = if (item.isFirstInSection) View.VISIBLE else View.GONE

                app.util.AppUtils.loadUrlImage(item.path, holder.imageView)

                holder.checkIconView.setImageResource(getStatusIconAlt(item.status))
            }

            // The same listener serves titles, spacers and photos, so the receiver must tell the
            // row kinds apart itself.
            holder.itemView.setOnClickListener { v: View? ->

                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }

                if (listener != null) {
                    listener!!.onChildClick(item, holder, group, groupIndex)
                }
            }
        }

        /**
         * Negative indices give null. Other indices are read directly from groups.
         */
        override fun getChildItem(groupIndex: Int, childIndex: Int): Any? {
            return if (groupIndex < 0 || childIndex < 0) {
                null
            } else groups[groupIndex].items[childIndex]
        }

        /**
         * Returns 0 for an empty list or an index past the end.
         */
        override fun getChildCount(groupIndex: Int): Int {
            val datas = groups
            return if (datas.isNullOrEmpty() || datas.size <= groupIndex) {
                0
            } else datas[groupIndex].items.size
        }

        /**
         * Implemented by PhotosSelectListener, which initData installs. Row and group clicks are
         * only reported here, and the adapter does not change any status itself.
         */
        interface Listener {
            fun onGroupClick(group: PhotoGroup, groupIndex: Int)
            fun onChildClick(item: Item, holder: ChildViewHolder, group: PhotoGroup, groupIndex: Int)
        }

    }

    /**
     * Views for a group header row, looked up once from the inflated layout.
     */
    class GroupViewHolder(view: View) : BaseGroupViewHolder(view) {
        val titleView: TextView
        val countView: TextView
        val selectedCountView: TextView
        val arrowView: ImageView
        val checkView: View
        val dividerView: View

        init {
            titleView = itemView.findViewById(R.id.ahk)
            countView = itemView.findViewById(R.id.afr)
            selectedCountView = itemView.findViewById(R.id.agz)
            arrowView = itemView.findViewById(R.id.j3)
            checkView = itemView.findViewById(R.id.ok)
            dividerView = itemView.findViewById(R.id.a_s)
        }
    }

    /**
     * Views for a child row. The same layout serves photo, title and spacer rows.
     */
    class ChildViewHolder(view: View) : BaseChildViewHolder(view) {
        val nameView: TextView
        val dateView: TextView
        val imageView: ImageView
        val checkIconView: ImageView
        val overlayView: View
        val sizeView: TextView
        val countLabelView: TextView
        val container: ViewGroup

        init {
            nameView = itemView.findViewById(R.id.ahd)
            dateView = itemView.findViewById(R.id.afw)
            imageView = itemView.findViewById(R.id.ve)
            checkIconView = itemView.findViewById(R.id.td)
            overlayView = itemView.findViewById(R.id.w9)
            sizeView = itemView.findViewById(R.id.ahf)
            countLabelView = itemView.findViewById(R.id.agz)
            container = itemView.findViewById(R.id.yr)
        }
    }

    /**
     * A single class covers photos, section titles and closing spacers. Title and spacer rows have
     * a null path, which is how the selection, counting and status code skips them.
     */
    class Item : BaseItem() {
        override fun getItemType(): Int {
            return 2
        }

        var path: String? = null
        var media: Media? = null

        var label: String? = null

        /**
         * Key of the similar or duplicate map entry the photo came from. Photos from the file list
         * leave it null.
         */
        var groupKey: String? = null

        var isSpacer = false
        /**
         * Set only on the first photo of a similar or duplicate set, which select-all leaves
         * unchecked.
         */
        var isFirstInSection = false

        /**
         * Position within the three-column row, equal to the photo's index in its set modulo 3.
         */
        var column = 0
        /**
         * Grid columns taken by the row. Titles and spacers take 3, and the last photo of a set
         * takes 3 minus its column.
         */
        var spanSize = 1

        var fullSpan = false
    }

    /**
     * One section of the list. items mixes title rows, photo rows and a trailing spacer.
     */
    class PhotoGroup : BaseItem() {
        override fun getItemType(): Int {
            return 1
        }

        var title: String? = null
        var size: Long = 0
        var selected = false
        val items = Collections.synchronizedList(mutableListOf<Item>())
        var isHeader = false
        var spanSize = 0
    }

    /**
     * status holds one of the IntelligentInfo ITEM_STATUS values that the companion helpers
     * compare against.
     */
    abstract class BaseItem : MultiItemEntity {
        var status = 0
    }

    //分组加子项
    private fun buildGroups(cleanData: CleanData?) {
        // Rebuilds the three groups from scratch, in a fixed order that refreshDeleteImages
        // depends on. A null cleanData still yields three groups, each with no rows.
        groups.clear()

        val recentGroup = PhotoGroup()
        recentGroup.title = getString(R.string.l_)
        val files = cleanData?.files
        if (files != null) {
            for ((index, item) in files.withIndex()) {

                // The file list gets a single title row, dated from its first file's modification
                // time in seconds.
                if (index == 0) {
                    val label = RomUtils.getTimeStr(item.lastModified() / 1000)
                    recentGroup.items.add(createTitleItem(label))
                }

                val child = Item()
                // Indexing runs over the whole file list with no per-set reset. The last file's
                // spanSize closes the final row.
                child.column = index % 3
                child.path = item.path
                if (index == files.size - 1) {
                    child.spanSize = 3 - child.column
                }
                recentGroup.items.add(child)
            }
        }

        // More than one row means a title plus at least one photo, so the closing spacer is added
        // only to groups that have photos.
        if (recentGroup.items.size > 1) {
            recentGroup.items.add(createSpacerItem())
        }

        val imageGroup = PhotoGroup()
        imageGroup.title = getString(R.string.lp)
        val similarImages = sortedEntries(cleanData?.similarPhotos)
        for (entry in similarImages) {

            val images = entry.value
            val paths = ArrayList<String>()

            for ((index, imagePath) in images.withIndex()) {

                val child = Item()

                // Each set starts with a title row dated from its first image, and that image is
                // marked as the one select-all keeps.
                if (index == 0) {
                    val label = RomUtils.getTimeStr(File(imagePath).lastModified() / 1000)
                    imageGroup.items.add(createTitleItem(label))
                    child.isFirstInSection = true
                }

                child.column = index % 3
                child.groupKey = entry.key

                child.path = imagePath

                // Example: in a set of 4, the last image has column 0 and spanSize 3, so it fills
                // its own row.
                if (index == entry.value.size - 1) {
                    child.spanSize = 3 - child.column
                }

                if (imageGroup.items.add(child)) {
                    paths.add(imagePath)
                }
            }
        }

        if (imageGroup.items.size > 1) {
            imageGroup.items.add(createSpacerItem())
        }

        // Built the same way as the similar group, using the duplicate map.
        val duplicateGroup = PhotoGroup()
        duplicateGroup.title = getString(R.string.mx)
        val entries = sortedEntries(cleanData?.duplicateImages)
        for (entry in entries) {

            val images = entry.value
            val paths = ArrayList<String>()

            for ((j, k) in images.withIndex()) {

                val child = Item()

                if (j == 0) {
                    val label = RomUtils.getTimeStr(File(k).lastModified() / 1000)
                    duplicateGroup.items.add(createTitleItem(label))
                    child.isFirstInSection = true
                }

                child.column = j % 3
                child.groupKey = entry.key

                child.path = k

                if (j == entry.value.size - 1) {
                    child.spanSize = 3 - child.column
                }

                if (duplicateGroup.items.add(child)) {
                    paths.add(k)
                }
            }
        }

        if (duplicateGroup.items.size > 1) {
            duplicateGroup.items.add(createSpacerItem())
        }

        groups.add(recentGroup)
        groups.add(imageGroup)
        groups.add(duplicateGroup)
    }

    /**
     * Section title row. It has no fullSpan, which makes bindChild render it as a label rather
     * than a closing spacer.
     */
    private fun createTitleItem(label: String): Item {
        val spacer = Item()
        spacer.label = label
        spacer.spanSize = 3
        spacer.isSpacer = true
        return spacer
    }

    /**
     * Runs action only on photo rows whose status is ITEM_STATUS_ALL. Delete collection and
     * refreshDeleteImages both go through this filter.
     */
    private fun forEachSelected(group: PhotoGroup, action: (Item) -> Unit) {
        for (item in group.items) {
            if (item.path.isNullOrEmpty()) {
                continue
            }

            if (item.status != IntelligentInfo.ITEM_STATUS_ALL) {
                continue
            }

            action.invoke(item)
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        // The cache lives for as long as the activity, so a view that is replaced later would
        // still be returned from it.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
