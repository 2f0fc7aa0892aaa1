/*
 * Shows one image and lets the user delete it, move it into a trash folder, or, when opened in
 * trash mode, restore it. initView reads the path and modes from the launching intent and wires
 * the layout's controls to the companion-object handlers. Each handler does its file work in an
 * RxJava stream on the IO scheduler and handles the outcome on the main thread. Every success path
 * stores the path in resultImagePath and an operationType code, then calls finish, which turns
 * those two fields into the activity result. Moves and restores copy the file first and delete the
 * source only after the copy succeeds, so a failed copy leaves the file in place.
 */
package com.ralvanix.assist.ui.imageclean

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.activity.AppRuntime
import app.cache.garbage.ToastUtil
import app.cache.garbage.TrashScanner
import app.clean.core.feature.cleaner.TrashCleaner
import app.storage2.StoragePaths
import app.util.AppUtils
import app.util.ClickUtils
import app.util.FileUtils
import app.util.PreferenceStore

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog
import com.ralvanix.news.weather.heart.eraser.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

class ViewImageActivity : BaseActivity() {

    var mode: Int = 0 // 0 普通浏览  1 回收站
    /**
     * Prefix placed before the "_____" separator in trash file names by the move-to-trash paths.
     * It is read from the intent and defaults to 0.
     */
    var fileMode: Int = 0
    /**
     * Path of the shown file, or empty when the intent lacks it. Every delete, copy and restore
     * step works on this path.
     */
    var imagePath: String = ""
    /**
     * Stays empty until an operation succeeds. finish only sets a result when it is non-empty.
     */
    var resultImagePath: String = ""
    var operationType: Int = 0 // 0 移动到回收站  1 删除  2 恢复

    override fun getLayoutId(): Int {
        return R.layout.ax
    }

    override fun onPostInit() {
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        imagePath = intent.getStringExtra("intent_path_image_path") ?: ""
        mode = intent.getIntExtra("intent_param_mode", 0)
        fileMode = intent.getIntExtra("intent_param_filemode", 0)

        // Mode 0 hides the restore control and wires delete to the move-to-trash flow. Mode 1
        // shows restore and wires delete to permanent deletion. Any other mode leaves both
        // listeners unset.
        if (mode == 0) {
            findViewById<ConstraintLayout>(com.ralvanix.assist.R.id.cl_recover)?.visibility = View.GONE

            findViewById<TextView>(com.ralvanix.assist.R.id.tv_delete)?.text = getString(R.string.ix)
            findViewById<ConstraintLayout>(com.ralvanix.assist.R.id.cl_delete)?.setOnClickListener {
                onMoveToTrashClicked(this, it)
            }
        } else if (mode == 1) {
            findViewById<ConstraintLayout>(com.ralvanix.assist.R.id.cl_recover)?.visibility = View.VISIBLE

            findViewById<TextView>(com.ralvanix.assist.R.id.tv_delete)?.text =
                getString(R.string.b4k)
            findViewById<ConstraintLayout>(com.ralvanix.assist.R.id.cl_recover)?.setOnClickListener {
                onRecoverClicked(this, it)
            }
            findViewById<ConstraintLayout>(com.ralvanix.assist.R.id.cl_delete)?.setOnClickListener {
                onDeleteClicked(this, it)
            }
        }

        // File.lastModified returns 0 for a missing file or an empty path, so the title is then
        // whatever RomUtils.formatMinute makes of 0.
        titleBar?.setSubPageTitle(RomUtils.formatMinute(File(imagePath).lastModified()))

    }

    override fun finish() {
        // Backing out without a finished operation skips setResult, so the caller gets the default
        // RESULT_CANCELED with no data.
        if (!TextUtils.isEmpty(resultImagePath)) {
            val intent = Intent()
            intent.putExtra("INTENT_RESULT_IMAGE_PATH", resultImagePath)
            intent.putExtra("OPERATION_TYPE", operationType)
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    override fun bindClickListeners() {

    }

    /**
     * Loads through Glide's application-scoped request manager rather than one tied to this
     * activity. Any exception while building the request is printed and swallowed.
     */
    public override fun loadImage() {
        val imagePath = imagePath
        val iv: ImageView = findViewById(com.ralvanix.assist.R.id.ivPic) ?: return
        try {
            val options = RequestOptions()
                .placeholder(AppUtils.getRandomColor())
            Glide.with(AppRuntime.getInstance().application)
                .asDrawable()
                .load(imagePath)
                .apply(options)
                .into(iv)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    companion object {
        internal fun onDeleteClicked(activity: ViewImageActivity, view: View) {
            if (ClickUtils.isFastClick()) return

            // When the user has turned off the confirmation, deletion starts at once. Otherwise it
            // waits for the dialog's confirm callback.
            if (PreferenceStore.getInstance().getBoolean("image_clean_donot_disturb", false)) {
                val h = Observable.create(ObservableOnSubscribe<String> { emitter ->
                    deleteImageTask(activity, emitter)
                })
                // subscribeOn puts the file deletion on the IO scheduler, and observeOn brings
                // onDeleteDone back to the main thread, where it can touch the activity and call
                // finish.
                h.compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { onDeleteDone(activity, it) },
                    Consumer { logDeleteError(it) })
                return
            }

            val dialog = ImageCleanDeleteTipDialog()
            // The delete flow uses dialog mode 0, and the move flow uses mode 1.
            dialog.mode = 0
            dialog.setConfirmListener {
                val h = Observable.create(ObservableOnSubscribe<String> { emitter ->
                    deleteImageTask(activity, emitter)
                })
                h.compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { onDeleteDone(activity, it) },
                    Consumer { it.printStackTrace() })
            }
            // The dialog is shown only while isActivityGone is false, so a click that lands as the
            // activity goes away does nothing.
            if (!activity.isActivityGone) dialog.show(activity.supportFragmentManager, "")
        }

        private fun logDeleteError(ignore: Throwable) {
            ignore.printStackTrace()
        }

        /**
         * Deletes without making any trash copy. The stream emits and completes whatever
         * FileUtils.deleteFile returns.
         */
        internal fun deleteImageTask(activity: ViewImageActivity, emitter: ObservableEmitter<String>) {
            FileUtils.deleteFile(activity.imagePath)
            // The success handlers ignore the emitted string; it only signals completion.
            emitter.onNext("")
            emitter.onComplete()
        }

        private fun onDeleteDone(activity: ViewImageActivity, ignore: String) {
            ToastUtil.show(activity.getString(R.string.ads, 1))
            activity.resultImagePath = activity.imagePath
            activity.operationType = 1
            activity.finish()
        }

        internal fun onMoveToTrashClicked(activity: ViewImageActivity, view: View) {
            if (ClickUtils.isFastClick()) return

            if (PreferenceStore.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)) {
                val h = Observable.create(ObservableOnSubscribe<String> { emitter ->
                    moveToTrashTask(activity, emitter)
                })
                h.compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { onMoveToTrashDone(activity, it) },
                    Consumer { logMoveError(it) })
                return
            }

            val dialog = ImageCleanDeleteTipDialog()
            dialog.mode = 1
            dialog.setConfirmListener {
                // Runs the same copy-then-delete steps as moveToTrashTask, written inline for the
                // confirmed path, except that StoragePaths.createNoMediaFile is not called here.
                val h = Observable.create(ObservableOnSubscribe<String> { emitter ->
                    if (activity.mode != 1) {
                        try {
                            val oldFile = File(activity.imagePath)
                            val trashDir = StoragePaths.trashDir
                            TrashActivity.getEmptyLabel()
                            val encodePath = TrashScanner.encodePath(oldFile.absolutePath)
                            // Example: fileMode 2 and an encoded path E give trashDir/2_____E.
                            // restoreImageTask later splits the name on "_____" to take E back.
                            val file = File(trashDir + File.separator + activity.fileMode + "_____" + encodePath)
                            // A failed copy is turned into an exception, so the catch block
                            // returns before the original is deleted.
                            if (!FileUtils.copyFile(oldFile, file)) throw IOException("no trash copy of $oldFile")
                        } catch (ignore: Throwable) {
                            ignore.printStackTrace()
                            // tryOnError delivers the error only while the subscriber is still
                            // attached, instead of sending it to RxJava's global error handler.
                            emitter.tryOnError(ignore)
                            return@ObservableOnSubscribe
                        }
                    }
                    // The original is deleted only once its trash copy is made.
                    FileUtils.deleteFile(activity.imagePath)
                    emitter.onNext("")
                    emitter.onComplete()
                })
                h.compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                    // The success work is handed to runWhenResumed instead of being run directly.
                    // This path also shows an interstitial before finishing.
                    activity.runWhenResumed {
                        ToastUtil.show(activity.getString(R.string.ads, 1))
                        activity.resultImagePath = activity.imagePath
                        activity.operationType = 0
                        JunkAdUtil.showInterstitial(activity, "place_view_image", false)
                        activity.finish()

                    }
                }, Consumer { it.printStackTrace() })
            }
            if (!activity.isActivityGone) dialog.show(activity.supportFragmentManager, "")
        }

        /**
         * Used when the confirmation is skipped. In mode 1 the copy step is skipped and the file
         * is only deleted. In other modes it is first copied into the trash directory under the
         * fileMode prefix.
         */
        internal fun moveToTrashTask(activity: ViewImageActivity, emitter: ObservableEmitter<String>) {
            if (activity.mode != 1) {
                try {
                    val oldFile = File(activity.imagePath)
                    val trashDir = StoragePaths.trashDir
                    TrashActivity.getEmptyLabel()
                    val encodePath = TrashScanner.encodePath(oldFile.absolutePath)
                    val file = File(trashDir + File.separator + activity.fileMode + "_____" + encodePath)
                    if (!FileUtils.copyFile(oldFile, file)) throw IOException("no trash copy of $oldFile")
                    StoragePaths.createNoMediaFile()
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                    emitter.tryOnError(ignore)
                    return
                }
            }
            // The original is deleted only once its trash copy is made.
            FileUtils.deleteFile(activity.imagePath)
            emitter.onNext("")
            emitter.onComplete()
        }

        private fun onMoveToTrashDone(activity: ViewImageActivity, ignore: String) {
            ToastUtil.show(activity.getString(R.string.ads, 1))
            activity.resultImagePath = activity.imagePath
            activity.operationType = 0
            activity.finish()
        }

        private fun logMoveError(ignore: Throwable) {
            ignore.printStackTrace()
        }

        /**
         * Restore needs no confirmation dialog; it starts right after the fast-click check.
         */
        internal fun onRecoverClicked(activity: ViewImageActivity, view: View) {
            if (ClickUtils.isFastClick()) return

            val h = Observable.create(ObservableOnSubscribe<String> { emitter ->
                restoreImageTask(activity, emitter)
            })
            h.compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onRestoreDone(activity, it) },
                Consumer { logRestoreError(it) })
        }

        private fun logRestoreError(e: Throwable) {
            e.printStackTrace()
        }

        /**
         * Works out the original path from the trash file's name and copies the file back there.
         * Only after that copy succeeds does it delete the trash file and clear TrashCleaner's
         * cache.
         */
        internal fun restoreImageTask(activity: ViewImageActivity, emitter: ObservableEmitter<String>) {
            try {
                // A name containing ":" is decoded from its second piece when split on ":". Any
                // other name is decoded from its second piece when split on "_____". For example,
                // "3_____E" splits into [3, E], and E is decoded. A name with neither separator
                // has no second piece, so the IndexOutOfBoundsException is caught and passed to
                // tryOnError.
                val decodePath = if (File(activity.imagePath).name.split(":").size > 1) {
                    TrashScanner.decodePath(File(activity.imagePath).name.split(":")[1])
                } else {
                    TrashScanner.decodePath(File(activity.imagePath).name.split("_____")[1])
                }
                val oldFile = File(activity.imagePath)
                val newFile = File(decodePath)
                // copyFile writes to the decoded path. A false return aborts the task before the
                // trash file is deleted.
                if (!FileUtils.copyFile(oldFile, newFile)) throw IOException("no restored copy of $oldFile")
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
                emitter.tryOnError(ignore)
                return
            }
            // The trash copy is deleted only once the restore copy is made.
            FileUtils.deleteFile(activity.imagePath)
            TrashCleaner.clearCache()
            emitter.onNext("")
            emitter.onComplete()
        }

        /**
         * Unlike the other done handlers, this one shows its toast after finish, using a different
         * string resource.
         */
        private fun onRestoreDone(activity: ViewImageActivity, ignore: String) {
            activity.resultImagePath = activity.imagePath
            activity.operationType = 2
            activity.finish()
            ToastUtil.show(activity.getString(R.string.adu, 1))
        }
    }
}
