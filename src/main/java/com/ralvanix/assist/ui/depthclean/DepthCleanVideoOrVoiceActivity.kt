/*
 * Shows downloaded videos, or audio files when the launching intent says so, in two expandable
 * groups where the user picks files to delete. loadData reads the list from DownloadCache,
 * loadMediaGroups splits it by whether each Media has a package name, and MediaAdapter renders
 * groups and rows. Item, group and whole-page selection each pass through the same status
 * constants. refreshGroups then recounts the chosen files into pendingCount, which sets the delete
 * button and the top-right icon. onFuncClick hands the chosen paths to the tip or progress
 * dialogs, which carry out the deletion.
 */
package com.ralvanix.assist.ui.depthclean

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.ChildViewHolder
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroup
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.GroupViewHolder
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.Item
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity.PhotoGroupAdapter
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.news.weather.heart.eraser.R
import app.activity.AppRuntime
import app.activity.holder.BaseChildViewHolder
import app.activity.holder.BaseGroupViewHolder
import app.util.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.cleanup.rx.VideoDeleteCallback
import app.common.ItemDividerDecoration
import app.cache.garbage.ToastUtil
import app.dialog.base.BaseDialog
import app.clean.image.DownloadCache
import app.scan.gate.AppUtils as ScanAppUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Locale

class DepthCleanVideoOrVoiceActivity : BaseActivity() {

    /**
     * Adapter for both groups and their rows; showThumbnails is true in video mode, where each row
     * loads a preview from the file path instead of a fixed icon.
     */
    class MediaAdapter(val showThumbnails: Boolean) : PhotoGroupAdapter() {
        override fun onCreateGroupViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): BaseGroupViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.f3, parent, false)
            return GroupViewHolder(view)
        }

        /**
         * Binds a group header, where two separate views act: checkView expands or collapses the
         * group, and arrowView shows and toggles the group's selection through the listener.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindGroupViewHolder(
            holder: BaseGroupViewHolder?,
            groupPosition: Int
        ) {
            if (holder !is GroupViewHolder) {
                return
            }
            val group = groups[groupPosition]
            // group.selected is rewritten on every bind to follow the expansion state, so it never
            // holds a value of its own between binds.
            group.selected = isGroupExpanded(groupPosition)
            // An expanded group with no items still gets the jc drawable, the same one a collapsed
            // group gets.
            if (group.selected && group.items.size > 0) {
                holder.checkView.setBackgroundResource(R.drawable.jr)
            } else {
                holder.checkView.setBackgroundResource(R.drawable.jc)
            }
            holder.titleView.text = group.title
            holder.titleView.isSelected = group.selected
            // formatSizeBytes yields a value whose number and unit are joined here, and the
            // group's size is the sum of Media.size added up in loadMediaGroups.
            val size = SizeFormatter.formatSizeBytes(group.size)
            holder.selectedCountView.text = ScanAppUtils.formatSizeInfo(size) + size.unit
            // Expansion is toggled in place here, and the drawable and title selection are updated
            // directly because the header is not rebound.
            holder.checkView.setOnClickListener {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition)
                    (holder as GroupViewHolder).checkView.setBackgroundResource(R.drawable.jc)
                } else {
                    expandGroup(groupPosition)
                    if (group.items.size == 0) {
                        (holder as GroupViewHolder).checkView.setBackgroundResource(R.drawable.jc)
                    } else {
                        (holder as GroupViewHolder).checkView.setBackgroundResource(R.drawable.jr)
                    }
                }
                (holder as GroupViewHolder).titleView
                    .isSelected = isGroupExpanded(groupPosition)
            }
            // The arrow icon mirrors group.status, with one drawable for partial, one for full,
            // and a third for empty or any other value.
            holder.arrowView.setImageResource(
                when (group.status) {
                    IntelligentInfo.ITEM_STATUS_SECTION -> R.drawable.qq
                    IntelligentInfo.ITEM_STATUS_ALL -> R.drawable.qp
                    else -> R.drawable.a93
                }
            )
            // Selection changes go to the activity's listener, which decides the new status and
            // redraws.
            holder.arrowView.setOnClickListener {
                listener?.onGroupClick(group, groupPosition)
            }
        }

        override fun onCreateChildViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): BaseChildViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.f2, parent, false)
            return ChildViewHolder(view)
        }

        /**
         * Binds one file row and skips items without Media, which are also left out of every
         * selection count.
         */
        override fun bindChild(
            holder: BaseChildViewHolder?,
            groupPosition: Int,
            childPosition: Int
        ) {
            if (holder !is ChildViewHolder) {
                return
            }
            val group = groups[groupPosition]
            val item = groups[groupPosition].items[childPosition]
            if (item.media == null) {
                return
            }
            // The size shown comes from the file's current length on disk, not from Media.size, so
            // the row and the group header can disagree.
            val size = SizeFormatter.formatSizeBytes(
                File(item.media?.path ?: "").length()
            )
            val h = holder.countLabelView
            if (h != null) {
                h.text = ScanAppUtils.formatSizeInfo(size) + size.unit
            }
            // The view names do not match their content: sizeView gets the file name and nameView
            // gets the age label from getTimeLabel.
            holder.sizeView?.text = item.media?.name
            holder.nameView.text = getTimeLabel(item.media?.timeType ?: 0)
            // Only the last row of a group gets the jl drawable, and every other row gets a flat
            // color.
            if (childPosition == groups[groupPosition].items.size - 1) {
                holder.container.setBackgroundResource(R.drawable.jl)
            } else {
                val i = holder.container
                i.setBackgroundColor(ContextCompat.getColor(i.getContext(), R.color.c8))
            }
            holder.checkIconView.setImageResource(DepthCleanPhotosActivity.getStatusIcon(item.status))
            if (showThumbnails) {
                holder.setGone(R.id.sx, true)
                AppUtils.loadUrlImage(item.media?.path, holder.imageView)
            } else {
                holder.imageView.setImageResource(R.drawable.a6t)
            }
            // The click passes the holder along so the listener can update this row's check icon
            // without rebinding it.
            holder.itemView.setOnClickListener {
                listener?.onChildClick(
                    item,
                    holder as ChildViewHolder,
                    group,
                    groupPosition
                )
            }
        }
    }

    var tipDialog: ImageCleanDeleteTipDialog? = null
    var progressDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * Number of items with Media whose status is ITEM_STATUS_ALL, written on an IO thread by
     * refreshGroups and read on the main thread by onFuncClick.
     */
    var pendingCount = 0
    var selectedSize = 0L
    var selectedCount = 0
    var elapsedTime = 0L
    var mediaList: ArrayList<Media>? = null

    var adapter: MediaAdapter? = null
    /**
     * Page-wide selection that drives the top-right icon, recomputed from group statuses by
     * updateSelectionState and flipped by onRightClick.
     */
    var selectionStatus = IntelligentInfo.ITEM_STATUS_EMPTY

    var isVideo = true
    /**
     * Always holds exactly two groups once loadMediaGroups has run, and the same list is handed to
     * the adapter.
     */
    val groups = mutableListOf<PhotoGroup>()
    /**
     * While true, the delete button shows a toast and does nothing.
     */
    var deleting = false

    override fun getLayoutId(): Int {
        return R.layout.s
    }

    /**
     * Resets the button to a count of zero, then builds the groups on an IO thread and attaches
     * the adapter only after they are filled.
     */
    override fun loadData() {
        mediaList = if (isVideo) DownloadCache.videoData else DownloadCache.audios
        updateFuncButton(0)
        adapter = MediaAdapter(isVideo)
        Observable.create<Any> { emitter ->
            loadMediaGroups(mediaList)
            emitter.onNext("")
            emitter.onComplete()
        }.compose(lifecycleTransformer()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The adapter gets its groups before it is set on the RecyclerView, so its
                    // first layout already sees both groups.
                    adapter?.groups = groups
                    findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                },
                { error ->
                    val d = error.message
                }
            )
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c5)
        // The mode comes from the boolean extra under getVideoExtraKey(), and if the extra is
        // absent the screen defaults to video.
        isVideo = intent.getBooleanExtra(
            getVideoExtraKey(),
            true
        )
        var isVideo = isVideo
        titleBarView?.setSubPageTitle(if (isVideo) R.string.ml else R.string.mm)
        updateSelectionState()
        findViewById<LinearLayout>(R.id.layout_func)?.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this)
        val itemDividerDecoration = ItemDividerDecoration(this, 1, R.drawable.sq)
        // The filter gets positions as its second argument and asks for a divider only where that
        // position is 1 or -1.
        itemDividerDecoration.dividerFilter = { oldChildPosition, childPosition ->
            1 == -childPosition || 1 == childPosition
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(itemDividerDecoration)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
    }

    @SuppressLint("StringFormatMatches")
    override fun bindListeners() {
        // One listener serves both kinds of click. A row click changes one item and may change its
        // group's status, and a group click sets all items in that group at once.
        adapter?.listener = object : PhotoGroupAdapter.Listener {
            override fun onChildClick(
                item: Item,
                holder: ChildViewHolder,
                group: PhotoGroup,
                groupPosition: Int
            ) {
                // Rows toggle only between ALL and EMPTY, and SECTION arises only at the group
                // level.
                item.status = if (item.status == IntelligentInfo.ITEM_STATUS_ALL) {
                    IntelligentInfo.ITEM_STATUS_EMPTY
                } else {
                    IntelligentInfo.ITEM_STATUS_ALL
                }
                holder.checkIconView.setImageResource(DepthCleanPhotosActivity.getStatusIcon(item.status))
                var selectedCount = 0
                var totalCount = 0
                // The group's items are counted again in full on each click, leaving out items
                // without Media from both counts.
                for (item in group.items) {
                    if (item.media == null) continue
                    totalCount++
                    if (item.status != IntelligentInfo.ITEM_STATUS_EMPTY) {
                        selectedCount++
                    }
                }
                // The order of the branches matters: with 0 selected the first branch wins, even
                // when totalCount is also 0. For example, 2 of 3 selected gives SECTION and 3 of 3
                // gives ALL.
                val status = when (selectedCount) {
                    0 -> IntelligentInfo.ITEM_STATUS_EMPTY
                    totalCount -> IntelligentInfo.ITEM_STATUS_ALL
                    else -> IntelligentInfo.ITEM_STATUS_SECTION
                }
                // The header is redrawn only when its status actually changes, and a failed
                // position lookup or notify is swallowed.
                if (status != group.status) {
                    group.status = status
                    try {
                        var flatPosition = adapter?.findFlatPosition(groupPosition) ?: -1
                        if (flatPosition != -1) {
                            adapter?.notifyItemChanged(flatPosition)
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // The whole list is recounted, not just this group, because pendingCount covers
                // both groups.
                refreshGroups(groups)
            }

            override fun onGroupClick(group: PhotoGroup, groupPosition: Int) {
                // Anything other than ALL, including SECTION, turns into ALL, so a partly selected
                // group becomes fully selected on the first click.
                group.status = if (group.status == IntelligentInfo.ITEM_STATUS_ALL) {
                    IntelligentInfo.ITEM_STATUS_EMPTY
                } else {
                    IntelligentInfo.ITEM_STATUS_ALL
                }
                for (item in group.items) {
                    if (item.media != null) {
                        item.status = group.status
                    }
                }
                // refreshGroups runs on its own thread, so the group is redrawn here before the
                // count arrives.
                refreshGroups(groups)
                adapter?.notifyGroupChanged(groupPosition)
            }
        }
        findViewById<LinearLayout>(R.id.layout_func)?.setOnClickListener {
            onFuncClick(it)
        }
    }

    /**
     * Works out the page status by adding up group statuses. A sum of 0 means EMPTY, a sum equal
     * to ALL times the group count means ALL, and anything else means SECTION.
     */
    fun updateSelectionState() {
        var totalStatus = 0
        for (group in groups) {
            totalStatus += group.status
        }
        selectionStatus = when {
            totalStatus == 0 -> IntelligentInfo.ITEM_STATUS_EMPTY
            // With the two groups, both must be ALL for the sum to match. With no groups the sum
            // is 0 and the first branch gives EMPTY.
            totalStatus == IntelligentInfo.ITEM_STATUS_ALL * groups.size -> IntelligentInfo.ITEM_STATUS_ALL
            else -> IntelligentInfo.ITEM_STATUS_SECTION
        }
        titleBarView?.setPageRightBtn(this, DepthCleanPhotosActivity.getStatusIcon(selectionStatus), -1)
    }

    /**
     * Rebuilds both groups from scratch, so calling it twice does not duplicate items, and a null
     * list leaves two empty groups.
     */
    fun loadMediaGroups(list: List<Media>?) {
        groups.clear()
        val navAudioVideoGroup = PhotoGroup().apply {
            title = getString(if (isVideo) R.string.ln else R.string.lo)
        }
        groups.add(navAudioVideoGroup)
        val whatsAppGroup = PhotoGroup().apply {
            title = getString(if (isVideo) R.string.n0 else R.string.n3)
        }
        groups.add(whatsAppGroup)
        list?.forEachIndexed { index, media ->
            val item = Item().apply {
                this.media = media
                path = media.path
            }
            // Media with a non-empty pkgName go to the first group and all others to the second,
            // each adding its size to that group's total.
            if (!TextUtils.isEmpty(media.pkgName)) {
                navAudioVideoGroup.size += media.size
                navAudioVideoGroup.items.add(item)
            } else {
                whatsAppGroup.size += media.size
                whatsAppGroup.items.add(item)
            }
        }
    }

    /**
     * Recounts the selected files off the main thread, then updates the button and the page status
     * on the main thread.
     */
    fun refreshGroups(list: List<PhotoGroup>) {
        Observable.create<Any> { emitter ->
            pendingCount = 0
            for (group in list) {
                for (item in group.items.withIndex()) {
                    if (item.value.media == null) continue
                    if (item.value.status == IntelligentInfo.ITEM_STATUS_ALL) {
                        pendingCount++
                    }
                }
            }
            emitter.onNext("")
            emitter.onComplete()
        }
            .compose(lifecycleTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateFuncButton(pendingCount)
                },
                { error ->
                    val d = error.message
                }
            )
    }

    /**
     * Sets the button background to it for zero and to is otherwise, writes the label, and then
     * recomputes the page status, so every count update also refreshes the top-right icon.
     */
    fun updateFuncButton(n: Int) {
        if (n == 0) {
            findViewById<LinearLayout>(R.id.layout_func)?.background =
                ContextCompat.getDrawable(this, R.drawable.it)
        } else {
            findViewById<LinearLayout>(R.id.layout_func)?.background =
                ContextCompat.getDrawable(this, R.drawable.`is`)
        }
        findViewById<TextView>(R.id.func_button)?.let {
            // The label is the b4k string followed directly by the count in brackets. For example,
            // n = 3 gives that text plus "(3)".
            it.text = String.format(
                Locale.ENGLISH,
                "%s%s",
                getString(R.string.b4k),
                "($n)"
            )
        }
        updateSelectionState()
    }

    /**
     * Dialogs are dismissed only when the page is closing, and any Throwable from that call is
     * ignored.
     */
    override fun onStop() {
        super.onStop()
        if (isPageClosing()) {
            try {
                RomUtils.dismissDialogs(*arrayOf<BaseDialog?>(null))
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun initData() {

    }

    /**
     * Flips the page-wide selection and pushes it down to every group and every item that has
     * Media, after a guard against repeated fast clicks.
     */
    override fun onRightClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // The statuses change on an IO thread, and the list is redrawn only after that in the
        // main-thread callback.
        Observable.create<Any> { emitter ->
            selectionStatus = if (selectionStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                IntelligentInfo.ITEM_STATUS_EMPTY
            } else {
                IntelligentInfo.ITEM_STATUS_ALL
            }
            for (group in groups) {
                group.status = selectionStatus
                for (item in group.items) {
                    if (item.media != null) {
                        item.status = group.status
                    }
                }
            }
            emitter.onNext("")
            emitter.onComplete()
        }.compose(lifecycleTransformer()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The count is redone after the whole-page change, and a full redraw follows
                    // because every row may have changed.
                    refreshGroups(groups)
                    try {
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                },
                { error ->
                    val d = error.message
                }
            )
    }

    /**
     * Builds and shows the delete dialogs for the files currently chosen.
     */
    private fun onFuncClick(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (isVideo) {
            // The click is logged before the count check, so it is recorded even when nothing is
            // selected.
            ScanAppUtils.logEvent2("DeepScan_IntelligentRecommendation_ForgetVideo_Detail_Delete_Click")
        } else {
            ScanAppUtils.logEvent2("DeepScan_IntelligentRecommendation_ForgetAudio_Detail_Delete_Click")
        }
        // pendingCount comes from the last refreshGroups run, so a click made before that run
        // finishes sees the old count.
        if (pendingCount == 0) {
            return
        }
        if (deleting) {
            ToastUtil.show(R.string.ad7)
            return
        }
        // When the saved flag is true, the confirmation tip is skipped and deletion starts right
        // away.
        val preferenceStore = PreferenceStore.getInstance()
        val isDoNotDisturbWhenImageClean =
            preferenceStore.getBoolean("image_move_to_trash_donot_disturb", false)
        // Both dialogs are created again on every click, replacing any earlier instances held in
        // the fields.
        tipDialog = ImageCleanDeleteTipDialog()
            .also {
                it.mode = 1
            }.also {
                it.setCancelListener(DepthCleanVideoOrVoiceActivityInitDeleteDialogsClosure)
            }
        tipDialog?.setConfirmListener(DepthCleanVideoOrVoiceActivityInitDeleteDialogsClosure2(this))
        progressDialog = ImageCleanDeleteProgressDialog()
            .also {
                it.withMode(2, 7)
            }
        // Paths are gathered with the same rule as pendingCount (has Media and status ALL), so the
        // list length matches the count shown on the button.
        val pathes = ArrayList<String>()
        for (group in groups) {
            val collectPath: (Item) -> Unit = DepthCleanVideoOrVoiceActivityGetChooseMediaPathesClosure1x1(pathes)
            group.items.forEach {
                if (it.media != null && it.status == IntelligentInfo.ITEM_STATUS_ALL) {
                    collectPath(it)
                }
            }
        }
        // The progress dialog gets the paths and a VideoDeleteCallback bound to this activity
        // before either dialog is shown.
        progressDialog?.setImageData(pathes, VideoDeleteCallback(this))
        // Neither dialog is shown while the activity is finishing.
        if (isDoNotDisturbWhenImageClean) {
            //默认勾选不再提示选项
            if (!isFinishing) {
                progressDialog?.show(supportFragmentManager, "")
            }
        } else {
            if (!isFinishing) {
                tipDialog?.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Shows the freed size and file count as one toast, then runs a follow-up coroutine tied to
     * this activity's lifecycle.
     */
    internal fun showDelCompleteToast(size: Long, items: Int) {
        ToastUtil.show(
            getString(R.string.lg, ScanAppUtils.formatSizeInfo(SizeFormatter.formatSizeBytes(size)))
                    + getString(R.string.lh, items.toString())
        )
        lifecycleScope.launch(block = DepthCleanVideoOrVoiceActivityShowDelCompleteToastClosure(this))
    }

    companion object {
        /**
         * Turns a Media timeType of 1 to 4 into a label, using an English fallback if the resource
         * lookup throws. Any other value, including the 0 used for missing media, gives an empty
         * string.
         */
        fun getTimeLabel(timeType: Int): String {
            return when (timeType) {
                1 -> {
                    try {
                        AppRuntime.getInstance().application.getString(R.string.b4m)
                    } catch (t: Throwable) {
                        "Recent"
                    }
                }

                2 -> {
                    try {
                        AppRuntime.getInstance().application.getString(R.string.b4i)
                    } catch (t: Throwable) {
                        "1 week ago"
                    }
                }

                3 -> {
                    try {
                        AppRuntime.getInstance().application.getString(R.string.b4n)
                    } catch (t: Throwable) {
                        "3 months ago"
                    }
                }

                4 -> {
                    try {
                        AppRuntime.getInstance().application.getString(R.string.b4l)
                    } catch (t: Throwable) {
                        "6 months ago"
                    }
                }

                else -> return ""
            }
        }

        /**
         * The intent extra name read in initView for choosing between video and audio mode.
         */
        fun getVideoExtraKey(): String {
            return "isVideo"
        }
    }

}
