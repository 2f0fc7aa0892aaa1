package com.ralvanix.assist.ui.special.clean

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.garbage.NetworkPermissionUtils
import app.cleanup.rx.files.FileCleanPresenter
import app.cleanup.rx.files.FileDeleteConfirmListener
import app.event.MediaDeletedEvent
import app.activity.EventBus
import app.record.cache.CleanCache
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.ui.dialog.AppSpecialFileCalculateProgressDialog
import com.ralvanix.assist.ui.dialog.DeleteFileConfirmDialog
import com.ralvanix.news.weather.heart.eraser.R

/**
 * One category of App Cleaning (the media AppSpecialCleanPresenter hands on in
 * CleanCache.categoryItems), by app, to choose from: the chosen photos go to the recycle bin
 * (ImageCleanDeleteHelper), other files are deleted after a confirmation; save keeps the chosen
 * ones in the collect folders, send shares them. Extras: "extra_by_type" (the category, 1 images,
 * 2 videos, 3 files, 4 voice) and "extra_from".
 */
class AppSpecialMediaChooseActivity : BaseActivity(), ImageCleanDeleteHelper.DeleteCallback {

    @JvmField var fragment: AppSpecialMediaChooseFragment? = null
    @JvmField var deleteHelper: ImageCleanDeleteHelper? = null
    @JvmField var type = 0

    @JvmField var cl_save: View? = null
    @JvmField var cl_send: View? = null
    @JvmField var btnBottomDel: View? = null
    @JvmField var iv_save: ImageView? = null
    @JvmField var iv_send: ImageView? = null
    @JvmField var iv_delete: ImageView? = null
    @JvmField var tv_save: TextView? = null
    @JvmField var tv_send: TextView? = null
    @JvmField var tv_delete: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_app_special_media_choose

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("extra_by_type", 0)
        val names = intArrayOf(R.string.app_clean_images, R.string.app_clean_videos, R.string.app_clean_files, R.string.app_clean_voice)
        if (type in 1..4) titleBarView?.setSubPageTitle(names[type - 1])
        cl_save = findViewById(R.id.cl_save)
        cl_send = findViewById(R.id.cl_send)
        btnBottomDel = findViewById(R.id.btn_bottom_del)
        iv_save = findViewById(R.id.iv_save)
        iv_send = findViewById(R.id.iv_send)
        iv_delete = findViewById(R.id.iv_delete)
        tv_save = findViewById(R.id.tv_save)
        tv_send = findViewById(R.id.tv_send)
        tv_delete = findViewById(R.id.tv_delete)
        deleteHelper = ImageCleanDeleteHelper(this, this)

        val page = AppSpecialMediaChooseFragment()
        page.arguments = intent.extras
        page.mediaList = CleanCache.categoryItems?.let { ArrayList(it) }
        page.isSpecialSelection = true
        page.spanCount = type
        page.columnCount = type
        page.sortOrder = intent.getIntExtra("extra_from", 0)
        supportFragmentManager.beginTransaction().replace(R.id.fl_app_media_choose, page).commitNow()
        fragment = page
        page.showLoadingProgress(0)
    }

    override fun setClickListeners() {
        btnBottomDel?.setOnClickListener { delete() }
        cl_save?.setOnClickListener {
            val presenter = presenter() ?: return@setOnClickListener
            if (it.isSelected) {
                val dialog = AppSpecialFileCalculateProgressDialog()
                dialog.dataSource = presenter.selectionManager
                dialog.mediaType = type
                dialog.mode = 2
                dialog.cleaning = true
                dialog.show(supportFragmentManager, "")
            }
        }
        cl_send?.setOnClickListener {
            val presenter = presenter() ?: return@setOnClickListener
            if (it.isSelected) NetworkPermissionUtils.shareMedia(this, ArrayList(presenter.selectionManager.selectedList))
        }
    }

    private fun presenter(): FileCleanPresenter? = fragment?.presenter as FileCleanPresenter?

    private fun delete() {
        val presenter = presenter() ?: return
        if (presenter.selectionManager.selectedList.isEmpty()) return
        if (type == 1) {
            deleteHelper?.showDialog()
            return
        }
        val dialog = DeleteFileConfirmDialog()
        dialog.listener = FileDeleteConfirmListener(presenter)
        dialog.show(supportFragmentManager, DeleteFileConfirmDialog::class.java.canonicalName)
    }

    // ---- ImageCleanDeleteHelper.DeleteCallback: the chosen photos ----

    override fun getDeletePaths(): ArrayList<String> =
        presenter()?.selectionManager?.selectedList?.mapTo(ArrayList()) { it.path } ?: ArrayList()

    override fun onPathsDeleted(pathes: ArrayList<String>) {
        val deleted = presenter()?.selectionManager?.selectedList?.filter { it.path in pathes } ?: return
        if (deleted.isNotEmpty()) {
            EventBus.instance.post(MediaDeletedEvent(ArrayList<Media>(deleted), 0, true))
        }
    }
}
