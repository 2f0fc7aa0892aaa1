/*
 * Lists installed apps whose installer source is not whitelisted, and launches an app when its row
 * is tapped. initContent creates the adapter and attaches it to the RecyclerView. loadData filters
 * the apps on an IO thread and hands the result to the adapter on the main thread. If no adapter
 * exists by then, the result is dropped.
 */
package com.ralvanix.assist.ui.security

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.file.MimeTypeUtils
import app.cache.garbage.GarbageWhiteList
import app.util.ClickUtils
import app.util.PreferenceStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvanix.assist.adapter.SecurityRiskAdapter
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.AppInfo
import com.ralvanix.assist.data.net.model.InstallerWhiteListModel
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class SecurityRiskListActivity : BaseActivity() {
    var adapter: SecurityRiskAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.am
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.blx)
        adapter = SecurityRiskAdapter()
        // Repeated taps within ClickUtils' fast-click window are ignored, so a double tap does not
        // launch an app twice.
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (ClickUtils.isFastClick()) return@OnItemClickListener
            // The nullable cast means a missing entry passes a null package name to
            // MimeTypeUtils.launch.
            val info = adapter?.data?.get(position) as AppInfo?
            MimeTypeUtils.launch(this, info?.packageName)
        })
        findViewById<RecyclerView>(com.ralvanix.assist.R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.ralvanix.assist.R.id.rv).adapter = adapter
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
        Observable.create(ObservableOnSubscribe<List<AppInfo>> { emitter ->
            val all = AppInstallReceiver.getInstalledApps()
            val riskApps = ArrayList<AppInfo>()
            // A null installed-app list yields an empty riskApps, so the adapter is still given an
            // empty list.
            if (all != null) {
                val installerWhiteListModel = PreferenceStore.getInstance()
                    .getObject("Installer_White_List") as InstallerWhiteListModel?
                for (i in all) {
                    // A saved InstallerWhiteListModel wins; GarbageWhiteList is consulted only
                    // when none is stored, and the choice is made once for all apps.
                    if (installerWhiteListModel != null) {
                        if (!installerWhiteListModel.data.contains(i.from)) {
                            riskApps.add(i)
                        }
                    } else {
                        if (!GarbageWhiteList.whiteList.contains(i.from)) {
                            riskApps.add(i)
                        }
                    }
                }
            }
            for (i in riskApps) {
                // Icons are held weakly and may have been collected, so only apps whose icon is
                // missing or cleared are reloaded.
                if (i.icon?.get() != null) {
                    continue
                }
                i.icon = WeakReference(AppInstallReceiver.getAppIcon(i.packageName))
            }
            // The stream emits exactly one list, then completes.
            emitter.onNext(riskApps)
            emitter.onComplete()
        })
            .compose(bindToLifecycle<List<AppInfo>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<AppInfo>> { appInfos -> adapter?.setNewData(appInfos) }, Consumer<Throwable> { throwable -> throwable.message })
    }
}
