/*
 * Scans the installed apps listed in AppSpecialClean for trash on an IO thread, keeps one entry
 * per app with its summed size, and pushes results to the view reached through ref.
 * subscribeEvents must run first: a MediaEvent starts the one-time scan, and delete and removal
 * events update the shared ScanResult2 selection and refresh the stats. When appCleanPkgName is
 * set, only that package's trash is counted and treated as selected; when it is empty, each
 * entry's own selected flag decides. prepareCleanResult hands the chosen media to CleanCache,
 * parks the remaining entries in AppSpecialTrashStore and opens the clean screen.
 */
package app.special.clean.ui

import android.content.Context
import android.text.TextUtils
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.constants.AppSpecialClean
import com.ralvanix.assist.data.model.AppSpecialTrash
import com.ralvanix.assist.receiver.AppInstallReceiver
import app.scan.result.ScanResult2
import app.cache.garbage.AppTrashLoader
import app.cache.garbage.ActivityNavigator
import app.activity.SoftRefHolder
import app.activity.EventBus
import app.util.AppUtils
import app.util.SizeFormatter
import app.cleanup.media.store.MediaCollectStore
import app.event.MediaEvent
import app.event.MediaRemovedEvent
import app.event.MediaDeletedEvent
import app.event.CleanResult
import app.cache.garbage.TrashScanner
import app.junk.scan.IgnoreErrorAction
import app.junk.scan.IgnoreErrorConsumer
import app.record.cache.CleanCache
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers
import java.util.Locale

class AppSpecialCleanPresenter(activity: Context?, view: AppSpecialCleanView?)
    : SoftRefHolder<AppSpecialCleanView?>(view), AppSpecialCleanContract {
    /**
     * Filled during the scan with each app entry whose trash list is non-empty;
     * removeSelectedTrash drops entries from it.
     */
    private val trashList: ArrayList<AppSpecialTrash> = ArrayList()
    /**
     * Sum of scanned trash sizes for the target package, or for all apps when none is set; lowered
     * as selected entries are removed. Selected media sizes are added separately in updateStats.
     */
    private var totalSize: Long = 0
    /**
     * Lets startCleanTask run the scan only once per presenter; later MediaEvents are ignored.
     */
    private var scanStarted = false
    /**
     * Null or empty means all-apps mode; otherwise only the package with this name is counted and
     * cleaned.
     */
    private var appCleanPkgName: String? = null
    override val selection = ScanResult2()

    private var waitTimeMs: Long = 0

    /**
     * Call before the scan starts, since scanAppTrashes, isTrashSelected and prepareCleanResult
     * all read appCleanPkgName.
     */
    override fun setTargetPkgName(appCleanPkgName: String) {
        this.appCleanPkgName = appCleanPkgName
        MediaCollectStore.getInstance().reset()
    }

    override fun getTrashList(): List<AppSpecialTrash> {
        return trashList
    }

    /**
     * Each subscription ends when the view's lifecycleEvent emits and handles events on the main
     * thread, with errors passed to IgnoreErrorConsumer. ref.get()!! requires the view to be
     * attached when this is called.
     */
    override fun subscribeEvents() {
        EventBus.instance.toObservable(MediaDeletedEvent::class.java)
                .takeUntil(ref.get()!!.lifecycleEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val command = it
                    onDeleteCommand(command)
                }, IgnoreErrorConsumer.INSTANCE)

        EventBus.instance.toObservable(MediaRemovedEvent::class.java)
                .takeUntil(ref.get()!!.lifecycleEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val command = it
                    onMediaListCommand(command)
                }, IgnoreErrorConsumer.INSTANCE)

        EventBus.instance.toObservable(MediaEvent::class.java)
                .takeUntil(ref.get()!!.lifecycleEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val event = it
                    startCleanTask(event)
                }, IgnoreErrorConsumer.INSTANCE)
    }

    /**
     * The event content is not used. The scan runs on Schedulers.io and its result is delivered on
     * the main thread.
     */
    private fun startCleanTask(event: MediaEvent) {
        if (!scanStarted) {
            scanStarted = true
            val startTime = System.currentTimeMillis()
            Observable.just(1)
                .map { scanAppTrashes(startTime, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Skips all view updates if the view is gone or its activity is finishing,
                    // since the scan may end after the screen closes.
                    if (ref.get() != null && !ref.get()!!.getActivity().isFinishing) {
                        ref.get()!!.setSelectedSize(totalSize)
                        ref.get()!!.showTrashList(getTotalSize(), trashList)
                        ref.get()!!.refreshList()
                        updateStats()
                        ref.get()!!.finishScan()
                    }
                }, IgnoreErrorAction.INSTANCE)
        }
    }

    /**
     * Marks the media of a removal event as collected in the selection; a null event throws
     * through the !! dereference.
     */
    private fun onMediaListCommand(event: MediaRemovedEvent?) {
        val result = selection
        val mediaList = event!!.mediaList
        if (mediaList != null && !mediaList.isEmpty()) {
            result.setCollected(mediaList, true)
        }
        updateStats()
    }

    override fun updateStats() {
        ref.get()!!.setCategory1(selection.category1Size, selection.getCategoryItems(1))
        ref.get()!!.setCategory2(selection.category2Size, selection.getCategoryItems(2))
        ref.get()!!.setCategory4(selection.category4Size, selection.getCategoryItems(4))
        ref.get()!!.setCategory3(selection.category3Size, selection.getCategoryItems(3))
        // Shown total is trash plus selected media, for example totalSize 300 and selection total
        // 200 give 500.
        ref.get()!!.setTotalSize(totalSize + selection.totalSize())
    }


    /**
     * Category items are stored in CleanCache before the category screen opens, so the screen can
     * read them from there.
     */
    override fun onCategorySelected(type: Int) {
        CleanCache.categoryItems = selection.getCategoryItems(type)
        ActivityNavigator.startCategoryActivity(ref.get()!!.getActivity(), type, 1, appCleanPkgName)
    }

    override fun removeSelectedTrash() {
        // An explicit iterator allows removal during the loop without a
        // ConcurrentModificationException.
        val iterator = trashList.iterator()
        while (iterator.hasNext()) {
            val trash = iterator.next()
            if (isTrashSelected(trash, trash.pkgName)) {
                totalSize -= trash.size
                iterator.remove()
            }
        }
        ref.get()!!.setSelectedSize(totalSize)
        ref.get()!!.setTotalSize(totalSize + selection.totalSize())
        ref.get()!!.showTrashList(getTotalSize(), trashList)
        ref.get()!!.refreshList()
    }

    /**
     * Uses the same rule as removeSelectedTrash, so in target mode every entry of that package
     * counts whatever its flag.
     */
    override fun getSelectedSize(): Long {
        var size: Long = 0
        for (trash in trashList) {
            if (isTrashSelected(trash, trash.pkgName)) {
                size += trash.size
            }
        }
        return size
    }

    /**
     * With appCleanPkgName "a", an entry of "a" is selected even if its flag is false and an entry
     * of "b" is not; with an empty name the entry's isSelected flag decides.
     */
    private fun isTrashSelected(trash: AppSpecialTrash, pkgName: String) = (TextUtils.isEmpty(appCleanPkgName) && trash.isSelected)
            || (!TextUtils.isEmpty(appCleanPkgName) && appCleanPkgName == pkgName)

    /**
     * A single deleted media is removed from the category of its mime type; a list with type other
     * than 3 is removed from the selection, while a type 3 list is only marked as not collected.
     */
    private fun onDeleteCommand(event: MediaDeletedEvent?) {
            val result = selection
            val media = event!!.media
            if (media != null && event.deleted) {
                result.removeCategoryItem(media, media.mimeType)
            }
            if (!AppUtils.isEmpty(event.mediaList) && 3 != event.type) {
                result.removeItems(event.mediaList)
            }
            if (!AppUtils.isEmpty(event.mediaList) && 3 == event.type) {
                val mediaList = event.mediaList
                result.setCollected(mediaList, false)
            }
            updateStats()
    }

    override fun getFreeSpaceText(): String {
        val space = SizeFormatter.sdCardInfo()
        val sizeText = SizeFormatter.formatSize(space.free).toText()
        return sizeText
    }

    /**
     * Only type 0 toggles the trash entries; other types just refresh the list.
     */
    override fun setAllSelected(type: Int, isSelected: Boolean) {
        if (type == 0) {
            for (trash in trashList) {
                trash.setSelected(isSelected)
            }
        }
        ref.get()!!.refreshList()
    }

    /**
     * AppSpecialTrashStore is cleared on every call, even when nothing ends up being cleaned.
     */
    override fun prepareCleanResult() {
        val cleanList = ArrayList<Media>()
        AppSpecialTrashStore.trashes.clear()
        var cleanSize: Long = 0
        for (trash in trashList) {

            // In target mode, entries of other packages with size above zero are kept in the store
            // instead of cleaned. Example: target "a" with entries a(400), b(0), c(50) cleans 400
            // and stores only c.
            if (!TextUtils.isEmpty(appCleanPkgName) && appCleanPkgName != trash.pkgName) {
                if (trash.size > 0) {
                    AppSpecialTrashStore.trashes.add(trash)
                }
                continue
            }

            if (TextUtils.isEmpty(appCleanPkgName) && !trash.isSelected) {
                continue
            }
            cleanSize += trash.size
            val list = trash.trashList
            cleanList.addAll(list)
        }
        // Nothing is posted or opened when the chosen entries sum to zero or less.
        if (cleanSize <= 0) return
        EventBus.instance.post(CleanResult(0, cleanSize, cleanList.size))
        TrashScanner.getInstance().addTotalCleanSize(cleanSize)
        CleanCache.cleanList = cleanList
        ActivityNavigator.startCleanActivity(ref.get()!!.getActivity(), cleanSize, 100, appCleanPkgName)
    }
    /**
     * Sums every entry regardless of selection or target package, unlike the totalSize field; this
     * value is what showTrashList receives.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        if (trashList != null) {
            for (trash in trashList) {
                totalSize += trash.size
            }
        }
        return totalSize
    }

    /**
     * For each installed app, loads its trash; non-empty results are added as selected entries.
     * For the target app, or every app in all-apps mode, excludedPaths is refilled from that app's
     * trash paths before scanAppPaths runs.
     */
    private fun scanAppTrashes(startTime: Long, value: Int?): Int? {
        for (appSpecialClean in AppSpecialClean.values()) {
            if (AppInstallReceiver.isInstalled(appSpecialClean.pkgName)) {
                val pkgName = appSpecialClean.pkgName
                val trash = AppTrashLoader.instance.load(pkgName)
                val treeSet = trash.trashList
                if (treeSet != null && !treeSet.isEmpty()) {
                    val size = treeSet.size
                    for (j in 0 until size) {
                        if (TextUtils.isEmpty(appCleanPkgName) || appCleanPkgName == pkgName) {
                            totalSize += treeSet[j].size
                        }
                    }
                    // New entries start selected, so in all-apps mode everything found is cleaned
                    // unless the user deselects it.
                    trash.isSelected = true
                    trash.size
                    trashList.add(trash)
                }
                if (TextUtils.isEmpty(appCleanPkgName)) {
                    run {
                        val list = trashList
                        if (list != null) {
                            // Cleared first, so if the app has no entry in trashList the exclusion
                            // set stays empty for its path scan.
                            selection.excludedPaths.clear()
                            for (item in list) {
                                if (item.pkgName == appSpecialClean.pkgName) {
                                    val mediaList = item.trashList
                                    if (mediaList != null) {
                                        for (media in mediaList) {
                                            // Paths are lowercased with the default locale before
                                            // being added to excludedPaths.
                                            selection.excludedPaths
                                                    .add(media.path.toLowerCase(Locale.getDefault()))
                                        }
                                    }
                                    // Leaves only the run block after the first matching entry;
                                    // scanAppPaths below still runs.
                                    return@run
                                }
                            }
                        }
                    }
                    selection.scanAppPaths(appSpecialClean)

                } else {
                    if (appCleanPkgName == appSpecialClean.pkgName) {
                        run {
                            val list = trashList
                            if (list != null) {
                                selection.excludedPaths.clear()
                                for (item in list) {
                                    if (item.pkgName == appSpecialClean.pkgName) {
                                        val mediaList = item.trashList
                                        if (mediaList != null) {
                                            for (media in mediaList) {
                                                selection.excludedPaths
                                                        .add(media.path.toLowerCase(Locale.getDefault()))
                                            }
                                        }
                                        return@run
                                    }
                                }
                            }
                        }
                        selection.scanAppPaths(appSpecialClean)

                    }
                }
            }
        }
        // The scan always takes at least five seconds in total
        if (System.currentTimeMillis() - startTime < 5000) {
            // Example: a scan that took 1200 ms sets waitTimeMs to 3800, for 5000 ms in total.
            waitTimeMs = 5000 - (System.currentTimeMillis() - startTime)
        }
        // An interruption only prints the stack trace; the value is returned either way.
        try {
            Thread.sleep(waitTimeMs)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // Returns the input unchanged; the map step is used only for its side effects on
        // trashList, totalSize and selection.
        return value
    }
}
