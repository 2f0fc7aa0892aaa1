package com.ralvanix.assist.ui.depthclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.EventBus
import app.clean.image.DownloadCache
import app.cleanup.rx.DepthCleanConfirmListener
import app.cleanup.rx.DepthCleanLayoutListener
import app.cleanup.rx.IntelligentAdapter
import app.cleanup.rx.SoftScanner
import app.activity.LifecycleTransformer
import app.event.CleanResult
import app.event.PathEvent
import app.scan.gate.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.ApkInfo
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.depthclean.downloadclear.DownloadClearChooseActivity
import com.ralvanix.assist.ui.dialog.DepthCleanDialog
import com.ralvanix.assist.ui.imageclean.TrashActivity
import com.ralvanix.assist.ui.largefile.LargeFileCleanActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import com.ralvanix.news.weather.heart.eraser.R as AppR

/**
 * Deep Scan: walks the shared storage for the recommendations (photos, screenshots, videos, voice
 * notes, APK files; IntelligentPresenter) and the further finds (app files, large files, APKs,
 * leftovers, downloads, the recycle bin; MoreRecommendPresenter). A tap on a category opens its
 * page; what is ticked here goes to DepthCleanAnimationActivity on Clean.
 */
class DepthCleanActivity : BaseActivity(), IntelligentPresenter.LoadView,
    IntelligentAdapter.ItemClickListener {

    @JvmField var presenter: MoreRecommendPresenter? = null
    @JvmField var intelligentPresenter: IntelligentPresenter? = null
    @JvmField var adapter: IntelligentTransitionAdapter? = null
    @JvmField var layoutManager: LinearLayoutManager? = null
    /** Height of the header above its tab bar: the list's scroll past which the floating tabs show. */
    @JvmField var headerOffset = 0
    @JvmField var intelligentLoaded = false
    @JvmField val groups = ArrayList<IntelligentInfo>()

    /** Asks for the storage permission, and scans once it is granted. */
    val permissionRunnable = Runnable {
        presenter?.showActivityDialog { permission -> if (permission.granted) startScan() }
    }

    override fun getLayoutId(): Int = AppR.layout.activity_depth_clean

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(AppR.color.c9)
        titleBarView?.setSubPageTitle(AppR.string.depth_clean_title)
        layoutManager = LinearLayoutManager(this)
        adapter = IntelligentTransitionAdapter(this).also { it.itemClickListener = this }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = this@DepthCleanActivity.layoutManager
            adapter = this@DepthCleanActivity.adapter
            viewTreeObserver.addOnGlobalLayoutListener(DepthCleanLayoutListener(this@DepthCleanActivity))
        }
        for (bar in intArrayOf(R.id.layoutTabBtns, R.id.layoutTabBtnsByFloat)) {
            val tabs = findViewById<View>(bar)
            tabs.findViewById<View>(R.id.tab_recommend).setOnClickListener { scrollToRow(0) }
            tabs.findViewById<View>(R.id.tab_more).setOnClickListener {
                scrollToRow(groups.size)
            }
        }
        findViewById<Button>(R.id.btn_clean).setOnClickListener { onCleanClick() }
    }

    override fun initData() {
        presenter = MoreRecommendPresenter(this, scanView)
        EventBus.instance.toObservable(PathEvent::class.java)
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ findViewById<TextView>(R.id.tv_scan_path).text = it.path }, { it.printStackTrace() })
        EventBus.instance.toObservable(CleanResult::class.java)
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCleanResult(it) }, { it.printStackTrace() })
        startScan()
    }

    fun startScan() {
        intelligentLoaded = false
        presenter?.observe()
        if (presenter?.viewState != 0) {
            intelligentPresenter = IntelligentPresenter(this).also { it.load() }
        }
    }

    private fun scrollToRow(position: Int) {
        if (position < (adapter?.itemCount ?: 0)) layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    /** The scan's view of this page (an Activity's own setProgress is final). */
    val scanView = object : SoftScanner.ScannerView {
        override fun getActivity(): Activity = this@DepthCleanActivity

        override fun <T> observe(): LifecycleTransformer<T> = bindUntilDestroy()

        /** 0: no storage permission, 1: scanning, 2: the further finds are in. */
        override fun setViewState(state: Int) {
            when (state) {
                0 -> DepthCleanActivityResetAndShowPermissionDialogClosure(this@DepthCleanActivity).invoke()
                2 -> showResult()
            }
        }

        override fun setProgress(progress: Int) {
            showHeader(presenter?.totalSize ?: 0L)
        }
    }

    // ---- IntelligentPresenter.LoadView ----

    override fun onIntelligentLoaded(presenter: IntelligentPresenter) {
        groups.clear()
        addGroup(IntelligentInfo.ITEM_TYPE_PHOTO_LIST, AppR.string.depth_clean_photos,
            presenter.photos.files.map { it.path } + presenter.photos.duplicateImages.values.flatten())
        addGroup(IntelligentInfo.ITEM_TYPE_SCREENSHOT_LIST, AppR.string.depth_clean_screenshots,
            presenter.screenshots.files.map { it.path })
        addGroup(IntelligentInfo.ITEM_TYPE_VIDEO_LIST, AppR.string.depth_clean_videos, presenter.videos)
        addGroup(IntelligentInfo.ITEM_TYPE_VOICE_LIST, AppR.string.depth_clean_voices, presenter.voices)
        addGroup(IntelligentInfo.ITEM_TYPE_APK, AppR.string.depth_clean_apks, presenter.apks)
        intelligentLoaded = true
        showResult()
    }

    /**
     * One group row per category that found something: its whole list is the group's data, the
     * first four (photos, screenshots, videos) or three (voice notes) are shown, and a button
     * opens the category's page when there are more. APKs have no page, so all of them are shown.
     */
    private fun addGroup(type: Int, titleRes: Int, items: List<Any>) {
        if (items.isEmpty()) return
        val group = IntelligentInfo(IntelligentInfo.ITEM_TYPE_GROUP)
        group.title = getString(titleRes)
        group.groupType = type
        group.data = items
        group.totalSize = items.sumOf { sizeOf(it) }
        group.totalCount = items.size
        val shown = if (type == IntelligentInfo.ITEM_TYPE_APK) items.size else if (type == IntelligentInfo.ITEM_TYPE_VOICE_LIST) 3 else 4
        for (item in items.take(shown)) {
            group.list.add(IntelligentInfo(type).also {
                it.data = item
                it.totalSize = sizeOf(item)
                it.title = SizeFormatter.toSizeInfo(it.totalSize).toText()
            })
        }
        group.moreDataCount = items.size - group.list.size
        if (group.moreDataCount > 0) {
            group.list.add(IntelligentInfo(getString(AppR.string.depth_clean_view_all, items.size), IntelligentInfo.ITEM_TYPE_ITEM_BUTTON))
        }
        groups.add(group)
    }

    private fun showResult() {
        val p = presenter ?: return
        if (!intelligentLoaded || p.viewState != 2) return
        val rows = ArrayList<IntelligentInfo>(groups)
        for (type in 0 until 6) {
            val stat = p.itemStats[type] ?: continue
            rows.add(IntelligentInfo(IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND).also {
                it.moreRecommendType = type
                it.totalSize = stat.size
                it.totalCount = stat.count
            })
        }
        adapter?.setNewData(rows)
        findViewById<View>(R.id.tv_scan_path).visibility = View.GONE
        showHeader(p.totalSize + groups.sumOf { it.totalSize })
        updateCleanButton()
    }

    /** A page opened from here cleaned some of a further find (or tells what is left of it). */
    private fun onCleanResult(result: CleanResult) {
        val p = presenter ?: return
        val stat = p.itemStats[result.type] ?: return
        val size = if (result.total) result.size else (stat.size - result.size).coerceAtLeast(0L)
        p.totalSize += size - stat.size
        stat.size = size
        stat.count = if (result.total) result.count else (stat.count - result.count).coerceAtLeast(0)
        showResult()
    }

    private fun showHeader(size: Long) {
        val sizeInfo = SizeFormatter.toSizeInfo(size)
        findViewById<TextView>(R.id.trash_size).text = AppUtils.formatSizeInfo(sizeInfo)
        findViewById<TextView>(R.id.trash_size_type).text = sizeInfo.unit
    }

    // ---- selection ----

    private fun sizeOf(item: Any?): Long = when (item) {
        is String -> File(item).length()
        is Media -> item.size
        is ApkInfo -> item.size
        else -> 0L
    }

    private fun pathOf(item: Any?): String? = when (item) {
        is String -> item
        is Media -> item.path
        is ApkInfo -> item.path
        else -> null
    }

    /** All of a group's list when the group is ticked, else its ticked rows. */
    fun selectedItems(): List<Any> = groups.flatMap { group ->
        if (group.isStatus == IntelligentInfo.ITEM_STATUS_ALL) (group.data as List<*>).filterNotNull()
        else group.list.filter { it.isStatus == IntelligentInfo.ITEM_STATUS_ALL }.mapNotNull { it.data }
    }

    private fun updateCleanButton() {
        val size = selectedItems().sumOf { sizeOf(it) }
        val sizeInfo = SizeFormatter.toSizeInfo(size)
        findViewById<Button>(R.id.btn_clean).apply {
            text = getString(AppR.string.depth_clean_button, AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit)
            isEnabled = size > 0
        }
    }

    private fun setGroupStatus(group: IntelligentInfo, status: Int) {
        group.isStatus = status
        group.list.forEach { it.isStatus = status }
        group.selectSize = if (status == IntelligentInfo.ITEM_STATUS_ALL) group.totalSize else 0L
    }

    private fun onCleanClick() {
        if (ClickUtils.isFastClick() || selectedItems().isEmpty()) return
        AppUtils.logEvent2("DeepScan_IntelligentRecommendation_Clean_Click")
        if (PreferenceStore.getInstance().getBoolean("show_depth_clean_hint_dialog", true)) {
            val dialog = DepthCleanDialog()
            dialog.content = getString(AppR.string.depth_clean_confirm)
            dialog.listener = DepthCleanConfirmListener(this)
            if (!isFinishing) dialog.show(supportFragmentManager, "")
        } else {
            startDeepClean(this)
        }
    }

    // ---- IntelligentAdapter.ItemClickListener ----

    /** Opens the page of a recommendation or of a further find. */
    override fun onGroupClick(depthCleanInfo: IntelligentInfo, position: Int) {
        val p = presenter ?: return
        val intelligent = intelligentPresenter
        when {
            depthCleanInfo.itemType == IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND -> when (depthCleanInfo.moreRecommendType) {
                1 -> startActivity(Intent(this, LargeFileCleanActivity::class.java))
                4 -> {
                    DownloadCache.downloadScanner = p.primarySizer
                    DownloadCache.bluetoothScanner = p.secondarySizer
                    startActivity(Intent(this, DownloadClearChooseActivity::class.java))
                }
                5 -> startActivity(Intent(this, TrashActivity::class.java))
            }
            intelligent == null -> return
            depthCleanInfo.groupType == IntelligentInfo.ITEM_TYPE_PHOTO_LIST -> {
                DownloadCache.cleanData = intelligent.photos
                startActivity(Intent(this, DepthCleanPhotosActivity::class.java))
            }
            depthCleanInfo.groupType == IntelligentInfo.ITEM_TYPE_SCREENSHOT_LIST -> {
                DownloadCache.cleanData = intelligent.screenshots
                startActivity(Intent(this, DepthCleanScreenshotActivity::class.java))
            }
            depthCleanInfo.groupType == IntelligentInfo.ITEM_TYPE_VIDEO_LIST || depthCleanInfo.groupType == IntelligentInfo.ITEM_TYPE_VOICE_LIST -> {
                val video = depthCleanInfo.groupType == IntelligentInfo.ITEM_TYPE_VIDEO_LIST
                if (video) DownloadCache.videoData = intelligent.videos else DownloadCache.audios = intelligent.voices
                startActivity(Intent(this, DepthCleanVideoOrVoiceActivity::class.java)
                    .putExtra(DepthCleanVideoOrVoiceActivity.getVideoExtraKey(), video))
            }
        }
    }

    /** Ticks a group (or its button opens its page) or one of its rows. */
    override fun onChildClick(
        depthCleanInfo: IntelligentInfo, position: Int, groupPosition: Int, childPosition: Int,
        adapter: IntelligentAdapter
    ) {
        val group = adapter.groups.getOrNull(groupPosition) ?: return
        when (depthCleanInfo.itemType) {
            IntelligentInfo.ITEM_TYPE_GROUP -> setGroupStatus(group,
                if (group.isStatus == IntelligentInfo.ITEM_STATUS_ALL) IntelligentInfo.ITEM_STATUS_EMPTY else IntelligentInfo.ITEM_STATUS_ALL)
            IntelligentInfo.ITEM_TYPE_ITEM_BUTTON -> {
                onGroupClick(group, groupPosition)
                return
            }
            else -> {
                depthCleanInfo.isStatus = if (depthCleanInfo.isStatus == IntelligentInfo.ITEM_STATUS_ALL)
                    IntelligentInfo.ITEM_STATUS_EMPTY else IntelligentInfo.ITEM_STATUS_ALL
                val rows = group.list.filter { it.data != null }
                val ticked = rows.filter { it.isStatus == IntelligentInfo.ITEM_STATUS_ALL }
                group.isStatus = when {
                    ticked.isEmpty() -> IntelligentInfo.ITEM_STATUS_EMPTY
                    ticked.size == rows.size && group.moreDataCount == 0 -> IntelligentInfo.ITEM_STATUS_ALL
                    else -> IntelligentInfo.ITEM_STATUS_SECTION
                }
                group.selectSize = ticked.sumOf { it.totalSize }
            }
        }
        adapter.notifyDataSetChanged()
        updateCleanButton()
    }

    override fun onDestroy() {
        intelligentPresenter?.dispose()
        presenter?.subscription?.dispose()
        super.onDestroy()
    }

    companion object {
        /** Hands the ticked files to the clean animation, which deletes them and opens the result. */
        @JvmStatic
        fun startDeepClean(activity: DepthCleanActivity) {
            val items = activity.selectedItems()
            DepthCleanAnimationActivity.cachedTrashPaths = items.mapNotNull { activity.pathOf(it) }
            activity.startActivity(Intent(activity, DepthCleanAnimationActivity::class.java)
                .putExtra("intent_trash_result_size", items.sumOf { activity.sizeOf(it) }))
            activity.finish()
        }

        /** Empties the list and the header, before the scan starts again. */
        @JvmStatic
        fun resetState(activity: DepthCleanActivity) {
            activity.groups.clear()
            activity.adapter?.setNewData(ArrayList())
            activity.showHeader(0L)
            activity.updateCleanButton()
        }
    }
}
