package com.ralvanix.assist.ui.largefile

import app.activity.EventBus
import app.cache.garbage.Callback
import app.clean.core.feature.cleaner.TrashCleaner
import app.event.CleanResult
import com.ralvanix.assist.data.model.LargeFileBean
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.assist.ui.depthclean.findLargeFiles
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.function.Supplier

/**
 * The Large Files list: the files above 10 MB by kind (videos, pictures, audio, APKs, others),
 * none ticked at first, or the list kept in TrashCleaner from the last visit. Ticked files are
 * deleted through LargeFileDeleteDialog; callback hears of a failed or cancelled delete.
 */
class LargeFilePresenter(view: LargeFileView, private val callback: Callback) {

    /** The page, asked by the page's own handlers too. */
    val sizeReporter = Supplier { view }
    var groups: MutableList<TrashGroup> = ArrayList()
    var selectedSize = 0L
    val selectedPaths = ArrayList<String>()
    /** What the list holds, in bytes. */
    var cleanableSize = 0L
    private var disposable: Disposable? = null

    fun loadData() {
        sizeReporter.get().onScanStarted()
        disposable = Observable.fromCallable<List<TrashGroup>> {
            if (TrashCleaner.trashGroups.isNotEmpty()) ArrayList(TrashCleaner.trashGroups) else buildGroups()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showGroups(it) }, { showGroups(ArrayList()) })
    }

    private fun showGroups(found: List<TrashGroup>) {
        groups = ArrayList(found)
        cleanableSize = groups.sumOf { it.totalSize }
        selectedPaths.clear()
        selectedSize = 0L
        for (group in groups) for (child in group.childList) {
            if (child.isSelect) {
                selectedPaths.add(child.path)
                selectedSize += child.size
            }
        }
        sizeReporter.get().onScanEnd(100f)
        sizeReporter.get().onScanResult(cleanableSize, selectedSize)
    }

    private fun buildGroups(): List<TrashGroup> {
        val files = findLargeFiles()
        val found = ArrayList<TrashGroup>()
        addGroup(found, R.string.large_file_videos, 9, files.videoList)
        addGroup(found, R.string.large_file_pictures, 8, files.imageList)
        addGroup(found, R.string.large_file_audio, 10, files.audioList)
        addGroup(found, R.string.large_file_apks, 4, files.apkList)
        addGroup(found, R.string.large_file_others, 6, files.otherList)
        return found
    }

    private fun addGroup(found: MutableList<TrashGroup>, nameRes: Int, trashType: Int, beans: List<LargeFileBean>) {
        if (beans.isEmpty()) return
        val group = TrashGroup()
        group.nameResId = nameRes
        group.type = trashType
        group.status = 0
        group.isExpand = true
        for (bean in beans) {
            val child = TrashChild()
            child.path = bean.path
            child.name = File(bean.path).name
            child.size = bean.size
            child.trashType = trashType
            child.apkInfo = bean.apkInfo
            group.childList.add(child)
            group.totalSize += bean.size
        }
        found.add(group)
    }

    /** Ticks or unticks a file; the group's status becomes 0 (none ticked), 1 (some) or 2 (all). */
    fun setChildSelected(selected: Boolean, group: TrashGroup, child: TrashChild) {
        if (child.isSelect != selected) {
            child.isSelect = selected
            val delta = if (selected) child.size else -child.size
            selectedSize += delta
            group.chooseSize += delta
            if (selected) selectedPaths.add(child.path) else selectedPaths.remove(child.path)
        }
        val ticked = group.childList.count { it.isSelect }
        group.status = if (ticked == 0) 0 else if (ticked == group.childList.size) 2 else 1
        sizeReporter.get().updateCleanButton(selectedSize)
    }

    /** Drops the file at path from group (and the group once empty); false when it is not there. */
    fun removeFromGroup(path: String, group: TrashGroup): Boolean {
        val child = group.childList.firstOrNull { it.path == path } ?: return false
        group.childList.remove(child)
        group.totalSize -= child.size
        if (child.isSelect) group.chooseSize -= child.size
        cleanableSize -= child.size
        if (group.childList.isEmpty()) groups.remove(group)
        return true
    }

    /** Deletes the ticked files, then drops those deleted from the list. */
    fun cleanSelected() {
        val view = sizeReporter.get()
        if (selectedPaths.isEmpty()) return
        val dialog = LargeFileDeleteDialog()
        dialog.paths = ArrayList(selectedPaths)
        dialog.deleteListener = object : LargeFileDeleteDialog.OnDeleteListener {
            override fun onDeleteResult(success: Boolean, paths: List<String>) {
                var size = 0L
                for (path in paths) {
                    val group = groups.firstOrNull { g -> g.childList.any { it.path == path } } ?: continue
                    val child = group.childList.first { it.path == path }
                    if (child.isSelect) selectedSize -= child.size
                    size += child.size
                    removeFromGroup(path, group)
                    selectedPaths.remove(path)
                    TrashCleaner.clean(path)
                }
                if (paths.isNotEmpty()) EventBus.instance.post(CleanResult(1, size, paths.size))
                if (!success) callback.onFailure()
                sizeReporter.get().updateCleanButton(selectedSize)
                sizeReporter.get().updateSizeView(cleanableSize, true)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        }
        val activity = view.getHostActivity()
        if (!activity.isFinishing) dialog.show(activity.supportFragmentManager, "")
    }
}
