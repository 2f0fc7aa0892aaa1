/*
 * Scans installed Android packages with a shared ScanEngine and keeps scan results and an ignore
 * list as ThreatInfoList objects in PreferenceStore. scanApp depends on the engine that initEngine
 * creates, and releaseEngine closes it and clears it so the next scan builds a new one.
 * scanInBackground runs scanSingleApp on the io scheduler and delivers its list on the main
 * thread, while scanInstalledApps emits progress indices and appends hits to the shared threats
 * list. Stored entries are matched by package name for applications and by full file path
 * otherwise.
 */
package app.threat.scan

import android.app.Application
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.text.TextUtils
import app.activity.AppRuntime
import app.util.AppUtils
import app.util.FileUtils
import app.util.PreferenceStore
import app.threat.engine.ScanEngine
import app.device.util.ScanDatabase
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.data.ThreatInfoList
import com.ralvanix.assist.receiver.AppInstallReceiver
import java.io.File
import java.util.ArrayList
import java.util.zip.ZipFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

/**
 * 威胁扫描器，基于 ScanEngine 工作
 */
object ThreatScanner {

    interface ScanListener {
        fun onProgress(current: Int, total: Int, threatCount: Int)
        fun onResult(results: ArrayList<ThreatInfo>?)
    }

    /**
     * Null until initEngine runs and again after releaseEngine.
     */
    var engine: ScanEngine? = null
    var cacheDir: File? = null
    /**
     * Shared list that scanInstalledApps appends to and ScanObserver reports; while it is null,
     * hits are dropped and the threat count reads zero.
     */
    var threats: ArrayList<ThreatInfo>? = null
    /**
     * Checked between apps by scanInstalledApps; each new scan resets it to false.
     */
    var cancelled = false
    var disposable: Disposable? = null
    var app: Application? = AppRuntime.getInstance().application

    @JvmStatic
    fun isFileTrusted(threat: ThreatInfo): Boolean {
        // Any failure while resolving or checking the path counts as not trusted.
        return try {
            FileUtils.isTrusted(FileUtils.toFile(threat.fileFullPath))
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun addIgnored(threatInfo: ThreatInfo?) {
        if (threatInfo == null) return
        var list = PreferenceStore.getInstance().getObject(KEY_IGNORED) as ThreatInfoList?
        if (list == null) {
            list = ThreatInfoList()
        }
        if (list.list == null) {
            list.list = ArrayList()
        }
        // Re-ignoring an item that already matches leaves a single entry; new items go to the
        // front of the list.
        var exist = false
        list.list?.forEach {
            if (if (it.isApplication) it.packageName == threatInfo.packageName
                else it.fileFullPath == threatInfo.fileFullPath) {
                exist = true
            }
        }
        if (!exist) {
            list.list?.add(0, threatInfo)
        }
        // Written back even when nothing changed, which also stores a newly created empty list.
        PreferenceStore.getInstance().putObject(KEY_IGNORED, list)
    }

    @JvmStatic
    fun removeIgnored(threatInfo: ThreatInfo?) {
        if (threatInfo == null) return
        val list = PreferenceStore.getInstance().getObject(KEY_IGNORED) as ThreatInfoList?
        if (!AppUtils.notEmpty(list?.list)) return
        // When several entries match, index ends at the last match, and only that entry is
        // removed.
        var index = -1
        var i = 0
        list?.list?.forEach {
            if (if (it.isApplication) it.packageName == threatInfo.packageName
                else it.fileFullPath == threatInfo.fileFullPath) {
                index = i
            }
            i++
        }
        if (-1 != index) {
            list?.list?.removeAt(index)
        }
        PreferenceStore.getInstance().putObject(KEY_IGNORED, list)
    }

    /**
     * Returns only ignored items that are still present, meaning files that still exist and
     * packages still installed; stale entries stay stored but are not returned.
     */
    fun getIgnoredThreats(): ArrayList<ThreatInfo> {
        val result = ArrayList<ThreatInfo>()
        val list = PreferenceStore.getInstance().getObject(KEY_IGNORED) as ThreatInfoList? ?: return result
        list.list?.forEach {
            if (!it.isApplication) {
                if (FileUtils.exists(it.fileFullPath)) {
                    result.add(it)
                }
            } else if (AppInstallReceiver.isInstalled(it.packageName)) {
                result.add(it)
            }
        }
        return result
    }

    @JvmStatic
    fun saveScanResults(list: ArrayList<ThreatInfo>?, clear: Boolean) {
        // An empty list returns early, so clear has no effect in that case, while a null list
        // still lets clear wipe the stored results.
        if (list != null && list.isEmpty()) return
        var threatList: ThreatInfoList? = null
        val stored = PreferenceStore.getInstance().getObject(KEY_SCAN_RESULTS)
        threatList = if (stored != null) {
            stored as ThreatInfoList
        } else {
            ThreatInfoList()
        }
        if (threatList.list == null) {
            threatList.list = ArrayList()
        }
        if (clear) {
            threatList.list?.clear()
        }
        // The stored list grows as new threats are added, so duplicates within the new list are
        // added once; the order reverses at the front, e.g. stored [A] plus new [B, C] becomes [C,
        // B, A].
        list?.forEach { newThreat ->
            var exist = false
            threatList.list?.forEach { old ->
                if (if (old.isApplication) old.packageName == newThreat.packageName
                    else old.fileFullPath == newThreat.fileFullPath) {
                    exist = true
                }
            }
            if (!exist) {
                threatList.list?.add(0, newThreat)
            }
        }
        PreferenceStore.getInstance().putObject(KEY_SCAN_RESULTS, threatList)
    }

    fun scanApp(packageName: String?, appName: String?): ThreatInfo? {
        var file: File? = null
        // A missing or uninstalled package leaves file null, so nothing is scanned and null is
        // returned.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val pm = AppRuntime.getInstance().application.packageManager
                val ai = pm.getApplicationInfo(packageName!!, 0)
                file = File(ai.sourceDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val result = engine?.let { e ->
            var res = 0
            if (file != null && file.exists()) {
                // 只扫描包含清单文件的安装包
                var hasManifest: Boolean
                try {
                    // An unreadable or non-zip file counts as having no manifest, so the result
                    // stays 0.
                    hasManifest = ZipFile(file).use { zf -> null != zf.getEntry("AndroidManifest.xml") }
                } catch (ignore: Exception) {
                    hasManifest = false
                }
                if (hasManifest) {
                    // A positive return is treated as a detection and used as the row id in
                    // virusName.
                    res = e.scanFile(file, -1)
                }
            }
            res
        }

        if (file != null && result!! > 0) {
            try {
                val engineId = engine?.let {
                    // Reads the name from column index 1; if no row matches, the name is empty
                    // rather than null.
                    val c: Cursor = it.database.db.rawQuery(
                        "SELECT * FROM virusName WHERE _id=" + result, null)
                    var name = ""
                    if (c.moveToNext()) {
                        name = c.getString(1)
                    }
                    c.close()
                    name
                }
                if (engineId == null) return null
                return ThreatInfo(packageName, appName, file.absolutePath, engineId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Setup is skipped when an engine, a cache directory and an application are all present. If
     * init throws, the error is swallowed and ready stays unset.
     */
    fun initEngine() {
        if (engine != null && cacheDir != null && app != null) return
        val ctx = AppRuntime.getInstance().application
        app = ctx
        cacheDir = File(ctx.cacheDir.absolutePath)
        try {
            val e = ScanEngine()
            engine = e
            e.init(ctx, cacheDir)
            e.ready = true
        } catch (e: Throwable) {
        }
    }

    /**
     * Clears the engine's item lists, closes its database and deletes ScanDatabase.dbFile, then
     * nulls engine and cacheDir so that initEngine builds a new engine.
     */
    fun releaseEngine() {
        engine?.let { e ->
            e.pendingItems?.clear()
            e.loadedItems?.clear()
            e.database.close()
            ScanDatabase.dbFile?.delete()
        }
        engine = null
        cacheDir = null
    }

    fun scanInBackground(
        appInfo: ApplicationInfo,
        activity: BaseActivity?,
        fragment: BaseFragment?,
        listener: ScanListener?
    ) {
        initEngine()
        try {
            // The scan runs in the subscribe callback, so it executes on the io scheduler passed
            // to subscribeOn.
            var observable = Observable.create<Any> { emitter ->
                scanSingleApp(appInfo, emitter)
            }
            // An activity takes precedence over a fragment for lifecycle binding; with neither,
            // the scan is not bound to a lifecycle.
            if (activity != null) {
                observable = observable.compose(activity.lifecycleSignal())
            } else if (fragment != null) {
                observable = observable.compose(fragment.lifecycleSignal())
            }

            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(o: Any) {
                        // scanSingleApp emits one list, either empty or holding a single threat.
                        val list = o as ArrayList<ThreatInfo>
                        list.size
                        listener?.onResult(list)
                    }
                    override fun onError(e: Throwable) {
                        e.message
                    }
                    override fun onComplete() {
                        // The engine is released after each single-app scan, so the next call
                        // builds it again through initEngine.
                        releaseEngine()
                    }
                })
        } catch (e: Throwable) {
            // If building the chain throws, the listener still receives an empty result.
            listener?.onResult(ArrayList())
        }
    }

    fun scanSingleApp(appInfo: ApplicationInfo, emitter: ObservableEmitter<Any>) {
        val results = ArrayList<ThreatInfo>()
        val pkg = appInfo.packageName
        val name = appInfo.loadLabel(AppRuntime.getInstance().application.packageManager).toString()
        val threat = scanApp(pkg, name)
        if (threat != null) {
            results.add(threat)
        }
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * The total is set before any emission. Each app emits its zero-based index after it has been
     * scanned, e.g. three apps emit 0, 1, 2.
     */
    fun scanInstalledApps(total: Ref.IntRef, emitter: ObservableEmitter<Any>) {
        cancelled = false
        val installed = AppInstallReceiver.getInstalledApps()
        total.element = installed?.size ?: 0

        var current = 0
        if (installed != null) {
            for (app in installed) {
                // Cancellation is only noticed between apps, so the app being scanned finishes
                // first.
                if (cancelled) {
                    emitter.onComplete()
                    break
                }
                val threat = scanApp(app.packageName, app.appName)
                if (threat != null) {
                    threats?.add(threat)
                }
                emitter.onNext(current)
                current++
            }
        }
        emitter.onComplete()
    }

    /**
     * Preference keys for the stored scan results and the ignore list.
     */
    private const val KEY_SCAN_RESULTS = "scan_threat_info_list_new"
    private const val KEY_IGNORED = "ignore_threat_info_list_new"
}
