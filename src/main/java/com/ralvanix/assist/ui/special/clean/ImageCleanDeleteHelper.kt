/*
 * Runs image deletion behind a confirmation step, with its dialogs tied to the host activity. The
 * constructor registers the helper as a lifecycle observer and builds a tip dialog whose confirm
 * action builds and shows a progress dialog. showDialog skips the tip when a stored do-not-disturb
 * flag is set. The progress dialog reads the paths from the callback, adds each reported size to
 * deletedSize, and passes deleted paths back to the callback. When it finishes, it shows an
 * interstitial once the activity is resumed.
 */
package com.ralvanix.assist.ui.special.clean

import androidx.lifecycle.LifecycleObserver
import app.scan.gate.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteProgressDialog
import com.ralvanix.assist.ui.dialog.ImageCleanDeleteTipDialog

class ImageCleanDeleteHelper(
    private val context: BaseActivity,
    private val callback: DeleteCallback
) : LifecycleObserver {

    /**
     * Running sum of the sizes reported by onSizeDeleted; nothing shown here resets it, so it
     * keeps growing across repeated runs.
     */
    private var deletedSize = 0L

    fun isActivityFinishing(): Boolean {
        return context.isFinishing
    }

    interface DeleteCallback {
        fun getDeletePaths(): ArrayList<String>
        fun onPathsDeleted(pathes: ArrayList<String>)
    }

    private var tipDialog: ImageCleanDeleteTipDialog? = null
    private var progressDialog: ImageCleanDeleteProgressDialog? = null


    init {
        val mediaToDeletePaths = arrayListOf<String>()
        context.lifecycle.addObserver(this)
        tipDialog = ImageCleanDeleteTipDialog()
        tipDialog?.mode = 1
        tipDialog?.setCancelListener {
            AppUtils.logEvent2("PictureCleanup_Gallery_Dialog_Cancel_Click")

        }
        tipDialog?.setConfirmListener {
            AppUtils.logEvent2("PictureCleanup_Gallery_Dialog_Confirm_Click")
            initProgressDialog()
            if (!isActivityFinishing()) {
                progressDialog?.show(context.supportFragmentManager, "")
            }

        }


    }

    /**
     * Replaces any earlier progress dialog and reads the paths from the callback at build time. On
     * the tip path, showDialog builds one instance and the confirm action builds another, and the
     * second is the one shown, with the paths as they are at confirm time.
     */
    private fun initProgressDialog() {

        progressDialog = ImageCleanDeleteProgressDialog()
        progressDialog?.withMode(
            2,
            8
        )


        progressDialog?.setImageData(callback.getDeletePaths(),
            object : ImageCleanDeleteProgressDialog.StatusCallback {
                override fun onSizeDeleted(size: Long) {
                    deletedSize += size
                }

                override fun onPathsDeleted(pathes: ArrayList<String>) {
                    callback.onPathsDeleted(pathes)
                }

                override fun onFinished() {
                    context.runWhenResumed {
                        // Chooses the ad placement by whether the activity's TAG contains the
                        // chooser activity's name.
                        if (context.TAG.contains("AppSpecialMediaChooseActivity")) {
                            JunkAdUtil.showInterstitial(context, "AppBack_Result_Insert", false)
                        } else {
                            JunkAdUtil.showInterstitial(context, "place_image_delete", false)
                        }
                    }
                }

                override fun onCancelled() {}

            })


    }


    fun showDialog() {
        // The flag defaults to false, so the tip dialog is shown unless the preference was set to
        // true.
        val hasDonotDistrub = PreferenceStore.getInstance()
            .getBoolean("image_move_to_trash_donot_disturb", false)
        initProgressDialog()
        if (hasDonotDistrub) {
            //不再提醒，不再显示提示框，直接开始清理

            if (!isActivityFinishing()) {
                progressDialog?.show(context.supportFragmentManager, "")
            }
        } else {
            if (!isActivityFinishing()) {
                tipDialog?.show(context.supportFragmentManager, "")
            }

        }

    }


}
