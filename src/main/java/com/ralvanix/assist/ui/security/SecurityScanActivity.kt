package com.ralvanix.assist.ui.security

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.ActivityNavigator
import app.threat.scan.ScanObserver
import app.threat.scan.ThreatScanner
import app.util.ClickUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.Security
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The Safety Check (home entry and ball status 3): scans the installed apps with ThreatScanner
 * while the progress counts up. The threats found that are not on the ignore list are kept as the
 * last scan's result (the home ball asks for a safety check while any is left) and listed, each
 * with "Ignore"; "Check risky apps" then opens the risky-app list. With no threat that list opens
 * at once.
 */
class SecurityScanActivity : BaseActivity(), ThreatScanner.ScanListener {

    @JvmField var isScanning = true
    private var adapter: SecurityIgnoreListActivity.IgnoreAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_security_scan

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBarView?.setSubPageTitle(R.string.amx)
        adapter = SecurityIgnoreListActivity.IgnoreAdapter(R.string.security_ignore)
        adapter?.onRemoveClick = { position ->
            if (!ClickUtils.isFastClick()) ignore(position)
        }
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun setClickListeners() {
        findViewById<View>(R.id.tv_next).setOnClickListener { openRiskListAndFinish() }
    }

    override fun initData() {
        ThreatScanner.threats = ArrayList()
        val total = Ref.IntRef()
        Observable.create<Any> { emitter ->
            ThreatScanner.initEngine()
            ThreatScanner.scanInstalledApps(total, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ScanObserver(this, total))
    }

    override fun onProgress(current: Int, total: Int, threatCount: Int) {
        val bar = findViewById<ProgressBar>(R.id.pb_scan)
        bar.max = total
        bar.progress = current + 1
        findViewById<TextView>(R.id.tv_scan_progress).text =
            getString(R.string.security_scan_progress, current + 1, total)
        showThreatCount(threatCount)
    }

    override fun onResult(results: ArrayList<ThreatInfo>?) {
        isScanning = false
        // A scan cut short by leaving the screen keeps the last full scan's result.
        if (isDestroyedOrFinishing()) return
        val ignored = ThreatScanner.getIgnoredThreats()
        val found = results.orEmpty().filter { threat -> ignored.none { sameThreat(it, threat) } }
        keepResults(found)
        if (found.isEmpty()) {
            openRiskListAndFinish()
            return
        }
        showThreatCount(found.size)
        adapter?.setNewData(found.map { Security(threatInfo = it) })
        findViewById<View>(R.id.tv_next).visibility = View.VISIBLE
    }

    /** Puts the threat on the ignore list; it is no longer part of the last scan's result. */
    private fun ignore(position: Int) {
        val item = adapter?.getItem(position) ?: return
        ThreatScanner.addIgnored(item.threatInfo)
        adapter?.data?.removeAt(position)
        adapter?.notifyItemRemoved(position)
        val left = adapter?.data.orEmpty().mapNotNull { it.threatInfo }
        keepResults(left)
        showThreatCount(left.size)
    }

    /** Stores the threats still to be handled; none empties the store (a null list does that). */
    private fun keepResults(threats: List<ThreatInfo>) {
        ThreatScanner.saveScanResults(if (threats.isEmpty()) null else ArrayList(threats), true)
    }

    private fun showThreatCount(count: Int) {
        findViewById<TextView>(R.id.tv_threat_count).text = getString(R.string.security_scan_threats, count)
    }

    private fun sameThreat(a: ThreatInfo, b: ThreatInfo): Boolean =
        if (a.isApplication) a.packageName == b.packageName else a.fileFullPath == b.fileFullPath

    private fun openRiskListAndFinish() {
        ActivityNavigator.openShieldPage(this)
        finish()
    }

    override fun onDestroy() {
        // A running scan stops at its next app.
        if (isScanning) ThreatScanner.cancelled = true
        super.onDestroy()
    }
}
