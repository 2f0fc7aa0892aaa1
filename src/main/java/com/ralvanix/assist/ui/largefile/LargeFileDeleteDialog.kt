package com.ralvanix.assist.ui.largefile

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.cache.garbage.FileOpener
import app.cache.garbage.TrashScanner
import app.dialog.base.BaseDialog
import app.storage2.StoragePaths
import app.util.FileUtils
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Deletes paths one by one, counting them; pictures, audio and videos are first copied into the
 * recycle bin. deleteListener then hears which were deleted (success: all of them), or that the
 * user cancelled.
 */
class LargeFileDeleteDialog : BaseDialog() {

    interface OnDeleteListener {
        fun onDeleteResult(success: Boolean, paths: List<String>)
        fun onCancel()
    }

    @JvmField
    var deleteListener: OnDeleteListener? = null

    @JvmField
    var paths: List<String> = ArrayList()

    private val deleted = ArrayList<String>()
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.dialog_large_file_delete

    override fun initView(view: View) {
        val progress = view.findViewById<TextView>(R.id.tv_delete_progress)
        progress.text = getString(R.string.large_file_deleting, 0, paths.size)
        view.findViewById<View>(R.id.btn_delete_cancel).setOnClickListener {
            disposable?.dispose()
            deleteListener?.onCancel()
            dismissAllowingStateLoss()
        }
        disposable = Observable.fromIterable(ArrayList(paths))
            .filter { delete(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deleted.add(it)
                progress.text = getString(R.string.large_file_deleting, deleted.size, paths.size)
            }, { finish() }, { finish() })
    }

    private fun finish() {
        deleteListener?.onDeleteResult(deleted.size == paths.size, ArrayList(deleted))
        dismissAllowingStateLoss()
    }

    private fun delete(path: String): Boolean {
        val file = File(path)
        if (FileOpener.isImage(path) || FileOpener.isAudio(path) || FileOpener.isVideo(path)) {
            if (!FileUtils.copyFile(file, File(StoragePaths.trashDir + File.separator + "7_____" + TrashScanner.encodePath(file.absolutePath)))) return false
            StoragePaths.createNoMediaFile()
        }
        return file.delete()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false
}
