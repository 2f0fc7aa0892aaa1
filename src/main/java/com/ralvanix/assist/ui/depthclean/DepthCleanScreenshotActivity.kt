/*
 * Shows the screenshot files from a shared clean result as a three-column grid grouped by month
 * and day, and lets the user delete the selected ones. initData reads the result from
 * DownloadCache and sums its size. It then builds the grid rows on an IO thread and installs them
 * with a span lookup on the main thread. startCountSelected recounts the selection in the
 * background and then repaints the delete button and the size header. Deleting goes through a tip
 * dialog, unless the user opted out, and then a progress dialog whose callbacks refresh the list
 * and show an interstitial ad.
 */
package com.ralvanix.assist.ui.depthclean

import com.ralvanix.assist.base.BaseApplication
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import app.scan.gate.AppUtils.animateTitleBar
import app.scan.gate.AppUtils.formatSizeInfo
import app.scan.gate.AppUtils.logEvent2
import app.clean.image.CleanData
import app.clean.image.DownloadCache
import app.stats.StatsCounter
import app.cache.garbage.TrashScanner
import app.cleanup.rx.ScreenshotSelectListener
import com.ralvanix.assist.R.id
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.R.color
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.HashMap
import java.util.Locale

class DepthCleanScreenshotActivity : BaseActivity() {

    /**
     * Rows for the adapter: one group per month plus a trailing header group. buildGroups fills it
     * on an IO thread, and the adapter only receives it in showPhotoGrid after building has
     * finished.
     */
    val photoGroups = mutableListOf<DepthCleanPhotosActivity.PhotoGroup>()
    /**
     * Grid column count; every span calculation in buildGroups and in the span lookup assumes rows
     * of this many cells.
     */
    private val spanCount = 3
    var photoAdapter: DepthCleanPhotosActivity.PhotoGroupAdapter? = null
    var screenshotInfo: CleanData? = null
    /**
     * Number of selected items. countSelectedItems writes it off the main thread, the delete
     * button reads it after main-thread delivery, and it is reset to 0 after a deletion.
     */
    private var selectedCount: Int = 0
    /**
     * Total size of every file in screenshotInfo, shown in the header while nothing is selected;
     * it stays 0 when there is no clean data.
     */
    var trashSize: Long = 0
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    private var deleteProgressDialog: ImageCleanDeleteProgressDialog? = null
    var animator: ValueAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.q
    }

    override fun initExtra() {}

    /**
     * trashSize is computed before the first updateDeleteButton call and the title bar animation,
     * so both show the real size. The adapter is created before the grouping starts, and
     * showPhotoGrid later hands it photoGroups.
     */
    override fun initData() {
        screenshotInfo = DownloadCache.cleanData
        if (screenshotInfo != null) {
            trashSize = TrashScanner.getInstance().totalFileSize(screenshotInfo!!.files)
        }
        updateDeleteButton(0, trashSize)
        animator = animateTitleBar(this, false, trashSize)
        photoAdapter = DepthCleanPhotosActivity.PhotoGroupAdapter().also { 
            it.listener = ScreenshotSelectListener(this)
        }
        // Grouping sorts and formats every file, so it runs on an IO thread; the empty string
        // emitted afterwards only signals showPhotoGrid that the rows are ready.
        Observable.create<Any> {
            buildGroups(screenshotInfo)
            it.onNext("")
            it.onComplete()
        }
            .compose(bindLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPhotoGrid(it as String) }, { onLoadError(it) })
    }

    @SuppressLint("StringFormatMatches")
    override fun initListeners() {
        findViewById<TextView>(id.func_button)?.setOnClickListener {
            onDeleteButtonClick(it)
        }
    }

    // Groups the files by month, with a date row before each day and a closing row after each month.
    @SuppressLint("StringFormatMatches")
    fun buildGroups(screenshotInfo: CleanData?) {
        // Clearing first makes a rebuild replace the earlier rows instead of appending to them.
        photoGroups.clear()
        var currentGroup = DepthCleanPhotosActivity.PhotoGroup()
        val files = ArrayList<File>()
        // A null result or a null file list gives an empty copy; sorting works on this copy, so
        // the source list keeps its order.
        screenshotInfo?.files?.let {
            files.addAll(it)
        }
        // Newest first, so months and days appear in descending order; files with equal times keep
        // their input order because the list sort is stable.
        files.sortWith(Comparator { file1, file2 ->
            when {
                file1.lastModified() > file2.lastModified() -> -1
                file1.lastModified() < file2.lastModified() -> 1
                else -> 0
            }
        })
        var currentMonth = ""
        var currentDay = ""
        // Counts the photos since the latest day label; its value modulo spanCount is the column
        // of the next photo.
        var itemsOfGroup2 = 0
        val millisToSecs = 1000
        files.forEachIndexed { index, file ->
            val symbolMonth: String = if (file.lastModified() / millisToSecs == 0L) {
                ""
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = file.lastModified() / millisToSecs * 1000
                SimpleDateFormat("yyyy-MM").format(calendar.time)
            }
            if (currentMonth != symbolMonth) {
                if (index > 0) {
                    if (currentGroup.items.size > 0) {
                        // Widens the previous month's last photo to fill the rest of its row. With
                        // 5 photos in that day, the last one sits at column (5-1)%3=1 and gets
                        // span 3-1=2.
                        currentGroup.items[currentGroup.items.size - 1].spanSize = spanCount - (itemsOfGroup2 - 1) % spanCount
                        // The closing spacer is added only when the group holds more than one
                        // item.
                        if (currentGroup.items.size > 1) {
                            currentGroup.items.add(DepthCleanPhotosActivity.Item().also {
                                it.fullSpan = true
                                it.spanSize = spanCount
                                it.isSpacer = true
                            })
                        }
                    }
                }
                // The new month starts its own group, and the counter reset puts its first photo
                // at column 0.
                currentGroup = DepthCleanPhotosActivity.PhotoGroup()
                currentGroup.title = symbolMonth
                photoGroups.add(currentGroup)
                currentMonth = symbolMonth
                itemsOfGroup2 = 0
            }
            val dateStr: String = if (file.lastModified() / millisToSecs == 0L) {
                ""
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = file.lastModified() / millisToSecs * 1000
                SimpleDateFormat("MM-dd").format(calendar.time)
            }
            if (currentDay != dateStr) {
                if (index > 0) {
                    if (currentGroup.items.size > 0) {
                        // Applies the same row fill to the previous day's last photo. Right after
                        // a month change the new group is still empty, so this step is skipped.
                        currentGroup.items[currentGroup.items.size - 1].spanSize = spanCount - (itemsOfGroup2 - 1) % spanCount
                    }
                }
                currentGroup.items.add(DepthCleanPhotosActivity.Item().also {
                    it.spanSize = spanCount
                    it.label = dateStr
                    it.isSpacer = true
                })
                currentDay = dateStr
                itemsOfGroup2 = 0
            }
            currentGroup.items.add(DepthCleanPhotosActivity.Item().also {
                it.column = itemsOfGroup2 % spanCount
                it.path = file.path
                // The very last file fills its own row here, because no later change of day or
                // month will do it. As the 4th photo of a day (counter 3), it sits at column 0 and
                // gets span 3.
                if (index == files.size - 1) {
                    it.spanSize = spanCount - itemsOfGroup2 % spanCount
                }
            })
            itemsOfGroup2++
        }
        // Closing spacer for the final month, following the same more-than-one-item rule.
        if (currentGroup.items.size > 1) {
            currentGroup.items.add(DepthCleanPhotosActivity.Item().also {
                it.fullSpan = true
                it.spanSize = spanCount
                it.isSpacer = true
            })
        }
        // A header group is appended after all month groups. Its span and title use the size of
        // the original file list, which is 0 when there is no data.
        val files2 = screenshotInfo?.files
        val groupSize = files2?.size ?: 0
        photoGroups.add(DepthCleanPhotosActivity.PhotoGroup().also {
            it.spanSize = groupSize
            it.title = getString(R.string.lt, groupSize.toString())
            it.isHeader = true
        })
    }

    private fun showPhotoGrid(s: String) {
        photoAdapter?.groups = photoGroups
        val gridLayoutManager = GridLayoutManager(this, spanCount)
        gridLayoutManager.
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // The argument is used as an adapter position. Rows of view type 2 take their own
        // spanSize, or 0 if the item is null; every other type, including -1, fills the whole row.
        override fun getSpanSize(viSewType: Int): Int {
            val objectType = photoAdapter?.getItemViewType(viSewType)
            return when (objectType) {
                2 -> {
                    val item = photoAdapter?.getItem(viSewType) as DepthCleanPhotosActivity.Item?
                    item?.spanSize ?: 0
                }
                -1 -> spanCount
                else -> spanCount
            }
        }
    }
        findViewById<RecyclerView>(id.recyclerView)?.layoutManager = gridLayoutManager

        findViewById<RecyclerView>(id.recyclerView)?.setAdapter(photoAdapter)
    }

    private fun onLoadError(it: Throwable) {
        it.message
    }

    private fun onDeleteError(it: Throwable) {
        it.message
    }

    /**
     * The click is logged before the selection check, so taps made with nothing selected are still
     * recorded.
     */
    private fun onDeleteButtonClick(view: View) {
        if (ClickUtils.isFastClick()) return
        logEvent2("DeepScan_IntelligentRecommendation_ScreenShots_Detai_Click")
        if (selectedCount == 0) return

        // When the stored flag is true, the tip dialog is still built but never shown, and
        // deletion starts at once.
        val donotDisturb =
            PreferenceStore.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)
        deleteTipDialog = ImageCleanDeleteTipDialog().also {
            it.mode = 1
            it.setCancelListener { }
            // Confirming the tip opens the progress dialog. That dialog is assigned below, before
            // either dialog can be shown, so the reference is set by the time this runs.
            it.setConfirmListener { if (!isFinishing) deleteProgressDialog?.show(supportFragmentManager, "") }
        }
        deleteProgressDialog = ImageCleanDeleteProgressDialog().also {
            it.withMode(2, 7)
            // Paths are gathered at click time, so selection changes after the dialog opens do not
            // alter what gets deleted.
            val delList = ArrayList<String>()
            photoGroups.forEach {
                it.forEachSelectedItem {
                    if (!TextUtils.isEmpty(path)) delList.add(path ?: "")
                }
            }
            it.setImageData(delList, object : ImageCleanDeleteProgressDialog.StatusCallback {
                override fun onCancelled() {}
                override fun onSizeDeleted(size: Long) {}
                override fun onFinished() {
                    // The ad waits until the activity is resumed, so it does not appear while the
                    // screen is in the background.
                    runWhenResumed {
                        showDeleteAd()
                    }
                }

                override fun onPathsDeleted(pathes: ArrayList<String>) {
                    refreshDeleteImages(pathes)
                }
            })
        }

        if (donotDisturb) {
            if (!isFinishing) deleteProgressDialog?.show(supportFragmentManager, "")
        } else {
            if (!isFinishing) deleteTipDialog?.show(supportFragmentManager, "")
        }
    }

    private fun refreshDeleteImages(delPaths: ArrayList<String>) {
        // The map serves as a set, so each selected item can check whether its path was deleted
        // without scanning the list.
        val pathMap = HashMap<String, String>()
        for (tmp in delPaths) {
            pathMap[tmp] = tmp
        }
        photoGroups.forEach {
            it.forEachSelectedItem(DepthCleanScreenshotActivityRefreshDeleteImagesClosure2x1(pathMap, this))
        }
        // Recomputed from screenshotInfo's file list after the pass over selected items; trashSize
        // stays unchanged when there is no data.
        screenshotInfo?.let { trashSize = TrashScanner.getInstance().totalFileSize(it.files) }
        // Reset directly instead of recounted, so it reads zero until startCountSelected runs
        // again.
        selectedCount = 0
        lifecycleScope.launch(block = DepthCleanScreenshotActivityRefreshDeleteImagesClosure4(this))
    }

    private fun showDeleteAd() {
        // The counter advances only when showInterstitial returns true.
        if (JunkAdUtil.showInterstitial(this, "place_depth_clean_screen_shot", false)) {
            StatsCounter.count++
        }
    }

    /**
     * A count of 0 shows the idle background, the total size and the discovery text. Otherwise the
     * header shows the count: with count 3, the button reads its label followed by "(3)" and the
     * size field shows "3".
     */
    fun updateDeleteButton(count: Int, size: Long) {
        if (count == 0) {
            findViewById<TextView>(id.func_button)?.background =
                ContextCompat.getDrawable(this, R.drawable.it)
        } else {
            findViewById<TextView>(id.func_button)?.background =
                ContextCompat.getDrawable(this, R.drawable.`is`)
        }
        findViewById<TextView>(id.func_button)?.text = String.format(
            Locale.ENGLISH, "%s%s", getString(R.string.b4k),
            "(" + count + ")"
        )
        if (count == 0) {
            val sizeInfo = SizeFormatter.getSizeInfo(size)
            findViewById<TextView>(id.trash_size)?.text = formatSizeInfo(sizeInfo)
            findViewById<TextView>(id.trash_size_type)?.text = sizeInfo.unit
            findViewById<TextView>(id.trash_discover_str)?.setText(R.string.ada)
        } else {
            findViewById<TextView>(id.trash_size)?.text = count.toString()
            findViewById<TextView>(id.trash_size_type)?.setText(R.string.mp)
            findViewById<TextView>(id.trash_discover_str)?.setText(R.string.mw)
        }
    }

    /**
     * Pairs with onPause: the title animation is paused while hidden and resumed on return.
     */
    override fun onResume() {
        super.onResume()
        animator?.let { RomUtils.resumeAnimator(it) }
    }

    override fun onStop() {
        super.onStop()
        // The animator is cancelled on stop only while BaseApplication.isForeground is true;
        // otherwise it stays as onPause left it.
        if (BaseApplication.isForeground) {
            animator?.let { RomUtils.cancelAnimator(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        animator?.let { RomUtils.pauseAnimator(it) }
    }

    fun startCountSelected(datas: List<DepthCleanPhotosActivity.PhotoGroup>) {
        // Counting runs on an IO thread. selectedCount is written there and read in
        // refreshButtonState only after the result is delivered on the main thread.
        Observable.create<Any> {
            countSelectedItems(datas, it)
        }.compose(bindLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshButtonState(it as String)
            }, {
                onDeleteError(it)
            })
    }

    private fun refreshButtonState(string: String) {
        updateDeleteButton(selectedCount, trashSize)
    }

    private fun countSelectedItems(
        datas: List<DepthCleanPhotosActivity.PhotoGroup>,
        it: ObservableEmitter<Any>
    ) {
        // The reset comes before counting, so repeated calls do not add to an earlier total.
        selectedCount = 0
        datas.forEach {
            it.forEachSelectedItem {
                if (!TextUtils.isEmpty(path)) {
                    selectedCount++
                }
            }
        }
        it.onNext("")
        it.onComplete()
    }

    /**
     * The single rule for a selected item, shared by counting, building the delete list and
     * refreshing: the path is non-empty and the status equals ITEM_STATUS_ALL.
     */
    private fun DepthCleanPhotosActivity.PhotoGroup.forEachSelectedItem(run: DepthCleanPhotosActivity.Item.() -> Unit) {
        items.forEach {
            if (!TextUtils.isEmpty(it.path) && it.status == IntelligentInfo.ITEM_STATUS_ALL) {
                it.run()
            }
        }
    }

    /**
     * Shows the discovery text and the action layout and hides the save layout, so only the delete
     * button's bar is visible.
     */
    override fun initTitleBar(bundle: Bundle?) {
        setStatusBarColor(color.c5)
        titleBar?.setSubPageTitle(R.string.mu)
        findViewById<TextView>(id.trash_discover_str)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(id.layout_func)?.visibility = View.VISIBLE
        findViewById<View>(id.layout_save)?.visibility = View.GONE
    }

}
