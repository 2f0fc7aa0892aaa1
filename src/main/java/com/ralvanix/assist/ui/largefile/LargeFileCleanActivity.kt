/*
 * Runs the large-file cleaning screen: a scan view is shown while the presenter loads data, then
 * the grouped results appear in a RecyclerView with a header showing the total size and a clean
 * button labelled with the selected size. Selection changes go through the presenter's
 * selectedSize, selectedPaths and setChildSelected, and the presenter reports back through
 * updateCleanButton and updateSizeView. Files are removed in bulk with cleanSelected, one at a
 * time with deleteChild, or by path when a RemoveCommand arrives on the EventBus. Results survive
 * recreation through the Bundle plus the shared TrashCleaner.trashGroups list, which finish and
 * onSaveInstanceState fill and onCreateContent reads back.
 */
package com.ralvanix.assist.ui.largefile

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.R
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.baseui.widget.EmptyView
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.assist.ui.imageclean.TrashActivity
import com.ralvanix.assist.util.TodayUseFunctionUtils
import com.ralvanix.assist.widget.FeedbackView
import com.ralvanix.news.weather.heart.eraser.R as AppR
import app.activity.AppRuntime
import app.activity.EventBus
import com.ralvanix.assist.ui.largefile.LargeFileAdapter
import app.util.ClickUtils
import app.util.FileUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.shared.core.data.repository.WhiteListRepository
import app.event.CleanResult
import com.ralvanix.assist.ui.largefile.RemoveCommand
import app.device.TempCache
import app.dialog.TrashChildItemView
import app.shared.core.feature.largefile.ConfirmTipDialog
import com.ralvanix.assist.ui.largefile.GroupListData
import com.ralvanix.assist.ui.largefile.LargeFilePresenter
import com.ralvanix.assist.ui.largefile.LargeFileView
import app.clean.core.feature.cleaner.TrashCleaner
import app.trash.TrashManager
import app.cache.garbage.Callback
import app.cache.garbage.FileOpener
import app.cache.garbage.ToastUtil
import app.cache.garbage.TrashScanner
import app.scan.gate.AppUtils
import app.storage2.StoragePaths
import app.shared.core.whitelist.model.WhiteListEntry
import com.ralvanix.assist.ui.largefile.AnimationHolder
import java.io.File

/**
 * 大文件清理 Activity（展示大文件扫描、选择与清理）。
 *
 * 说明（中文注释）：
 * - 承载扫描视图（`LargeFileScanView`）与结果 RecyclerView（`LargeFileAdapter`）。
 * - 处理扫描启动/结束、选择变更、删除/回收操作以及广告插屏的时机控制。
 * - 通过 `LargeFilePresenter` 与数据层交互，并使用 `EventBus` 进行清理结果的跨组件同步。
 */
class LargeFileCleanActivity : BaseActivity(), LargeFileView, LargeFileScanView.ScanListener, Callback {

    /**
     * Header views inflated in onCreateContent; updateSizeView writes the formatted number and its
     * unit into them separately.
     */
    private var sizeText: TextView? = null
    private var unitText: TextView? = null

    /**
     * Created in createPresenter; every null-checked presenter call here is skipped if it has not
     * been created yet.
     */
    private var presenter: LargeFilePresenter? = null

    private var adapter: LargeFileAdapter? = null

    /**
     * Built in onScanResult from the presenter's groups. onSaveInstanceState and removeItemByPath
     * read its groups, so both do nothing before a result has arrived.
     */
    private var listData: GroupListData? = null

    private var animHolder: AnimationHolder? = null

    private var feedbackView: FeedbackView? = null

    /**
     * Built lazily on the first back press during scanning and then reused; onScanOver and onStop
     * dismiss it.
     */
    private var confirmDialog: CommonDialog? = null

    /**
     * Posts list refreshes so they run after the current selection or size callback has returned.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays -1 until onScanStarted sets it to 1. It is saved in the Bundle, so a recreated
     * activity skips the scan view and the first-scan ad.
     */
    private var scanState: Int = -1

    /**
     * Bundle key for scanState; it is used only in onSaveInstanceState and onCreateContent.
     */
    private val useStateKey = "USE_STATUS_ASASA"

    /**
     * Last totals passed to onScanResult, saved with scanState so that a restore can rebuild the
     * header and button.
     */
    private var totalSize: Long = 0
    private var chooseSize: Long = 0

    /**
     * Summed through addCleanedCount and recorded as daily usage in onDestroy only when greater
     * than zero.
     */
    private var cleanedCount: Int = 0

    override fun getLayoutId(): Int = AppR.layout.a2

    override fun createPresenter() {
        presenter = LargeFilePresenter(this, this)
    }

    override fun getHostActivity(): BaseActivity = this

    /**
     * 推送清理结果事件（通过事件总线）。
     */
    private fun postCleanEvent(size: Long, num: Int) {
        // Shared by removeItemByPath, deleteChild and the whitelist dismiss listener, each of
        // which passes the removed size and an item count.
        EventBus.Holder.instance.post(CleanResult(1, size, num))
    }

    /**
     * 根据当前扫描状态更新视图可见性。
     *
     * 说明（中文注释）：
     * - 尚未扫描（-1）：显示扫描视图并开始加载。
     * - 已扫描：隐藏扫描视图，显示结果列表与控制按钮；列表为空时重新加载。
     * - 通过 PreferenceStore 维护“后台/前台”扫描标志。
     */
    override fun updateViewsByScanState() {
        // A restored activity comes in with scanState already set, so it goes straight to the
        // result views and reloads only when the presenter has no groups.
        if (scanState != -1) {
            findViewById<LargeFileScanView>(R.id.scan_view)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE
            findViewById<View>(R.id.v_btn_clean_bg)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_clean)?.visibility = View.VISIBLE
            val groups = presenter?.groups
            if (groups.isNullOrEmpty()) {
                presenter?.loadData()
            }
        } else {
            findViewById<LargeFileScanView>(R.id.scan_view)?.visibility = View.VISIBLE
            // Fresh scan: stores the open time and clears the background flag, which finish checks
            // later to decide whether to clear or keep the shared cache.
            PreferenceStore.getInstance().putLong("open_time_large_file", System.currentTimeMillis())
            PreferenceStore.getInstance().putBoolean("file_cache_is_background", false)
            presenter?.loadData()
        }
    }

    private fun showInterstitialAd() {
        // Posts through AppRuntime and then waits until the activity is resumed, so the ad is
        // never shown over a paused screen.
        AppRuntime.post { runWhenResumed { showResultInterstitialAd(this) } }
    }

    override fun onCreateContent(bundle: Bundle?) {
        // Reset on each entry; finish and onSaveInstanceState copy groups into the shared list
        // only while this flag is false.
        TrashCleaner.restoring = false
        // 进入大文件清理页面时打点
        AppUtils.logEvent2("Sum_Largefile_Use")
        PreferenceStore.getInstance().putBoolean("is_first_to_largefile_clean", false)
        setStatusBarColor(AppR.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, AppR.color.c9))
        titleBarView?.setSubPageTitle(AppR.string.x4)
        findViewById<EmptyView>(R.id.empty_view)?.setTxt(AppR.string.add)

        // The header holding the size text is added before the adapter is attached, so it is the
        // list's first view from the first layout.
        val layoutManager = LargeLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        adapter = LargeFileAdapter()

        val inflate = LayoutInflater.from(this).inflate(AppR.layout.gp, findViewById(R.id.recycler_view), false)
        sizeText = inflate.findViewById(AppR.id.ap7)
        unitText = inflate.findViewById(AppR.id.ap8)
        adapter?.addHeaderView(inflate)

        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // On recreation, scanState and the sizes come from the Bundle and the groups from
        // TrashCleaner.trashGroups. onScanResult rebuilds the list from them, and the shared list
        // is then cleared. Any failure in this step is swallowed, leaving an empty result view.
        if (bundle != null) {
            scanState = bundle.getInt(useStateKey)
            if (scanState != -1) {
                chooseSize = bundle.getLong("mChooseSize")
                totalSize = bundle.getLong("mTotalSize")
                try {
                    val groups = TrashCleaner.trashGroups
                    if (groups != null && !groups.isEmpty()) {
                        presenter?.groups = TrashCleaner.trashGroups
                        onScanResult(totalSize, chooseSize)
                        TrashCleaner.trashGroups?.clear()
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }

    override fun onScanOver() {
        // Once the scan is over, the back-confirmation dialog no longer applies, so it is closed
        // before the list ad is requested.
        RomUtils.dismissDialogs(confirmDialog)
        runWhenResumed { showListInterstitialAd(this) }
        AppUtils.logEvent2("BigFiles_ScanningResult_FeedBack_Show")
        val feedbackBtn = View.inflate(this, AppR.layout.lm, null)
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the feedback button is as wide as its
        // content and fills the title bar height.
        val layoutParams = FrameLayout.LayoutParams(-2, -1)
        titleBarView?.rightParentView?.addView(feedbackBtn, layoutParams)
        feedbackView = feedbackBtn.findViewById(AppR.id.nb)
        // Hidden right away; onResume still refreshes its badge on every resume.
        feedbackView?.visibility = View.GONE
        feedbackBtn.findViewById<View>(AppR.id.nx).setOnClickListener { view: View? ->
            onRecycleClick(this, view)
        }
    }

    override fun initListener() {
        findViewById<Button>(R.id.btn_clean)?.setOnClickListener {
            handleCleanClick(this@LargeFileCleanActivity)
        }
        // Remove requests from other screens arrive here. bindToLifecycle ends the subscription
        // with the activity, so removeItemByPath never runs against a destroyed activity.
        EventBus.Holder.instance.bus.ofType(RemoveCommand::class.java)
            .compose(bindToLifecycle())
            .subscribe({ removeCommand: RemoveCommand ->
                removeItemByPath(
                    this@LargeFileCleanActivity,
                    removeCommand
                )
            }, { throwable: Throwable -> logThrowable(throwable) })
    }

    override fun addCleanedCount(count: Int) {
        cleanedCount += count
    }

    /**
     * Before closing, the shared cache is either cleared (background flag set) or replaced with
     * the presenter's current groups, unless a restore is in progress. The restore flag is cleared
     * either way.
     */
    override fun finish() {
        val p = presenter
        if (p != null) {
            if (PreferenceStore.getInstance().getBoolean("file_cache_is_background", false)) {
                TrashCleaner.clearCache()
            } else {
                val list = p.groups
                if (!TrashCleaner.restoring) {
                    TrashCleaner.trashGroups.clear()
                    TrashCleaner.trashGroups.addAll(list)
                }
            }
            TrashCleaner.restoring = false
        }
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The groups go into the shared static list rather than the Bundle; onCreateContent reads
        // them back after recreation.
        listData?.groups?.let {
            if (!TrashCleaner.restoring) {
                TrashCleaner.trashGroups.clear()
                TrashCleaner.trashGroups.addAll(it)
            }
        }
        outState.putInt(useStateKey, scanState)
        outState.putLong("mTotalSize", totalSize)
        outState.putLong("mChooseSize", chooseSize)
        super.onSaveInstanceState(outState)
    }

    override fun onScanStarted() {
        // Only the first scan shows the ad. Later scans, and any scan after a restore that kept
        // scanState at 1, skip it.
        if (scanState == -1) showInterstitialAd()
        scanState = 1
    }

    override fun onScanEnd(percent: Float) {
        // 扫描视图至少展示 3 秒后再结束并回调 onScanOver
        findViewById<LargeFileScanView>(R.id.scan_view)?.end(this)
    }

    /**
     * Called both by the presenter and by onCreateContent during a restore. It stores the sizes
     * for onSaveInstanceState, updates the header with force=false so the empty view matches the
     * total, and wires each list callback to a companion handler.
     */
    override fun onScanResult(totalSize: Long, chooseSize: Long) {
        this.totalSize = totalSize
        this.chooseSize = chooseSize
        updateSizeView(totalSize, false)
        updateCleanButton(chooseSize)
    listData = GroupListData().also {
            it.groups = presenter?.groups
            it.setOnGroupToggle { groupIndex: Int, isExpand: Boolean, group: TrashGroup ->
                toggleGroupSelect(this, groupIndex, isExpand, group)
            }
            it.setOnChildSelect { i: Int, i1: Int, newState: Boolean, g: TrashGroup, c: TrashChild ->
                onChildSelectChanged(this, i, i1, newState, g, c)
            }
            it.setOnChildClick { i: Int, i1: Int, newState: Boolean, g: TrashGroup, c: TrashChild ->
                onChildClick(this, i, i1, newState, g, c)
            }
        }
        adapter?.setData(listData)
        adapter?.notifyDataSetChanged()
        listData?.notifyDataSetChanged()
    }

    /**
     * Shows the loading dialog; onFailure and onCancel dismiss it and show the matching toast.
     */
    override fun onSuccess() = showLoadingDialog()
    override fun onFailure() {
        dismissLoadingDialog()
        ToastUtil.showFailureToast(this)
    }

    override fun onCancel() {
        dismissLoadingDialog()
        ToastUtil.showCancelToast(this)
    }

    /**
     * The size is also stored in preferences under "large_file_size". With force=true, a size of
     * zero or less closes the screen and any other size queues a list refresh. With force=false,
     * the size only switches between the empty view and the list. For example, deleteChild passes
     * force=true, so deleting the last file finishes the activity.
     */
    override fun updateSizeView(size: Long, force: Boolean) {
        val prefStore = PreferenceStore.getInstance()
        prefStore.putLong("large_file_size", size)
        val sizeInfo = SizeFormatter.formatSize(size)
        sizeText?.text = AppUtils.formatSizeInfo(sizeInfo)
        unitText?.text = sizeInfo.unit
        if (force) {
            if (size <= 0L) {
                finish()
            } else {
                mainHandler.post {
                    notifyAdapterChanged(this)
                }
            }
        } else if (size <= 0L) {
            findViewById<EmptyView>(R.id.empty_view)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE
            findViewById<View>(R.id.v_btn_clean_bg)?.visibility = View.GONE
            findViewById<Button>(R.id.btn_clean)?.visibility = View.GONE
        } else {
            findViewById<EmptyView>(R.id.empty_view)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.VISIBLE
            findViewById<View>(R.id.v_btn_clean_bg)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_clean)?.visibility = View.VISIBLE
        }
    }
    /**
     * The label is the clean string followed by the size in full-width parentheses, e.g. the
     * string with "（1.5GB）". Formatting errors are swallowed, but the enabled state below is still
     * applied.
     */
    override fun updateCleanButton(size: Long) {
        try {
            val formatSize = SizeFormatter.formatSize(size)
            findViewById<Button>(R.id.btn_clean)?.text = String.format(
                "%s（%s）",
                getString(AppR.string.ql),
                AppUtils.formatSizeInfo(formatSize) + formatSize.unit
            )
        } catch (_: Throwable) {
        }
        // The button is both clickable and enabled only when something is selected; a size of 0
        // disables it.
        if (size > 0) {
            findViewById<Button>(R.id.btn_clean)?.isClickable = true
            findViewById<Button>(R.id.btn_clean)?.isEnabled = true
        } else {
            findViewById<Button>(R.id.btn_clean)?.isClickable = false
            findViewById<Button>(R.id.btn_clean)?.isEnabled = false
        }
    }

    override fun onBackPressed() {
        val scanView = findViewById<LargeFileScanView>(R.id.scan_view)
        // While the scan view is visible, back asks for confirmation instead of leaving.
        // Confirming shows an interstitial and then finishes; cancelling keeps scanning.
        if (scanView != null && scanView.visibility == View.VISIBLE) {
            if (confirmDialog == null) {
                confirmDialog = CommonDialog().apply {

                    contentResId = AppR.string.v2
                    confirmTextResId = AppR.string.v1
                    doubleButton = true
                    callback = object : CommonDialog.Callback {
                        override fun onConfirm(id: Int?) {
                            JunkAdUtil.showInterstitial(this@LargeFileCleanActivity, "BigFiles_Back_Insert", false)
                            this@LargeFileCleanActivity.finish()
                        }

                        override fun onCancel(id: Int?) {}
                    }
                }
            }
            // The empty tag is passed as the fragment tag; the dialog is not shown once the
            // activity is finishing.
            if (!isFinishing) confirmDialog?.show(
                supportFragmentManager,
                ""
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a positive count is recorded, so leaving without cleaning writes no usage entry.
        if (cleanedCount > 0) {
            TodayUseFunctionUtils.recordUse(
                cleanedCount.toLong(), TodayUseFunctionUtils.UseFunction.BigFile, false
            )
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityGone()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the feedback badge each time the screen returns to the front.
        feedbackView?.updateBadge()
    }

    override fun onStop() {
        super.onStop()
        isActivityGone()
        // When isActivityGone reports true, the scan animation is cancelled and open dialogs are
        // dismissed so they do not outlive the activity. Errors during this teardown are ignored.
        if (isActivityGone()) {
            animHolder = null
            try {
                findViewById<LargeFileScanView>(R.id.scan_view)?.let { scanView ->
                    scanView.findViewById<LottieAnimationView>(R.id.lottieView)?.animation?.let {
                        RomUtils.cancelAnimation(it)
                    }
                }
                RomUtils.dismissDialogsForActivity(this, confirmDialog)
            } catch (_: Throwable) {
            }
        }
    }

    companion object {
        /**
         * The three ad helpers differ only in the placement name passed to JunkAdUtil.
         */
        private fun showListInterstitialAd(activity: LargeFileCleanActivity) {
            JunkAdUtil.showInterstitial(activity, "BigFiles_List_Insert", false)
        }

        private fun showResultInterstitialAd(activity: LargeFileCleanActivity) {
            JunkAdUtil.showInterstitial(activity, "BigFiles_Result_Insert", false)
        }

        private fun logThrowable(throwable: Throwable) {
            throwable.message
        }

        /**
         * Removes only the first child whose path matches, then returns. The return right after
         * childList.remove means iteration never continues over the modified list.
         */
        private fun removeItemByPath(
            activity: LargeFileCleanActivity,
            removeCommand: RemoveCommand
        ) {
            if (activity.presenter == null || removeCommand.path == null) return
            if (activity.listData?.groups.isNullOrEmpty()) return
            val groups = activity.listData?.groups
            if (groups != null) {
                for (trashGroup in groups) {
                    for (trashChild in trashGroup.childList) {
                        if (removeCommand.path != trashChild.path) continue
                        // Deselecting first lets the presenter drop the child from the selected
                        // size before the totals below are reduced.
                        if (trashChild.isSelect) activity.presenter?.setChildSelected(
                            false,
                            trashGroup,
                            trashChild
                        )
                        // Both totals shrink by the child's size. For example, a 500 MB group
                        // losing a 200 MB file drops to 300 MB, and cleanableSize drops by the
                        // same 200 MB before the header is updated.
                        trashGroup.totalSize -= trashChild.size
                        activity.presenter!!.cleanableSize -= trashChild.size
                        trashGroup.childList.remove(trashChild)
                        try {
                            activity.listData?.notifyDataSetChanged()
                        } catch (_: Exception) {
                        }
                        // force=false here, so an empty result shows the empty view instead of
                        // closing the screen.
                        activity.updateSizeView(activity.presenter!!.cleanableSize, false)
                        TempCache.remove(trashChild.path)
                        activity.postCleanEvent(trashChild.size, 1)
                        return
                    }
                }
            }
        }

        private fun handleCleanClick(activity: LargeFileCleanActivity) {
            AppUtils.logEvent2("Largefile_ScanningResult_Clean_Click")
            // When the user has turned off the reminder, the selection is cleaned at once and
            // counted. Otherwise a confirmation dialog is shown, and its button calls
            // onCleanButtonClick.
            if (PreferenceStore.getInstance().getBoolean("large_file_delete_no_longer_remind", false)) {
                activity.addCleanedCount(1)
                activity.presenter?.cleanSelected()
            } else {
                AppUtils.logEvent2("Largefile_ScanningResult_Clean_TipDialoge_Show")
                if (!activity.isFinishing) ConfirmTipDialog(
                    activity
                ) { view -> onCleanButtonClick(activity, view) }.dialog.show()
            }
        }

        /**
         * 确认提示对话框的清理按钮点击：清理已选项。
         */
        private fun onCleanButtonClick(activity: LargeFileCleanActivity, v: View) {
            activity.presenter?.cleanSelected()
        }

        private fun onRecycleClick(activity: LargeFileCleanActivity, view: View?) {
            // Double taps are ignored. TrashActivity is started for a result with request code 11.
            if (ClickUtils.isFastClick()) return
            AppUtils.logEvent2("LargeFile_Recycle_Click")
            activity.startActivityForResult(Intent(activity, TrashActivity::class.java), 11)
        }

        private fun notifyAdapterChanged(activity: LargeFileCleanActivity) {
            // Every posted refresh checks that the activity is still alive, because it runs after
            // the posting callback has returned.
            if (activity.isActivityGone()) return
            try {
                activity.listData?.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        }

        private fun notifyItemChangedAt(activity: LargeFileCleanActivity, groupIndex: Int) {
            if (activity.isActivityGone()) return
            try {
                // Group indices are bounds-checked against the current group count, since groups
                // may have been removed before the posted refresh runs.
                if ((activity.listData?.groups?.size ?: 0) > groupIndex) {
                    activity.listData?.notifyGroupChanged(groupIndex)
                }
            } catch (_: Exception) {
            }
        }

        private fun refreshItemAt(activity: LargeFileCleanActivity, groupIndex: Int) {
            if (activity.isActivityGone()) return
            try {
                if ((activity.listData?.groups?.size ?: 0) > groupIndex) {
                    activity.listData?.notifyGroupChanged(groupIndex)
                }
            } catch (_: Exception) {
            }
        }

        private fun removeChildItem(
            activity: LargeFileCleanActivity, groupIndex: Int, childIndex: Int,
            group: TrashGroup, child: TrashChild, real: Boolean
        ) {
            // Forwards a real deletion from the item dialog's confirm button to deleteChild.
            activity.deleteChild(groupIndex, childIndex, group, child, real)
        }

        private fun onChildSelectChanged(
            activity: LargeFileCleanActivity, groupIndex: Int, childIndex: Int, newState: Boolean,
            g: TrashGroup, c: TrashChild
        ) {
            // The presenter updates the selection state and sizes first; the group row is redrawn
            // afterwards on the main handler.
            activity.presenter?.setChildSelected(newState, g, c)
            activity.mainHandler.post { refreshItemAt(activity, groupIndex) }
        }

        private fun toggleGroupSelect(
            activity: LargeFileCleanActivity,
            groupIndex: Int,
            isExpand: Boolean,
            group: TrashGroup
        ) {
            // isExpand is reused as the new selection state of every child. Status 0 and 1 both
            // become fully selected (2), and 2 becomes unselected (0). For any other status the
            // passed value is applied to the children and the sizes are left unchanged.
            var isExpand = isExpand
            val p = activity.presenter
            if (p != null) {
                when (group.status) {
                    0 -> {
                        p.selectedSize = p.selectedSize + group.totalSize
                        group.chooseSize = group.totalSize
                        group.status = 2
                        isExpand = true
                    }
                    1 -> {
                        // Partial group: only the part not yet chosen is added. For example, with
                        // total 800, chosen 300 and selectedSize 1000, selectedSize becomes 1500
                        // and chosen becomes 800.
                        p.selectedSize = p.selectedSize + group.totalSize - group.chooseSize
                        group.chooseSize = group.totalSize
                        group.status = 2
                        isExpand = true
                    }
                    2 -> {
                        p.selectedSize = p.selectedSize - group.totalSize
                        group.chooseSize = 0
                        group.status = 0
                        isExpand = false
                    }
                }
                for (child in group.childList) {
                    if (isExpand) {
                        // The contains check keeps selectedPaths free of duplicates when some
                        // children were already selected.
                        if (!p.selectedPaths.contains(child.path)) p.selectedPaths.add(child.path)
                    } else {
                        p.selectedPaths.remove(child.path)
                    }
                }
                for (child in group.childList) {
                    child.isSelect = isExpand
                }
                // The button is updated through the presenter's size reporter with the
                // recalculated selectedSize.
                p.sizeReporter.get().updateCleanButton(p.selectedSize)
            }
            activity.mainHandler.post { notifyItemChangedAt(activity, groupIndex) }
        }

        private fun onChildClick(
            activity: LargeFileCleanActivity, groupIndex: Int, childIndex: Int, isImage: Boolean,
            group: TrashGroup, child: TrashChild
        ) {
            // Type 9 opens the video viewer only when the path is a video; any other type-9 file
            // is logged and nothing opens.
            if (child.trashType == 9) {
                AppUtils.logEvent2("BigFile_Video_Click")
                if (FileOpener.isVideo(child.path)) {
                    val path = child.path
                    val trashType = child.trashType
                    val intent = Intent(activity, LargeFileVideoViewActivity::class.java)
                    intent.putExtra("path", path)
                    intent.putExtra("trashType", trashType)
                    intent.putExtra("from", 0)
                    activity.startActivity(intent)
                }
            } else if (child.trashType == 8) {
                AppUtils.logEvent2("BigFile_Picture_Click")
                // The whole group's paths go to the photo browser through a static field, in
                // childList order, so childIndex is the starting position in that list.
                val pathList = ArrayList<String>()
                for (tc in group.childList) {
                    pathList.add(tc.path)
                }
                PhotoBrowseActivity.pathList = pathList
                val intent = Intent(activity, PhotoBrowseActivity::class.java)
                intent.putExtra("currentPosition", childIndex)
                activity.startActivity(intent)
            } else {
                when (child.trashType) {
                    4 -> AppUtils.logEvent2("BigFile_APK_Click")
                    6 -> AppUtils.logEvent2("BigFile_Other_Click")
                    10 -> AppUtils.logEvent2("BigFile_Voice_Click")
                }
                val dialog = CommonDialog()
                val holder = TrashChildItemView(activity, child)
                // 对话框关闭时，若已加入白名单，则写入白名单并从列表与全局垃圾中移除
                val callback = DialogInterface.OnDismissListener {
                    if (!holder.expanded) return@OnDismissListener
                    if (child.trashType == 1) {
                        for (details in child.details) {
                            TrashWhiteListInfoDaoHelper.getInstance().add(details)
                            val entry = WhiteListEntry(details.packageName, details.path)
                            WhiteListRepository.add(entry)
                        }
                    } else {
                        TrashWhiteListInfoDaoHelper.getInstance().add(child)
                        val entry = WhiteListEntry(child.packageName, child.path)
                        WhiteListRepository.add(entry)
                    }
                    activity.postCleanEvent(
                        child.size,
                        if (TextUtils.isEmpty(child.path)) child.fileList.size else 1
                    )
                    val paths = ArrayList<String>()
                    if (child.trashType == 1) {
                        for (file in child.fileList) {
                            if (!paths.contains(file)) paths.add(file)
                        }
                    } else {
                        if (!paths.contains(child.path)) paths.add(child.path)
                    }
                    val manager = TrashManager.getInstance()
                    val trash = manager.globalTrash
                    trash?.remove(paths, false)
                    manager.commit()
                    activity.deleteChild(groupIndex, childIndex, group, child, false)
                }
                dialog.cancelListener = callback
                dialog.dismissListener = callback
                holder.showCleanedState { view ->
                    onAddWhiteListClick(child, activity, holder, dialog, view)
                }
                dialog.setTitle(child.name)
                dialog.confirmTextResId = AppR.string.bry
                dialog.setCustomView(holder.rootView)
                val callback1: CommonDialog.Callback = object : CommonDialog.Callback {
                    override fun onConfirm(id: Int?) {
                        // When the whitelist option is active, confirming deletes nothing; the
                        // dismiss listener handles the whitelist instead.
                        if (holder.expanded) return
                        when (child.trashType) {
                            4 -> AppUtils.logEvent2("BigFile_APK_Click_Dialoge_Clean_Click")
                            6 -> AppUtils.logEvent2("BigFile_Other_Click_Dialoge_Clean_Click")
                            10 -> AppUtils.logEvent2("BigFile_Voice_Click_Dialoge_Clean_Click")
                        }
                        // Confirming without the whitelist option is a real deletion; media files
                        // are copied to the trash folder first.
                        removeChildItem(activity, groupIndex, childIndex, group, child, true)
                    }

                    override fun onCancel(id: Int?) {
                        when (child.trashType) {
                            4 -> AppUtils.logEvent2("BigFile_APK_Click_Dialoge_Cancel_Click")
                            6 -> AppUtils.logEvent2("BigFile_Other_Click_Dialoge_Cancel_Click")
                            10 -> AppUtils.logEvent2("BigFile_Voice_Click_Dialoge_Cancel_Click")
                        }
                    }
                }
                dialog.callback = callback1
                // The dialog is not shown if the activity is already gone.
                if (!activity.isActivityGone()) dialog.show(
                    activity.supportFragmentManager,
                    ""
                )
            }
        }

        /**
         * 点击“加入白名单”：标记为已加入，并提供撤销入口。
         */
        private fun onAddWhiteListClick(
            child: TrashChild, activity: LargeFileCleanActivity, holder: TrashChildItemView,
            dialog: CommonDialog, view: View?
        ) {
            when (child.trashType) {
                4 -> AppUtils.logEvent2("BigFile_APK_Click_Dialoge_Addwhitelist_Click")
                6 -> AppUtils.logEvent2("BigFile_Other_Click_Dialoge_Addwhitelist_Click")
                10 -> AppUtils.logEvent2("BigFile_Voice_Click_Dialoge_Addwhitelist_Click")
            }
            // Setting expanded tells the dismiss listener to whitelist the item and stops
            // onConfirm from deleting it; the confirm label changes to match.
            holder.expanded = true
            holder.showClickableHint { v -> onUndoWhiteListClick(holder, dialog, v) }
            dialog.updateConfirmText(AppR.string.brz)
        }

        /**
         * 撤销“加入白名单”：恢复视图与确认按钮文字。
         */
        private fun onUndoWhiteListClick(holder: TrashChildItemView, dialog: CommonDialog, view: View?) {
            // Reverses onAddWhiteListClick, so confirming deletes the file again and dismissing no
            // longer whitelists it.
            holder.showActionButton()
            dialog.resetConfirmText()
            holder.expanded = false
        }
    }

    /**
     * 删除单个子项并更新列表。
     *
     * 说明（中文注释）：
     * - real 为 true 时，图片/音频/视频先复制到回收站目录，再删除文件。
     * - 文件删除成功（或非真实删除）后，从分组与已选路径中移除并刷新大小显示。
     */
    private fun deleteChild(
        group: Int,
        child: Int,
        trashGroup: TrashGroup,
        trashChild: TrashChild,
        real: Boolean
    ) {
        // Deselecting first removes the child's size from the selected total before it is dropped
        // from its group.
        if (trashChild.isSelect) presenter?.setChildSelected(false, trashGroup, trashChild)
        if (real) {
            postCleanEvent(trashChild.size, 1)
            val p = presenter
            if (p != null) {
                val srcPath = trashChild.path
                val file = File(srcPath)
                // Image, audio and video files are copied into the trash folder under a fixed
                // prefix plus the encoded absolute path. If the copy fails, the method returns
                // before the delete and before the TempCache removal at the end.
                if (FileOpener.isImage(srcPath) || FileOpener.isAudio(srcPath) || FileOpener.isVideo(
                        srcPath
                    )
                ) {
                    val trashDir = StoragePaths.trashDir
                    TrashActivity.prepareTrash()
                    val dst = trashDir + File.separator + "7_____" + TrashScanner.encodePath(
                        file.absolutePath
                    )
                    if (!FileUtils.copyFile(file, File(dst))) return
                    StoragePaths.createNoMediaFile()
                }
                // If the trash copy or the delete fails, the child stays in its group and the
                // sizes are left unchanged.
                if (file.delete()) {
                    // Stops at the first group from which the presenter removes the path. The
                    // presenter's totals are then pushed through the size reporter, and force=true
                    // closes the screen when nothing is left.
                    for (tmp in p.groups) if (p.removeFromGroup(srcPath, tmp)) break
                    p.selectedPaths.remove(srcPath)
                    p.sizeReporter.get().updateCleanButton(p.selectedSize)
                    p.sizeReporter.get().updateSizeView(p.cleanableSize, true)
                }
            }
        } else {
            // Non-real removal, used after whitelisting: the item leaves the list and the
            // selection, but the file on disk stays.
            val p = presenter
            if (p != null) {
                val srcPath = trashChild.path
                for (tmp in p.groups) if (p.removeFromGroup(srcPath, tmp)) break
                p.selectedPaths.remove(srcPath)
                p.sizeReporter.get().updateCleanButton(p.selectedSize)
                p.sizeReporter.get().updateSizeView(p.cleanableSize, true)
            }
        }
        // Reached by both branches unless a media copy failed; the path is dropped from TempCache
        // even when the delete itself returned false.
        TempCache.remove(trashChild.path)
    }
}
