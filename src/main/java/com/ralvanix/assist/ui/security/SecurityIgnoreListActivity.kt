package com.ralvanix.assist.ui.security

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.NetworkPermissionUtils
import app.scan.gate.AppUtils
import app.threat.scan.ThreatScanner
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.Security
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.news.weather.heart.eraser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The threats the user chose to ignore (Settings > ignore list). Each row shows the app or file
 * and the threat's name; "remove" takes it off the ignore list, so the next scan reports it again.
 */
class SecurityIgnoreListActivity : BaseActivity() {

    var adapter: IgnoreAdapter? = null

    override fun getLayoutId(): Int = R.layout.am

    override fun initContent(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.security_ignore_list)
        adapter = IgnoreAdapter()
        adapter?.onRemoveClick = { position ->
            if (!ClickUtils.isFastClick()) removeFromIgnored(position)
        }
        val rv = findViewById<RecyclerView>(com.ralvanix.assist.R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun loadData() {
        showList()
    }

    /** Reads the ignored threats off the main thread, then shows them. */
    fun showList() {
        lifecycleScope.launch {
            val securityList = AtomicReference<ArrayList<Security>?>(
                withContext(Dispatchers.IO) { ArrayList(NetworkPermissionUtils.getThreatList()) }
            )
            SecurityIgnoreListActivityShowListClosure1x2(this@SecurityIgnoreListActivity, securityList)
                .invoke(this)
            if (isFinishing) return@launch
            adapter?.setNewData(securityList.get() ?: ArrayList())
        }
    }

    private fun removeFromIgnored(position: Int) {
        val item = adapter?.getItem(position) ?: return
        AppUtils.logEvent2("Setting_IgnoreRisk_Remove_Click")
        ThreatScanner.removeIgnored(item.threatInfo)
        adapter?.data?.removeAt(position)
        adapter?.notifyItemRemoved(position)
    }

    /** Threat rows; the scan screen shows its found threats with "Ignore" in place of "Remove". */
    class IgnoreAdapter(private val actionText: Int = R.string.security_remove) :
        BaseQuickAdapter<Security, BaseViewHolder>(R.layout.item_security_ignore) {
        var onRemoveClick: ((Int) -> Unit)? = null

        override fun convert(helper: BaseViewHolder, item: Security) {
            val threat = item.threatInfo ?: return
            val icon = helper.getView<ImageView>(com.ralvanix.assist.R.id.iv_icon)
            if (threat.isApplication) {
                helper.setText(com.ralvanix.assist.R.id.tv_name, threat.appName ?: threat.packageName)
                icon?.setImageDrawable(AppInstallReceiver.getAppIcon(threat.packageName))
            } else {
                helper.setText(com.ralvanix.assist.R.id.tv_name, File(threat.fileFullPath).name)
                icon?.setImageResource(R.drawable.ic_file_threat)
            }
            helper.setText(com.ralvanix.assist.R.id.tv_desc, threat.virusName)
            helper.setText(com.ralvanix.assist.R.id.tv_remove, actionText)
            helper.getView<View>(com.ralvanix.assist.R.id.tv_remove)?.setOnClickListener {
                val position = helper.adapterPosition
                if (position != RecyclerView.NO_POSITION) onRemoveClick?.invoke(position)
            }
        }
    }
}
