/*
 * Shows a progress dialog while a list of image paths is processed one by one on the io scheduler,
 * in one of three modes chosen by withMode: 1 copies each file back to a path decoded from its
 * name and deletes it, 0 hands it to TrashScanner's cleaner, and 2 copies it into the trash
 * directory under an encoded name and deletes the original. setImageData must be called before
 * onPrepare, which starts the work at once. deletedCount, written on the worker and read on the
 * main thread, drives the progress bar and sets how many paths and sizes are reported after a
 * cancel or an error; on completion the whole list is reported. In mode 2 each run's totals are
 * added to a daily usage report kept in PreferenceStore.
 */
package com.ralvanix.assist.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.activity.AppRuntime
import app.util.ClickUtils
import app.util.FileUtils
import app.util.GsonUtils
import app.util.PreferenceStore
import app.dialog.base.BaseDialog
import app.clean.core.feature.cleaner.TrashCleaner
import android.text.format.DateUtils
import app.cache.garbage.ToastUtil
import app.cache.garbage.TrashScanner
import app.bean.UseReport
import app.storage2.StoragePaths
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.widget.AppSpecialDeleteProgressView
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import com.ralvanix.assist.R as AssistR

class ImageCleanDeleteProgressDialog() : BaseDialog() {
    /**
     * On success it gets onPathsDeleted, onSizeDeleted, onFinished; on error the same first two,
     * then onCancelled; on cancel onCancelled comes first.
     */
    var callback: StatusCallback? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Incremented once per processed path in deleteImage. Each inner Observable is built
     * synchronously, so paths finish in list order and the first deletedCount entries are the ones
     * done.
     */
    var deletedCount = 0
    /**
     * Only mode 2 adds to this; it is the size reported on completion.
     */
    var deletedSize: Long = 0
    /**
     * 0, 1 and 2 select the action in deleteImage; any other value touches no file but still
     * counts the path.
     */
    var mode = 0
    var categoryId = 0
    var imagePaths: ArrayList<String>? = null
    /**
     * Index i holds the length of imagePaths[i], measured before anything is deleted.
     */
    var imageSizes: java.util.ArrayList<Long> = java.util.ArrayList()
    /**
     * Kept so the cancel button can stop the pipeline.
     */
    var disposable: Disposable? = null

    /**
     * A null categoryId keeps the current value, 0 by default; returns this for chaining.
     */
    fun withMode(mode: Int, categoryId: Int?): ImageCleanDeleteProgressDialog {
        this.mode = mode
        if (categoryId != null) {
            this.categoryId = categoryId
        }
        return this
    }

    override fun bindViews(view: View) {
    }

    /**
     * With null imagePaths nothing runs and the dialog stays open.
     */
    override fun onPrepare() {
        startDeletion()
    }

    private fun startDeletion() {
        (findCachedView(AssistR.id.lottie_fan) as LottieAnimationView?)?.animation?.let {
            RomUtils.bindAnimationLifecycle(
                it, lifecycle
            )
        }

        // Mode 1 gets one pair of texts; modes 0 and 2 share the other.
        if (mode == 1) {
            (findCachedView(AssistR.id.tv_desc) as TextView?)?.text = getString(R.string.adv)
            (findCachedView(AssistR.id.btn_cancel) as TextView?)?.text =
                getString(R.string.adp)
        } else {
            (findCachedView(AssistR.id.tv_desc) as TextView?)?.text = getString(R.string.ad7)
            (findCachedView(AssistR.id.btn_cancel) as TextView?)?.text =
                getString(R.string.ad8)
        }

        imagePaths?.apply {
            for (path in this) {
                // Sizes are taken up front because the files are gone from these paths once
                // processed.
                imageSizes.add(TrashScanner.getInstance().pathLength(path))
            }

            (findCachedView(AssistR.id.tv_total_num) as TextView?)?.text =
                "/${size}"
            // Each path is processed inside flatMap on the io thread; results are delivered on the
            // main thread, and bindToLifecycle ties the stream to this dialog.
            Observable.fromIterable(this).flatMap { path ->
                deleteImage(
                    this@ImageCleanDeleteProgressDialog, path
                )
            }.subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    // The emitted value is ignored; the shared deletedCount is shown instead.
                    override fun onNext(o: Int) {
                        activity?.let {
                            if (context == null || it.isFinishing) {
                                return
                            }
                            findCachedView(AssistR.id.tv_delete_num)?.let {
                                (findCachedView(AssistR.id.tv_delete_num) as TextView).text =
                                    deletedCount.toString()
                                val deletedText =
                                    (findCachedView(AssistR.id.tv_delete_num) as TextView?)?.text?.toString()
                                // Progress is done divided by total, e.g. 3 of 12 gives 0.25;
                                // unparseable text gives 0.0.
                                val progress = (try {
                                    deletedText?.toDouble()
                                } catch (e: Exception) {
                                    0.0
                                })?.div(
                                    size
                                )
                                progress?.let { p ->
                                    (findCachedView(AssistR.id.progress_view) as AppSpecialDeleteProgressView?)?.setProgressNum(
                                        p
                                    )
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Reports only the paths already done: with 10 paths and a copy failing on
                        // the 4th, deletedCount is 3, so the first 3 paths and their sizes are
                        // reported, then onCancelled. minOf keeps subList within the list.
                        val doneCount = minOf(deletedCount, this@apply.size)
                        callback?.onPathsDeleted(ArrayList(this@apply.subList(0, doneCount)))
                        var tempSize: Long = 0
                        for (i in 0 until doneCount) {
                            tempSize += imageSizes[i]
                        }
                        callback?.onSizeDeleted(tempSize)
                        callback?.onCancelled()
                        // saveReport records anything only in mode 2.
                        saveReport(tempSize, doneCount)
                        dismissAllowingStateLoss()
                    }

                    override fun onComplete() {
                        activity?.let {
                            if (context == null || it.isFinishing) {
                                return
                            }
                            // Finishing is deferred 500 ms; since the dialog may close or the
                            // activity finish meanwhile, the checks are repeated inside.
                            AppRuntime.postDelayed({
                                if (context == null) {
                                    return@postDelayed
                                }
                                activity?.let { it ->
                                    if (it.isFinishing || !isVisible) {
                                        return@postDelayed
                                    }

                                    if (mode == 1) {
                                        // The toast shows the full list size, not deletedCount.
                                        ToastUtil.show(getString(R.string.adu, size.toString()))
                                    } else {
                                        ToastUtil.show(getString(R.string.ads, size.toString()))
                                    }
                                    callback?.onPathsDeleted(this@apply)
                                    callback?.onSizeDeleted(deletedSize)
                                    callback?.onFinished()
                                    saveReport(deletedSize, deletedCount)
                                    dismissAllowingStateLoss()
                                }
                            }, 500L)
                        }

                    }
                })
        }
    }

    override fun bindClickListeners() {
        (findCachedView(AssistR.id.btn_cancel) as TextView?)?.setOnClickListener(ClickForwarder {
            // Order here is notify, dismiss, then dispose; partial results are reported afterwards
            // from the current deletedCount.
            callback?.onCancelled()
            dismissAllowingStateLoss()
            disposable?.dispose()
            // subList throws if deletedCount exceeds the list; the catch lets the size total,
            // report and toast still run.
            try {
                imagePaths?.let { paths ->
                    val selectPaths = ArrayList(paths.subList(0, deletedCount))
                    callback?.onPathsDeleted(selectPaths)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var tempSize: Long = 0
            for (i in 0 until deletedCount) {
                tempSize += imageSizes[i]
            }
            callback?.onSizeDeleted(tempSize)
            saveReport(tempSize, deletedCount)
            // Unlike completion, the toast shows the number actually processed.
            if (mode == 1) {
                ToastUtil.show(getString(R.string.adu, deletedCount.toString()))
            } else {
                ToastUtil.show(getString(R.string.ads, deletedCount.toString()))
            }
        })
    }

    /**
     * Returning false leaves key handling to the default.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun deleteImage(
        deleteProgressDialog: ImageCleanDeleteProgressDialog, path: String
    ): Observable<Int> {
        if (deleteProgressDialog.mode == 1) {
            // The name must hold the encoded original path after ':' or "_____"; mode 2 writes
            // names like "5_____<encoded>", which split into ["5", "<encoded>"].
            val pathArray =
                if (File(path).name.split(":").size > 1) File(path).name.split(":") else File(path).name.split(
                    "_____"
                )
            // The original is deleted only after the copy succeeds; the IOException ends the
            // stream in onError.
            if (!TrashScanner.decodePath(pathArray[1]).let { FileUtils.copyFile(File(path), File(it)) }) throw IOException("no restored copy of $path")
            FileUtils.deleteFile(path)
            TrashCleaner.clearCache()
        } else if (deleteProgressDialog.mode == 0) {
            TrashScanner.getInstance().cleanPathOrCache(path)
        } else if (deleteProgressDialog.mode == 2) {
            // Measured before the file is moved away.
            deletedSize += TrashScanner.getInstance().pathLength(path)
            val file = File(path)
            val newPath =
                StoragePaths.trashDir + File.separator + categoryId + "_____" + TrashScanner.encodePath(
                    File(path).absolutePath
                )
            val newFile = File(newPath)
            // Copy then delete acts as a move; throwing first leaves the original in place when
            // the copy fails.
            if (!FileUtils.copyFile(file, newFile)) throw IOException("no trash copy of $path")
            StoragePaths.createNoMediaFile()
            FileUtils.deleteFile(path)
            TrashCleaner.clean(path)
        }
        // Written on the io thread and read on the main thread by onNext and the cancel handler.
        deletedCount++
        try {
            // A 100 ms pause per path paces the progress: 20 paths take at least 2 s. An interrupt
            // restores the thread's flag.
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Observable.just(deletedCount)
    }

    /**
     * Records only in mode 2.
     */
    fun saveReport(deleteSize: Long, deleteCount: Int) {
        if (mode == 2) {
            val json = PreferenceStore.getInstance().getString("use_report_content", "")
            // A null result from parsing the stored JSON starts a fresh report.
            var useReport = GsonUtils.parseObject(UseReport::class.java, json)
            if (useReport == null) {
                useReport = UseReport()
            }
            // A report not stamped today is replaced by a new one stamped now, so totals restart
            // each day.
            if (!DateUtils.isToday(useReport.time)) {
                useReport = UseReport()
                useReport.time = System.currentTimeMillis()
                PreferenceStore.getInstance().putString(
                    "use_report_content", GsonUtils.toJson(useReport)
                )
            }
            useReport.totalSize += deleteSize
            useReport.totalCount += deleteCount
            // Each call counts as one session, whether it ended by cancel, error or completion.
            useReport.sessionCount++
            PreferenceStore.getInstance().putString("use_report_content", GsonUtils.toJson(useReport))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cq
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Stores the given list itself rather than a copy; must run before onPrepare starts the
     * deletion.
     */
    fun setImageData(imagePaths: ArrayList<String>, callback: StatusCallback) {
        this.imagePaths = imagePaths
        this.callback = callback
    }

    /**
     * Misses that find nothing are not cached, so a later call retries; returns null while no view
     * exists.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }

        return view
    }

    interface StatusCallback {
        fun onSizeDeleted(tempSize: Long)
        fun onPathsDeleted(selectPaths: ArrayList<String>)
        fun onCancelled()
        fun onFinished()
    }

    // Ignores rapid repeated clicks before forwarding to the action.
    class ClickForwarder(val action: (View) -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            action(v)
        }
    }
}
