package com.ralvanix.assist.ui.special.clean

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.cleanup.media.store.MediaCollectStore
import app.special.clean.ui.AppSpecialCleanPresenter
import app.special.clean.ui.AppSpecialCleanView
import app.special.clean.ui.CleanDialogCallback
import app.util.SizeFormatter
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.AppSpecialTrash
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * App Cleaning: the scan of the chat apps' own folders (AppSpecialCleanPresenter, started once the
 * kept media are read) shows their junk, which Clean removes on the result page, and their media
 * by category, each opening the list to choose from. Extra "extra_pkg_name" narrows it to one app.
 */
class AppSpecialCleanNewActivity : BaseActivity(), AppSpecialCleanView {

    @JvmField var presenter: AppSpecialCleanPresenter? = null
    @JvmField var scanning = true
    private val destroyed = BehaviorSubject.create<Boolean>()

    /** The category rows: view id, category, its name. */
    private val categories = arrayOf(
        intArrayOf(R.id.tv_app_clean_images, 1, R.string.app_clean_images),
        intArrayOf(R.id.tv_app_clean_videos, 2, R.string.app_clean_videos),
        intArrayOf(R.id.tv_app_clean_files, 3, R.string.app_clean_files),
        intArrayOf(R.id.tv_app_clean_voice, 4, R.string.app_clean_voice)
    )

    override fun getLayoutId(): Int = R.layout.activity_app_special_clean

    override fun initPresenter() {
        presenter = AppSpecialCleanPresenter(this, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBarView?.setSubPageTitle(R.string.app_clean_title)
        intent.getStringExtra("extra_pkg_name")?.let { presenter?.setTargetPkgName(it) }
        presenter?.subscribeEvents()
    }

    override fun setClickListeners() {
        for (category in categories) {
            findViewById<TextView>(category[0]).setOnClickListener {
                if (!scanning) presenter?.onCategorySelected(category[1])
            }
        }
        findViewById<CheckBox>(R.id.cb_app_clean_junk).setOnCheckedChangeListener { _, checked ->
            presenter?.setAllSelected(0, checked)
        }
        findViewById<Button>(R.id.btn_app_clean).setOnClickListener {
            val p = presenter ?: return@setOnClickListener
            if (p.getSelectedSize() > 0) {
                p.prepareCleanResult()
                p.removeSelectedTrash()
            }
        }
    }

    override fun initData() {
        MediaCollectStore.getInstance().start()
    }

    override fun onBackPressed() {
        if (scanning) {
            val dialog = CommonDialog().setContent(getString(R.string.app_clean_quit))
            dialog.confirmTextResId = R.string.app_clean_leave
            dialog.cancelTextResId = R.string.app_clean_stay
            dialog.callback = CleanDialogCallback(this)
            if (!isActivityFinishing()) {
                dialog.show(supportFragmentManager, "app_clean_quit")
            }
            return
        }
        finish()
    }

    override fun onDestroy() {
        destroyed.onNext(true)
        super.onDestroy()
    }

    // ---- AppSpecialCleanView ----

    private fun showCategory(type: Int, size: Long, items: List<Media>) {
        val category = categories[type - 1]
        findViewById<TextView>(category[0]).text = getString(
            R.string.app_clean_category, getString(category[2]),
            SizeFormatter.toSizeInfo(size).toText(), items.size
        )
    }

    override fun setCategory1(size: Long, items: List<Media>) = showCategory(1, size, items)

    override fun setCategory2(size: Long, items: List<Media>) = showCategory(2, size, items)

    override fun setCategory3(size: Long, items: List<Media>) = showCategory(3, size, items)

    override fun setCategory4(size: Long, items: List<Media>) = showCategory(4, size, items)

    override fun setTotalSize(size: Long) {
        findViewById<TextView>(R.id.tv_app_clean_size).text = SizeFormatter.toSizeInfo(size).toText()
    }

    override fun setSelectedSize(size: Long) {
        findViewById<Button>(R.id.btn_app_clean).text =
            getString(R.string.app_clean_btn, SizeFormatter.toSizeInfo(size).toText())
    }

    override fun showTrashList(totalSize: Long, trashList: List<AppSpecialTrash>) {
        findViewById<CheckBox>(R.id.cb_app_clean_junk).text =
            getString(R.string.app_clean_junk, SizeFormatter.toSizeInfo(totalSize).toText())
    }

    override fun refreshList() {
        val p = presenter ?: return
        setSelectedSize(p.getSelectedSize())
        findViewById<Button>(R.id.btn_app_clean).isEnabled = !scanning && p.getSelectedSize() > 0
        findViewById<CheckBox>(R.id.cb_app_clean_junk).isChecked = p.getTrashList().any { it.isSelected }
    }

    override fun finishScan() {
        scanning = false
        findViewById<TextView>(R.id.tv_app_clean_status).text =
            getString(R.string.app_clean_free, presenter?.getFreeSpaceText())
        refreshList()
    }

    override fun getActivity(): Activity = this

    override fun lifecycleEvent(): Observable<*> = destroyed
}
