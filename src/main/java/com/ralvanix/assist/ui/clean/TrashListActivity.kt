package com.ralvanix.assist.ui.clean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trash.TrashDialogListener
import app.trash.TrashManager
import app.trash.TrashView
import app.trash.adapters.TrashGroupAdapter
import app.util.SizeFormatter
import app.util.size.SizeInfo
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.CommonDialog
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.news.weather.heart.eraser.R

/**
 * The junk list: scans on open (TrashManager), shows the total in the header and the junk by
 * group, all selected (an app's cache opens into its cache types, ChildDetailListener); the user
 * unticks what to keep, and Clean opens the clean screen (TrashCleanAnimationActivity) on the
 * rest. Leaving with junk still listed asks first (TrashDialogListener). Extras: "extra_from"
 * (where the user came from) and "is_first_risk_scaning", both handed on to the clean screen.
 */
class TrashListActivity : BaseActivity(), TrashView {

    @JvmField var presenter: TrashManager? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var layoutManager: LinearLayoutManager? = null
    /** Scroll offsets of the first row at which the floating size shows and the header fades. */
    @JvmField var topOffset = 0
    @JvmField var bottomOffset = 0
    /** The first row's last abs(top), kept by HeaderScrollListener between scroll events. */
    @JvmField var pendingScanCount = 0
    @JvmField var statusColor = 0
    @JvmField var headerLayout: View? = null

    @JvmField var extraFrom = 0
    @JvmField var isFirstRiskScan = false
    private var adapter: TrashGroupAdapter? = null
    private var cleaned = false

    override fun getLayoutId(): Int = R.layout.activity_trash_list

    override fun initPresenter() {
        presenter = TrashManager.getInstance().also { it.attach(this) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        extraFrom = intent.getIntExtra("extra_from", 0)
        isFirstRiskScan = intent.getBooleanExtra("is_first_risk_scaning", false)
        trackEvent("JunkFile_Scan_Show_From_$extraFrom")
        statusColor = ContextCompat.getColor(this, R.color.c9)
        setStatusBarColor(R.color.c9)
        titleBarView?.setBackgroundColorResource(statusColor)
        titleBarView?.setSubPageTitle(R.string.trash_list_title)
        headerLayout = findViewById(R.id.trash_header)
        headerLayout?.setBackgroundColor(statusColor)
        headerLayout?.post {
            headerLayout?.let {
                topOffset = it.height
                bottomOffset = it.height / 2
            }
        }
        layoutManager = LinearLayoutManager(this)
        adapter = TrashGroupAdapter().apply {
            onGroupChecked = { group, selected ->
                presenter?.onGroupSelectChanged(group, selected)
                refreshList()
            }
            onChildChecked = { _, child, selected ->
                presenter?.onChildSelectChanged(child, selected)
                refreshList()
            }
            detailCallback = ChildDetailListener(this, this@TrashListActivity)
        }
        findViewById<RecyclerView>(R.id.trash_list).apply {
            layoutManager = this@TrashListActivity.layoutManager
            adapter = this@TrashListActivity.adapter
            addOnScrollListener(HeaderScrollListener(this@TrashListActivity))
        }
    }

    override fun setClickListeners() {
        findViewById<Button>(R.id.btn_trash_clean).setOnClickListener { onCleanButtonClick() }
    }

    override fun initData() {
        presenter?.startScanWithDelay(headerLayout, SizeFormatter.toSizeInfo(0L), 0L)
    }

    private fun onCleanButtonClick() {
        val p = presenter ?: return
        when {
            cleaned || (!p.isScanning && p.groups.isEmpty()) -> exitToMain()
            !p.isScanning && p.totalSize == 0L && p.groups.isEmpty() -> initData()
            else -> p.onCleanClick()
        }
    }

    override fun onBackPressed() {
        val p = presenter
        if (p != null && !cleaned && !p.isScanning && !p.isCleaning && p.groups.isNotEmpty()) {
            trackEvent("JunkFile_Scanresult_QuikDialoge_Show")
            val dialog = CommonDialog().setContent(getString(R.string.trash_quit_message))
            dialog.cancelTextResId = R.string.trash_quit
            dialog.confirmTextResId = R.string.trash_continue
            dialog.callback = TrashDialogListener(this)
            if (!isActivityFinishing()) {
                dialog.show(supportFragmentManager, "trash_quit")
            }
            return
        }
        if (p != null && p.isScanning) {
            p.cancelled = true
        }
        exitToMain()
    }

    /** Leaves the junk screen back to the home screen below it. */
    fun exitToMain() {
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        presenter?.detach(this)
        super.onDestroy()
    }

    // ---- TrashView ----

    override fun getActivity(): Activity = this

    override fun showStart() {
        findViewById<TextView>(R.id.tv_trash_status).setText(R.string.trash_scanning)
        findViewById<Button>(R.id.btn_trash_clean).isEnabled = false
    }

    override fun hideLoading() {
        findViewById<TextView>(R.id.tv_trash_status).text = ""
    }

    override fun showSizeSummary(totalSize: Long, groupCount: Int, cacheSize: SizeInfo?, residualSize: SizeInfo?) {
        showHeaderSize(totalSize)
    }

    private fun showHeaderSize(size: Long) {
        val info = SizeFormatter.toSizeInfo(size)
        val text = info.toText()
        findViewById<TextView>(R.id.tv_trash_size).text = text.removeSuffix(info.unit)
        findViewById<TextView>(R.id.tv_trash_unit).text = info.unit
    }

    override fun refreshList() {
        val p = presenter ?: return
        adapter?.groups = p.groups
        adapter?.notifyDataSetChanged()
        val chosen = SizeFormatter.toSizeInfo(p.chooseSize).toText()
        findViewById<TextView>(R.id.trash_choose_size_float).text = getString(R.string.trash_selected, chosen)
        if (!cleaned && !p.isScanning && p.groups.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_trash_status).text = getString(R.string.trash_selected, chosen)
            val button = findViewById<Button>(R.id.btn_trash_clean)
            button.text = getString(R.string.trash_clean_btn, chosen)
            button.isEnabled = p.chooseSize > 0L
        }
    }

    override fun showConfirm() {
        findViewById<View>(R.id.trash_empty).visibility = View.GONE
        refreshList()
    }

    override fun showCancel() {
        findViewById<Button>(R.id.btn_trash_clean).isEnabled = false
    }

    override fun showRetry() {
        findViewById<TextView>(R.id.tv_trash_status).setText(R.string.trash_failed)
        findViewById<Button>(R.id.btn_trash_clean).apply {
            setText(R.string.trash_retry)
            isEnabled = true
            setOnClickListener {
                setClickListeners()
                initData()
            }
        }
    }

    override fun showDialog(groupCount: Int, childCount: Int, totalString: String?, totalUnit: String?) {
        findViewById<TextView>(R.id.tv_trash_status).text =
            getString(R.string.trash_selected, (totalString ?: "") + (totalUnit ?: ""))
    }

    override fun showEmpty() {
        findViewById<View>(R.id.trash_empty).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_trash_status).setText(R.string.trash_empty)
        findViewById<Button>(R.id.btn_trash_clean).apply {
            setText(R.string.trash_done)
            isEnabled = true
        }
    }

    /** The presenter has handed over the selected paths: the clean screen deletes them. */
    override fun onCleanStart() {
        startActivity(Intent(this, TrashCleanAnimationActivity::class.java)
            .putExtra("extra_from", extraFrom)
            .putExtra("intent_trash_result_size", presenter?.chooseSize ?: 0L)
            .putExtra("is_first_risk_scaning", isFirstRiskScan))
        finish()
    }

    override fun onCleanDone() {
        val p = presenter ?: return
        cleaned = true
        val done = SizeFormatter.toSizeInfo(p.cleanResult).toText()
        trackEvent("JunkFile_Clean_Done")
        showHeaderSize(p.remainingSize)
        findViewById<TextView>(R.id.tv_trash_status).text = getString(R.string.trash_cleaned, done)
        findViewById<Button>(R.id.btn_trash_clean).apply {
            setText(R.string.trash_done)
            isEnabled = true
        }
    }

    override fun showProgress(progress: Int) {
        findViewById<TextView>(R.id.tv_trash_status).text = getString(R.string.trash_progress, progress)
    }

    override fun hideProgress() {
    }

    companion object {
        /** Shows the presenter's totals again after a change the list made itself. */
        @JvmStatic
        fun refreshSummary(activity: TrashListActivity) {
            val p = activity.presenter ?: return
            p.updateChooseSize()
            activity.refreshList()
        }

        /** Takes child out of group (and the group off the list once empty), sizes included. */
        @JvmStatic
        fun removeChild(activity: TrashListActivity, group: TrashGroup, child: TrashChild, groupIndex: Int, childIndex: Int) {
            val p = activity.presenter ?: return
            if (group.childList.remove(child)) {
                group.totalSize -= child.size
                p.totalSize -= child.size
                p.remainingSize -= child.size
            }
            if (group.childList.isEmpty()) {
                p.groups.remove(group)
            }
            p.updateChooseSize()
            activity.refreshList()
        }
    }
}
