/*
 * Base for scanners that walk storage in the background and post each visited directory path on
 * the event bus. observe checks storage permission, pushes view state 0 or 1 to the softly held
 * view, then, while active, clears the shared TrashScanner flags and runs scanDirectories on the
 * io scheduler. The walk ends on cancellation, exhaustion or error, and its single result is
 * ignored. Subclasses supply startScan, restoreState and saveState.
 */
package app.cleanup.rx

import android.app.Activity
import android.content.Context
import app.activity.AppRuntime
import app.activity.EventBus
import app.activity.ModelSource
import app.storage2.StoragePaths
import app.cache.garbage.PermissionUtils
import app.event.PathEvent
import app.scan.gate.AppUtils
import app.cache.garbage.TrashScanner
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.SoftReference
import java.util.Stack

abstract class SoftScanner(
    context: Context,
    view: ScannerView
) {
    /**
     * Held softly so the scanner does not keep the view alive; every use null-checks get().
     */
    var viewReference: SoftReference<ScannerView> = SoftReference<ScannerView>(view)
    // 使用应用级 Context，而非传入的 context
    var context: Context = AppRuntime.getInstance().context
    var subscription: Disposable? = null

    var enabled: Boolean = false
    var active: Boolean

    var viewState = 0
    var timestamp: Long = 0

    init {
        active = true
    }

    open fun observe() {
        if (!PermissionUtils.hasStoragePermission()) {
            viewState = 0
            val viewRef = viewReference.get()
            viewRef?.setViewState(viewState)
            return
        }
        viewState = 1
        val view = viewReference.get()
        view?.setViewState(viewState)

        if (active) {
            val helper = TrashScanner.getInstance()
            // Resetting cancelled is needed, since the walk checks it on each pop and a leftover
            // true from an earlier scan would stop it at once.
            helper.cancelled = false
            helper.scanning = false

            Observable.create<Any> { emitter -> scanDirectories(emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoopConsumer, ErrorLogConsumer)
        }
    }

    fun postEvent(event: Any) {
        // Events are dropped while active is false.
        if (active) {
            EventBus.Holder.instance.post(event)
        }
    }

    abstract fun startScan()

    abstract fun restoreState()

    abstract fun saveState()

    interface ScannerView : ModelSource<SoftScanner> {
        fun getActivity(): Activity?
        fun setViewState(state: Int)

        fun setProgress(progress: Int)
    }

    companion object {

        private fun scanDirectories(emitter: ObservableEmitter<Any>) {
            val helper = TrashScanner.getInstance()
            try {
                // An explicit stack gives a depth-first walk without recursion; files are pushed
                // too but are only name-checked, since only directories are expanded.
                val stack = Stack<File>()
                val root = File(StoragePaths.rootPath)
                if (root.exists()) {
                    stack.add(root)
                    while (stack.size > 0) {
                        val dir = stack.pop()
                        // Checked after each pop, so cancellation takes effect before the next
                        // directory is listed.
                        if (helper.cancelled) break
                        if (AppUtils.hasPrefix(dir.name, ".")) {
                            continue
                        }

                        if (dir.isDirectory) {
                            try {
                                // Pauses 100 ms per directory, so walking 50 directories takes at
                                // least 5 seconds.
                                Thread.sleep(100)
                            } catch (err: Throwable) {
                                err.printStackTrace()
                            }

                            val path = dir.absolutePath
                            EventBus.Holder.instance.post(PathEvent(path))
                            // listFiles returns null when a directory cannot be read; such a
                            // directory is skipped and the walk goes on.
                            for (file in dir.listFiles() ?: continue) {

                                stack.add(file)
                            }
                        }
                    }
                }
            } catch (err: Throwable) {
                err.printStackTrace()
            }
            // Reached after a finished, cancelled or failed walk alike, since every Throwable is
            // caught above.
            emitter.onNext(true)
            emitter.onComplete()

        }
    }
}
