/*
 * Runs a deep-clean scan as six stages numbered 0 to 5, each recording a size and count through
 * recordStat and then calling onScanItemCompleted. That method disposes the previous subscription
 * and starts the next stage: 0 the cacheTask job, 1 the large-file sum, 2 the task kept in
 * largeFileTask, 3 uninstall residuals, 4 the download and Bluetooth folders, 5 the trash folder.
 * pendingItems holds the stages still running. When the last one is removed, the presenter sets
 * viewState to 2, saves its fields to DepthCleanState, may queue a screen-on task and reports the
 * elapsed time. restoreState reads those fields back.
 */
package com.ralvanix.assist.ui.depthclean

import android.content.Context
import androidx.collection.ArrayMap
import com.ralvanix.assist.base.BaseApplication
import com.ralvanix.assist.base.model.AppInfo
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper
import com.ralvanix.assist.data.model.LargeFileBean
import com.ralvanix.assist.data.model.LargeFiles
import com.ralvanix.assist.data.model.TrashFile
import com.ralvanix.assist.data.model.UninstallResidual
import com.ralvanix.assist.receiver.ScreenOnReceiver
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.cleaner.core.analytics.center.StatCenter
import i.s.a.notification.PushNotificationActivity
import app.notify.popup.CleanOverScreenActivity
import app.core.main.notify.clean.AppCleanManager
import app.scan.gate.AppUtils
import app.storage2.CacheConstants
import app.storage2.StoragePaths
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.SizeFormatter
import app.util.size.SizeInfo
import app.cache.core.event.CleanEvent
import app.cleanup.media.store.MediaCollectStore
import app.cleanup.rx.DelayedRunnableTask
import app.cleanup.rx.DepthCleanState
import app.cleanup.rx.MoreRecommendFunction
import app.cleanup.rx.RunnableJob
import app.cleanup.rx.SoftScanner
import app.cleanup.rx.files.MediaFileScanner
import app.junk.scan.ApkScanTask
import app.junk.scan.AppSpecialFileScanner
import app.clean.core.feature.cleaner.TrashCleaner
import app.cache.garbage.TrashScanner
import app.cache.garbage.PermissionUtils
import app.trash.TrashManager
import lib.cleaner.core.stat.event.StatEvent
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Stack
import java.util.concurrent.TimeUnit

/**
 * Holds the per-stage results of one deep scan; observe must run first so that pendingItems and
 * itemStats have an entry for each of the six stage numbers.
 */
class MoreRecommendPresenter(ctx: Context, softReferenceView: SoftScanner.ScannerView) :
    SoftScanner(ctx, softReferenceView) {

    /**
     * Installed apps grouped by key, loaded on the first residual scan and reused after; only the
     * no_system_app_key list is read.
     */
    var appInfoMap: ArrayMap<String, List<AppInfo>>? = null
    var cacheTask: AppSpecialFileScanner? = null
    /**
     * The stage 2 task; it is also saved to and restored from DepthCleanState.
     */
    var largeFileTask: ApkScanTask? = null
    /**
     * Sizes the download folder in stage 4; restoreState replaces it only when a saved sizer
     * exists.
     */
    var primarySizer = MediaFileScanner()
    /**
     * Sizes the Bluetooth folder in stage 4; it is saved and restored the same way as
     * primarySizer.
     */
    var secondarySizer = MediaFileScanner()
    /**
     * Stage numbers not yet finished, each mapped to itself; only the key set is used, and the
     * scan counts as done when it is empty.
     */
    val pendingItems = HashMap<Int, Int>()
    /**
     * Last size and count per stage number, keyed 0 to 5.
     */
    var itemStats = HashMap<Int, ScanStat>()
    var residual: UninstallResidual? = null
    /**
     * Set in observe and used for the duration reported when every stage has finished.
     */
    var startTime: Long = 0
    /**
     * Sum of every size passed to recordStat since observe reset it, so a stage recorded twice
     * counts twice here.
     */
    var totalSize: Long = 0

    class ScanStat {
        var size: Long = 0
        var count: Int = 0
    }

    override fun observe() {
        super.observe()
        // A viewState of 0 leaves the previous stats untouched and starts no stage.
        if (viewState == 0) return
        pendingItems.clear()
        itemStats.clear()
        totalSize = 0
        // All six keys are needed, because the finish block runs only once every stage from 0 to 5
        // has removed its own key.
        for (i in 0 until 6) {
            pendingItems[i] = i
            itemStats[i] = ScanStat()
        }
        startTime = System.currentTimeMillis()
        // Posts a zero-size event before any stage reports a size.
        EventBus.instance.post(CleanEvent(0L, true))
        // Stage 0 begins here; its Runnable records the result and calls onScanItemCompleted(0),
        // which starts stage 1.
        cacheTask = RunnableJob(Runnable { finishStage0(this) })
        MediaCollectStore.getInstance().start()
    }

    override fun startScan() {
        // Rebuilds timestamp as the sum of the six stage sizes, e.g. sizes 100, 200 and four zeros
        // give 300; a missing entry adds 0.
        timestamp = 0
        for (i in 0 until 6) {
            val stat: ScanStat? = itemStats[i]
            timestamp += stat?.size ?: 0L
        }
    }

    override fun restoreState() {
        val state = DepthCleanState
        // The saved total feeds both timestamp and totalSize.
        timestamp = state.totalSize
        totalSize = state.totalSize
        largeFileTask = state.videoListener
        val photoState: MediaFileScanner? = state.photoGroupState
        // Each saved object replaces the current one only when it is non-null; otherwise the
        // existing sizer, stats or task stays.
        photoState?.let { primarySizer = it }
        val screenshotState: MediaFileScanner? = state.screenshotGroupState
        screenshotState?.let { secondarySizer = it }
        val presenterStats: HashMap<Int, ScanStat>? = state.presenterMap
        presenterStats?.let { itemStats = it }
        val selectedCount: Int = state.selectedCount
        // Only a saved 2, the finished state written by onScanItemCompleted, is carried over; any
        // other value leaves viewState as it is.
        if (selectedCount == 2) {
            viewState = 2
        }
        state.selectedCount
    }

    override fun saveState() {
        val state = DepthCleanState
        state.count = 1
        state.totalSize = totalSize
        // selectedCount holds viewState so restoreState can tell whether the scan had finished.
        state.selectedCount = viewState
        state.presenterMap = itemStats
        state.videoListener = largeFileTask
        state.photoGroupState = primarySizer
        state.screenshotGroupState = secondarySizer
    }

    /**
     * With callback true only stage 5's stat is refreshed; with false the size is also added to
     * totalSize and stage 5 is completed as the last link of the chain.
     */
    fun scanOldFiles(callback: Boolean) {
        // Listing and deleting run on the io scheduler and summarizing on the main thread; an
        // error with callback false still completes stage 5 so pendingItems can empty.
        subscription = Observable.create<ArrayList<File>> { collectOldFiles(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ summarizeFiles(callback, this, it) }, { if (!callback) onScanItemCompleted(5) })
    }

    fun showActivityDialog(callback: Consumer<Permission>) {
        // The host activity must be a BaseActivity; the callback receives the permission result.
        PermissionUtils.requestStoragePermission(viewReference.get()?.getActivity() as BaseActivity, callback)
    }

    fun onScanItemCompleted(type: Int) {
        // Returns at once while enabled is true, so no stage is marked done and no next stage
        // starts.
        if (enabled) return
        viewReference.get()?.setProgress(type)
        // Removing a stage that was already removed has no effect.
        pendingItems.remove(type)

        // Checked before the next stage starts; since the stages run in order, this is true only
        // after stage 5, which has no branch in the when below.
        if (pendingItems.isEmpty()) {
            TrashScanner.getInstance().scanned = true
            viewState = 2
            saveState()
            // In the background with the clean switch on, any open CleanOverScreenActivity is
            // finished and a DeepScaned task is queued that tracks the total as a formatted number
            // plus unit.
            if (!BaseApplication.isForeground) {
                if (AppUtils.isCleanSwitchOn()) {
                    PushNotificationActivity.finishActivitiesMatching { it is CleanOverScreenActivity }
                    val chooseSize: SizeInfo = SizeFormatter.format(totalSize)
                    ScreenOnReceiver.addTask("DeepScaned") {
                        AppCleanManager.getInstance().track(
                            AppRuntime.getInstance().application,
                            12,
                            AppUtils.formatSizeInfo(chooseSize) + chooseSize.unit
                        )
                    }
                }
            }
            viewReference.get()?.setViewState(2)
            // The duration is reported in whole seconds, e.g. 12,800 ms becomes 12.
            val duration : Long= System.currentTimeMillis() - startTime
            val event: StatEvent = StatEvent(11, duration / 1000)
            StatCenter.report(event)
        }

        // The finished stage's subscription is disposed before the next stage replaces it.
        subscription?.let(AppUtils::disposeSafely)

        // Each finished stage starts the next one
        when (type) {
            0 -> {
                // Stage 1 sums large files on the io scheduler; success and error both complete
                // stage 1.
                subscription = Observable.just(1)
                    .map { scanLargeFiles(this, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ finishStage1(this, it) }, { onLargeFileError(this, it) })
            }

            1 -> {
                // The task is stored before load so that finishStage2 can read its size and count.
                val task = DelayedRunnableTask(Runnable { finishStage2(this) })
                largeFileTask = task
                subscription = task.load()
            }

            2 -> {
                // Stage 3 scans residuals; success and error both complete stage 3, the error path
                // without recording a size.
                subscription = Observable.just(1)
                    .map { scanResidualFiles(this, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ finishStage3(this, it) }, { onResidualError(this, it) })
            }

            // This chain subscribes on the io scheduler, so measureSystemFiles, including its
            // sleeps, runs off the main thread.
            3 -> {
                subscription = Observable.just(1)
                    .map(MoreRecommendFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ finishStage4(this, it) }, { onStage4Error(this, it) })
            }

            // Stage 5 starts with callback false, so it ends by completing stage 5.
            4 -> scanOldFiles(false)
        }
    }

    /**
     * Overwrites the size and count for the stage; a stage number with no ScanStat, e.g. before
     * observe, is ignored.
     */
    fun setStat(type: Int, size: Long, count: Int) {
        val stat: ScanStat? = itemStats[type]
        stat?.let { it.size = size }
        val stat2: ScanStat? = itemStats[type]
        stat2?.let { it.count = count }
    }

    /**
     * Unlike setStat, also posts the size as a CleanEvent and adds it to totalSize, so two calls
     * for one stage keep the last values in itemStats but both sizes in totalSize.
     */
    fun recordStat(type: Int, size: Long, count: Int) {
        setStat(type, size, count)
        postEvent(CleanEvent(size, true))
        totalSize += size
    }

}

private fun onResidualError(moreRecommendPresenter: MoreRecommendPresenter, it: Throwable) {
    // An error in stage 3 still completes it, so the chain goes on to stage 4.
    moreRecommendPresenter.onScanItemCompleted(3)
}

/**
 * Android/data folders named like a package that no user app has: the leftovers of uninstalled
 * apps, found by the junk scan's own residual scan.
 */
private fun scanResidualFiles(scanner: MoreRecommendPresenter, dummy: Int): Boolean {
    if (scanner.appInfoMap == null) {
        scanner.appInfoMap = TrashManager.installedApps()
    }
    // If the map has no list under this key, the !! throws and the Observable's error path
    // completes stage 3 with nothing recorded.
    val installedPackages: List<AppInfo> = scanner.appInfoMap?.get("no_system_app_key")!!
    val combinedFiles: UninstallResidual = TrashScanner.getInstance().scanUninstallResidual(installedPackages)
    scanner.residual = combinedFiles
    val totalSize = combinedFiles.totalSize

    try {
        // The pause runs on the io thread before the stat is recorded; an interrupt is ignored.
        Thread.sleep(100L)
    } catch (e: Exception) {
    }

    // Residuals are recorded by size only, with a count of 0.
    scanner.recordStat(3, totalSize, 0)
    return true
}

private fun scanLargeFiles(moreRecommendPresenter: MoreRecommendPresenter, it: Int):Boolean {
    // When the trash cleaner already holds groups, their totals are used without walking storage,
    // e.g. groups of 5 MB with 3 children and 2 MB with 1 child record 7 MB and 4.
    if (TrashCleaner.trashGroups.size > 0) {
        var sumSize: Long = 0
        var totalNumber: Int = 0
        for (trashGroup in TrashCleaner.trashGroups) {
            sumSize += trashGroup.totalSize
            totalNumber += trashGroup.childList.size
        }
        moreRecommendPresenter.recordStat(1, sumSize, totalNumber)
    } else {
        val largeFiles = findLargeFiles()
        moreRecommendPresenter.recordStat(
            1,
            largeFiles.totalSize,
            largeFiles.totalCount
        )
    }
    return true
}

/**
 * The files above 10 MB on the shared storage, by kind, less the white-listed ones (LargeFiles
 * sorts them: video, audio, image, APK, other).
 */
fun findLargeFiles(): LargeFiles {
    val largeFiles = LargeFiles()
    val rootPath = StoragePaths.rootPath
    val largeFileRisks: MutableList<LargeFileBean> = ArrayList<LargeFileBean>()

    try {
        // Walks the tree depth first with an explicit stack instead of recursion.
        val stack = Stack<File>()
        val rootDir = File(rootPath)

        if (rootDir.exists()) {
            stack.push(rootDir)
            while (stack.size > 0) {
                val file = stack.pop()
                // A directory whose name starts with a dot is skipped together with its whole
                // subtree, since it is never listed.
                if (AppUtils.hasPrefix(file.name, ".")) continue
                // Files under the trash folder are not counted as large.
                if (AppUtils.hasPrefix(file.path, StoragePaths.trashDir)) continue
                if (file.isDirectory) {
                    // listFiles returns null for a folder it cannot read; such folders add
                    // nothing.
                    val filesNow = file.listFiles()
                    if (filesNow != null) {
                        for (file2 in filesNow) {
                            stack.push(file2)
                        }
                    }
                } else {
                    val filePath = file.absolutePath
                    if (filePath.toLowerCase().endsWith(".obb")) continue
                    val fileSize = file.length()
                    // Only files above 10 MB count as large
                    if (fileSize > 10485760L) {
                        // Each large file is posted as soon as it is found, before white-list
                        // filtering.
                        EventBus.instance.post(CleanEvent(fileSize, false))
                        val largeFileBean = LargeFileBean()
                        largeFileBean.path = filePath
                        largeFileBean.size = fileSize
                        largeFileRisks.add(largeFileBean)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any exception ends the walk; the files collected so far are still filtered and returned.
        e.message
    }

    if (!largeFileRisks.isEmpty()) {
        // Sorts by the reverse of LargeFileBean's own ordering.
        Collections.sort(largeFileRisks, Collections.reverseOrder<LargeFileBean>() as java.util.Comparator<in LargeFileBean>)
        val whiteListMap = TrashWhiteListInfoDaoHelper.getInstance().allFileTypeInfoMap
        for (largeFileBean in largeFileRisks) {
            // A white-listed path is dropped and removed from the map; with an empty map every
            // file is kept.
            if (whiteListMap.size <= 0 || !whiteListMap.containsKey(largeFileBean.path)) {
                if (!largeFileBean.path.toLowerCase().endsWith(".obb")) {
                    largeFiles.addFile(largeFileBean)
                }
            } else {
                whiteListMap.remove(largeFileBean.path)
            }
        }
    }
    return largeFiles
}

fun measureSystemFiles(scanner: MoreRecommendPresenter, it: Int) : Int{
    // Each folder is sized by its own scanner and labelled with its folder name.
    scanner.primarySizer.scan(
        arrayOf<String>(StoragePaths.downloadDir),
        null,
        File(StoragePaths.downloadDir).getName()
    )
    try {
        Thread.sleep(50L)
    } catch (e: Exception) {
    }

    scanner.secondarySizer.scan(
        arrayOf<String>(StoragePaths.bluetoothDir),
        null,
        File(StoragePaths.bluetoothDir).getName()
    )
    try {
        Thread.sleep(1L)
    } catch (e: Exception) {
    }
    // Both sizes go into stage 4 as one total with count 0, e.g. 30 MB and 5 MB record 35 MB.
    scanner.recordStat(
        4,
        scanner.primarySizer.totalSize + scanner.secondarySizer.totalSize,
        0
    )
    // The input is returned unchanged whether or not the sleep is interrupted.
    try {
        Thread.sleep(100L)
    } catch (e: Exception) {
        return it
    }
    return it
}

private fun onStage4Error(moreRecommendPresenter: MoreRecommendPresenter, it: Throwable) {
    moreRecommendPresenter.onScanItemCompleted(4)
}

private fun finishStage4(moreRecommendPresenter: MoreRecommendPresenter, it: Int) {
    moreRecommendPresenter.onScanItemCompleted(4)
}

private fun finishStage2(moreRecommendPresenter: MoreRecommendPresenter) {
    // Stage 2 is recorded only when the task and its totalSize are both non-null; the stage is
    // completed either way.
    moreRecommendPresenter.largeFileTask?.totalSize?.let {
        moreRecommendPresenter.largeFileTask?.let { task ->
            moreRecommendPresenter.recordStat(
                2,
                it,
                task.count
            )
        }
    }
    moreRecommendPresenter.onScanItemCompleted(2)
}

private fun finishStage0(moreRecommendPresenter: MoreRecommendPresenter) {
    // Stage 0 is recorded only when cacheTask and its totalSize are non-null; the stage is
    // completed either way.
    moreRecommendPresenter.cacheTask?.let { task ->
        val files = task.fileCount
        task.totalSize?.let { moreRecommendPresenter.recordStat(0, it, files) }
    }
    moreRecommendPresenter.onScanItemCompleted(0)
}

private fun finishStage3(moreRecommendPresenter: MoreRecommendPresenter, result: Boolean) {
    // The Boolean is ignored, because scanResidualFiles has already recorded the stat.
    moreRecommendPresenter.onScanItemCompleted(3)
}

private fun onLargeFileError(moreRecommendPresenter: MoreRecommendPresenter, it: Throwable) {
    moreRecommendPresenter.onScanItemCompleted(1)
}

private fun finishStage1(moreRecommendPresenter: MoreRecommendPresenter, it: Boolean) {
    moreRecommendPresenter.onScanItemCompleted(1)
}

private fun collectOldFiles(emitter: ObservableEmitter<ArrayList<File>>) {
    val queryHelper = TrashScanner.getInstance()
    val retensionDays = StoragePaths.keepDays
    // Entries whose last change is older than keepDays are deleted, e.g. 7 days means more than
    // 604,800,000 ms ago.
    val trashFiles = TrashScanner.listFilesRecursive(StoragePaths.trashDir)
    val currentTime = System.currentTimeMillis()
    val fileIterator = trashFiles.iterator()

    // Remove trash entries older than the retention period
    while (fileIterator.hasNext()) {
        val file = fileIterator.next()
        if (currentTime - file.lastModified() > TimeUnit.DAYS.toMillis(retensionDays.toLong())) {
            val size = file.length()
            if (file.isDirectory) {
                queryHelper.deleteRecursive(file)
            } else {
                file.delete()
            }
        }
    }

    File(StoragePaths.trashDir)
    // Relists the trash folder after the deletions, so only the entries that were kept are
    // emitted.
    val outdatedFiles =
        TrashScanner.listFilesRecursive(StoragePaths.trashDir)
    // Newest files first
    Collections.sort(outdatedFiles, Comparator<File> { f1, f2 ->
        if (f1.lastModified() > f2.lastModified()) {
            -1
        } else {
            if (f1.lastModified() < f2.lastModified()) 1 else 0
        }
    })
    // Emits a single list and completes, so summarizeFiles runs once per scan.
    emitter.onNext(outdatedFiles)
    emitter.onComplete()
}

private fun summarizeFiles(callback: Boolean, presenter: MoreRecommendPresenter, files: ArrayList<File>) {
    // Sums the file lengths, e.g. files of 2 MB and 3 MB give 5 MB with a count of 2.
    var size: Long = 0
    val count = files.size
    val fileIterator = files.iterator()

    while (fileIterator.hasNext()) {
        val file = fileIterator.next()
        size += file.length()
    }

    if (callback) {
        presenter.setStat(5, size, count)
    } else {
        presenter.recordStat(5, size, count)
        presenter.onScanItemCompleted(5)
    }
}
