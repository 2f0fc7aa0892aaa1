/*
 * Shows at most one recommendation banner, choosing the first feature in a priority list whose
 * display rule and current device state allow it. setListData stores the host activity and click
 * listener, then starts showRecommend, which walks the list by index. Quick checks run on the
 * calling thread through isFunctionAvailable; the data-usage, duplicate-picture and
 * app-specific-clean checks run on an IO thread and report back on the main thread. A failed check
 * moves on to the next index, and running past the end hides the view. A passing check has
 * setViewString fill the icon and texts and makes the view visible; a click then reports the shown
 * type and any chosen package to the listener.
 */
package com.ralvanix.assist.ui.view

import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.constants.AppSpecialClean
import com.ralvanix.assist.data.net.model.SocialAppListAllConfigModel
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.news.weather.heart.eraser.R

import app.activity.AppRuntime
import app.storage2.StoragePaths
import app.util.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.SizeFormatter
import core.shared.app.ext.tools.logBehaviorEvent
import core.shared.app.helper.AppInfoUtils
import app.cache.garbage.AppTrashLoader
import app.cache.garbage.DuplicateFileFinder
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.PermissionUtils
import app.cache.garbage.SocialAppListTypeRef

import com.alibaba.fastjson.JSON

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * Accepts a null context by falling back to the application from AppRuntime. The activity used for
 * lifecycle binding and for some strings is supplied later through setListData.
 */
class FunctionRecommendedView(context: Context?, attrs: AttributeSet? = null) :
    ConstraintLayout(context ?: AppRuntime.getInstance().application, attrs), View.OnClickListener {
    /**
     * Receives the click callback; it stays null until setListData, and until then clicks are only
     * logged.
     */
    private var listener: RecommendClickListener? = null
    /**
     * Host activity. When it is finishing, both showing and checking stop; its lifecycle bounds
     * the background checks, and it supplies the texts of the datamonitor, pictureclean and
     * appspecialclean banners.
     */
    private var activity: BaseActivity? = null
    /**
     * Type reported on click and in the click event. setViewString overwrites it each time a
     * banner is filled, so before that a click reports this default.
     */
    private var bannerType: String = "wifisafety"
    /**
     * Set only by the appspecialclean check and empty until then; it is passed to the listener on
     * click.
     */
    private var appPackageName: String = ""
    private var appName: String = ""
    /**
     * Icon for the chosen app from AppSpecialClean; null makes setViewString use a generic
     * drawable.
     */
    private var appIconId: Int? = null
    /**
     * Sum of the chosen app's trash entry sizes, passed to SizeFormatter.formatSize to build the
     * description.
     */
    private var appSize: Long = 0
    
    init {
        try {
            // Inflation errors are caught and only printed, so child views may be missing; every
            // later findViewById lookup therefore uses safe calls.
            LayoutInflater.from(getContext()).inflate(R.layout.lc, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Both the whole banner and its button send clicks to onClick.
        findViewById<ConstraintLayout>(AssistR.id.ll_function)?.setOnClickListener(this)
        findViewById<TextView>(AssistR.id.btn_go)?.setOnClickListener(this)
    }
    
    /**
     * 设置显示类型
     */
    private fun setViewString(type: String) {
        // A finishing activity skips the update entirely; the texts of the types checked
        // synchronously come from the view's context, the others from the activity.
        if (activity?.isFinishing == true) return
        // When AppUtils.notEmpty rejects the type, nothing changes, not even bannerType, so a
        // later click keeps reporting the previous type.
        if (AppUtils.notEmpty(type)) {
            bannerType = type
            // Logged before the per-type layout is applied; a type not matched below is still
            // stored and logged.
            logBehaviorEvent("Home_Recommend_Banner_Show", type)
            when (type) {
                "wifisafety" -> {
                    //Wi-Fi
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.vf)
                    findViewById<TextView>(AssistR.id.tv_title)?.text = context.getString(R.string.qb)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = context.getString(R.string.qa)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = context.getString(R.string.q_)
                }

                "widgets" -> {
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.tg)
                    findViewById<TextView>(AssistR.id.tv_title)?.text = context.getString(R.string.b75)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = context.getString(R.string.b74)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = context.getString(R.string.b77)
                }

                "datamonitor" -> {
                    //流量！
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.a70)
                    // These texts come from activity, so without an activity they are null and the
                    // TextView shows nothing.
                    findViewById<TextView>(AssistR.id.tv_title)?.text = activity?.getString(R.string.q3)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = activity?.getString(R.string.q2)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = activity?.getString(R.string.q1)
                }

                "bigfile" -> {
                    //大文件
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.uz)
                    findViewById<TextView>(AssistR.id.tv_title)?.text = context.getString(R.string.q0)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = context.getString(R.string.pz)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = context.getString(R.string.py)
                }

                "photooptimize" -> {
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.a8k)
                    findViewById<TextView>(AssistR.id.tv_title)?.text = context.getString(R.string.q6)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = context.getString(R.string.q5)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = context.getString(R.string.q4)
                }

                "pictureclean" -> {
                    //图片
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(R.drawable.a76)
                    findViewById<TextView>(AssistR.id.tv_title)?.text = activity?.getString(R.string.q9)
                    findViewById<TextView>(AssistR.id.tv_desc)?.text = activity?.getString(R.string.q8)
                    findViewById<TextView>(AssistR.id.btn_go)?.text = activity?.getString(R.string.q7)
                }

                "appspecialclean" -> {
                    // Falls back to a generic drawable when the check found no icon for the
                    // package.
                    findViewById<AppCompatImageView>(AssistR.id.iv_icon)?.setImageResource(appIconId ?: R.drawable.v8)
                    // The app name is substituted into the title format string.
                    findViewById<TextView>(AssistR.id.tv_title)?.text = activity?.getString(R.string.px, appName)
                    val sizeResult = SizeFormatter.formatSize(appSize)
                    // The number text from SizeFormatter's result is joined with its unit. This
                    // same string is inserted into the description and then searched for to colour
                    // it.
                    val content = app.scan.gate.AppUtils.formatSizeInfo(sizeResult) + sizeResult.unit
                    val desc = activity?.getString(R.string.pw, content, appName)
                    // If the description cannot be built (no activity) or the size text is empty,
                    // the previous description text is left in place.
                    if (desc != null && AppUtils.notEmpty(content)) {
                        // Finds the first occurrence of the size text. For example, if it is 5
                        // characters long and starts at index 6, the colour span covers indexes 6
                        // up to 11, end exclusive.
                        val startIndex = desc.indexOf(content)
                        if (startIndex != -1) {
                            val endIndex = startIndex + content.length
                            val spannableString = SpannableString(desc)
                            //设置文字颜色
                            spannableString.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.kn)),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            findViewById<TextView>(AssistR.id.tv_desc)?.text = spannableString
                        }else {
                            // The formatted string may not contain the size text verbatim, so the
                            // plain description is shown uncoloured.
                            findViewById<TextView>(AssistR.id.tv_desc)?.text = desc
                        }
                    }
                    findViewById<TextView>(AssistR.id.btn_go)?.text = activity?.getString(R.string.pv)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The fast-click guard drops rapid repeat taps before anything is logged or forwarded.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            // Only these two ids trigger the callback. Both the event and the listener get the
            // type currently filled in, plus appPackageName as last set by the appspecialclean
            // check.
            R.id.z5, R.id.gu -> {
                logBehaviorEvent("Home_Recommend_Banner_Click", bannerType)
                listener?.onRecommendClick(bannerType, appPackageName)
            }
        }
    }

    /**
     * Stores activity and listener before any check runs, because the checks read activity for its
     * finishing state and lifecycle. The candidates are fixed here: bigfile with rule 1, then
     * appspecialclean with rule 2. An exception while starting the checks is swallowed, leaving
     * visibility unchanged.
     */
    fun setListData(type: String, activity: BaseActivity? = null, listener: RecommendClickListener? = null) {
        this.activity = activity
        this.listener = listener
        try {
            // listName and listRule are parallel lists: the rule at index i applies to the feature
            // at index i.
            val listName = mutableListOf("bigfile", "appspecialclean")
            val listRule = mutableListOf("1", "2")
            showRecommend(listName, listRule)
        } catch (e: Exception) {
        }
    }

    /**
     * 规则检测
     * 0表示一直展示
     * 1表示第一次展示
     * 2表示每隔一天展示一次
     */
    private fun checkRule(rule: String, lastTime: Long): Boolean {
        // Rule "0" always passes. Rule "1" passes only when lastTime is 0, meaning the feature was
        // never opened. Rule "2" passes when RomUtils.daysBetween reports a nonzero day count
        // between lastTime and now. Any other string fails. For example, rule "1" with lastTime 0
        // gives true, while rule "1" with any stored time falls through to false.
        when (rule) {
            "0" -> {
                return true
            }

            "1" -> {
                //第一次
                if (0L == lastTime) {
                    return true
                }
            }

            "2" -> {
                //首先要保证最近一次不是今天，今天确定来过了
                if (RomUtils.daysBetween(lastTime, System.currentTimeMillis()) != 0) {
                    return true
                }
            }

            else -> {
                return false
            }
        }
        // Reached when rule 1 or 2 matched but its condition did not hold.
        return false
    }

    /**
     *listName: 是一个功能列表,应该按优先级来
     *listRule: 是一个规则列表 （当rule=0，一直展示，rule=1 从未使用过才展示，rule=2 隔一天展示一次 ）
     *
     *
     * 都是根据最近使用时间来判断展示
     */
    fun showRecommend(listName: MutableList<String>, listRule: MutableList<String>, index: Int = 0) {
        // A finishing activity stops the walk without hiding or showing anything.
        if (activity?.isFinishing == true) return
        //没有可以展示的view
        if (listName.size <= index) {
            // Past the last candidate nothing qualified, so the whole banner is hidden; an empty
            // list hides it on the first call.
            visibility = GONE
            return
        }
        // Each index is decided by one check, and unknown names skip ahead. The synchronous checks
        // show the banner themselves inside isFunctionAvailable and recurse only on failure.
        when (listName[index]) {
            "bigfile" -> {
                // isFunctionAvailable scans the whole list for this name, so a duplicate entry
                // also consults the later rule.
                val results = isFunctionAvailable(listName, listRule, "bigfile")
                if (!results) {
                    showRecommend(listName, listRule, index + 1)
                }
            }

            "photooptimize" -> {
                val results = isFunctionAvailable(listName, listRule, "photooptimize")
                if (!results) {
                    showRecommend(listName, listRule, index + 1)
                }
            }

            "wifisafety" -> {
                val results = isFunctionAvailable(listName, listRule, "wifisafety")
                if (!results) {
                    showRecommend(listName, listRule, index + 1)
                }
            }

            "widgets" -> {
                val results = isFunctionAvailable(listName, listRule, "widgets")
                if (!results) {
                    showRecommend(listName, listRule, index + 1)
                }
            }

            //流量检测会异步加载
            "datamonitor" -> {
                // Runs on an IO thread. If there is no activity, or it is finishing, nothing is
                // emitted and neither callback runs, so the walk ends here with the view
                // unchanged.
                Observable.create(ObservableOnSubscribe<Boolean> { e ->
                    if (activity != null && !activity!!.isFinishing) {
                        var canShow = false
                        listName.forEachIndexed { i, it ->
                            if (it == "datamonitor") {
                                val context = getContext() ?: AppRuntime.getInstance().application
                                //有流量权限时，今日用了流量才展示
                                if (NetworkPermissionUtils.hasUsagePermission(context)) {
                                    // With usage access, the banner needs traffic recorded today:
                                    // getTrafficByToday must return more than zero before the rule
                                    // is checked.
                                    if (NetworkPermissionUtils.getTrafficByToday(activity!!, 0, false) > 0L) {
                                        val lastTime = PreferenceStore.getInstance().getLong("open_time_flow", 0L)
                                        canShow = checkRule(listRule[i], lastTime)
                                    }
                                } else {
                                    // Without usage access traffic is not read, so only the rule
                                    // decides, using the last time the data-usage feature was
                                    // opened.
                                    val lastTime = PreferenceStore.getInstance().getLong("open_time_flow", 0L)
                                    canShow = checkRule(listRule[i], lastTime)
                                }
                            }
                        }
                        // If datamonitor appears more than once, canShow holds the result for its
                        // last occurrence.
                        e.onNext(canShow)
                        e.onComplete()
                    }
                })
                    .compose(activity?.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Back on the main thread, false tries the next candidate and true fills
                        // and shows the datamonitor banner.
                        if (!it) {
                            showRecommend(listName, listRule, index + 1)
                        } else {
                            setViewString("datamonitor")
                            visibility = VISIBLE
                        }
                    }, { e ->
                        //出错，展示下一个
                        showRecommend(listName, listRule, index + 1)
                        e.message
                    })
            }

            //多图检测耗时
            "pictureclean" -> {
                // Same pattern as datamonitor: the scan runs on an IO thread and emits nothing
                // when the activity is missing or finishing.
                Observable.create(ObservableOnSubscribe<Boolean> {
                    if (activity != null && !activity!!.isFinishing) {
                        var canShow = false
                        listName.forEachIndexed { i, it ->
                            if (it == "pictureclean") {
                                // Scans from the storage root, which is the slow part. The map
                                // groups files, and only groups with more than one file count as
                                // duplicates.
                                val map = DuplicateFileFinder.findDuplicates(StoragePaths.rootPath)
                                //只保留有重复的文件组
                                val iterator = map.entries.iterator()
                                while (iterator.hasNext()) {
                                    val (_, value) = iterator.next()
                                    if (value.size == 1) {
                                        // Removing through the iterator avoids a
                                        // ConcurrentModificationException while looping over the
                                        // entries.
                                        iterator.remove()
                                    }
                                }
                                // Empty groups survive the removal above, so a group must also be
                                // non-empty to count; one such group is enough.
                                var hasRepeat = false
                                for ((_, files) in map) {
                                    if (files.isNotEmpty()) {
                                        hasRepeat = true
                                        break
                                    }
                                }
                                if (hasRepeat) {
                                    val lastTime =
                                        PreferenceStore.getInstance().getLong("open_time_repeat_files", 0L)
                                    // The rule is checked against the last time the repeated-files
                                    // feature was opened.
                                    canShow = checkRule(listRule[i], lastTime)
                                }
                            }
                        }
                        it.onNext(canShow)
                        it.onComplete()
                    }
                })
                    .compose(activity?.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!it) {
                            showRecommend(listName, listRule, index + 1)
                        } else {
                            setViewString("pictureclean")
                            visibility = VISIBLE
                        }
                    }, { e ->
                        //出错
                        showRecommend(listName, listRule, index + 1)
                        e.message
                    })
            }

            //appspecial检测耗时
            "appspecialclean" -> {
                // Looks for an installed social app that was recently in the foreground and has
                // trash to clean, narrowing the candidates step by step. Any exception reaches the
                // error callback, which moves on to the next candidate.
                Observable.create(ObservableOnSubscribe<Boolean> {
                    if (activity != null && !activity!!.isFinishing) {
                        var canShow = false
                        listName.forEachIndexed { i, it ->
                            if (it == "appspecialclean") {
                                //1 先获取配置文件
                                val loader = AppTrashLoader.instance
                                var model: SocialAppListAllConfigModel?
                                try {
                                    // Reads the bundled asset into memory in 4096-byte chunks
                                    // until read returns -1, then parses it.
                                    val stream = AppRuntime.getInstance().application.assets.open("socialapplist_library.json")
                                    val buffer = ByteArrayOutputStream()
                                    val bytes = ByteArray(4096)
                                    while (true) {
                                        val read = stream.read(bytes)
                                        if (read == -1) {
                                            break
                                        }
                                        buffer.write(bytes, 0, read)
                                    }
                                    model = SocialAppListAllConfigModel()
                                    // buffer.toString() decodes the bytes with the platform
                                    // default charset.
                                    val json = JSONObject(buffer.toString())
                                    model.is_latest = json.getBoolean("is_latest")
                                    model.version = json.getLong("version")
                                    // The library object is re-serialized and parsed by fastjson
                                    // with SocialAppListTypeRef. Below it is looked up by
                                    // upper-case country code to get a list of packages.
                                    model.library = JSON.parseObject(
                                        json.getJSONObject("library").toString(),
                                        SocialAppListTypeRef(loader)
                                    )
                                } catch (e: Exception) {
                                    // A read or parse failure leaves model null; the !! below then
                                    // throws, and Observable.create passes that to the error
                                    // callback.
                                    e.printStackTrace()
                                    model = null
                                }
                                // The SIM country code selects the list. An empty code, or one
                                // missing from the library, falls back to the DEFAULT entry, and
                                // the !! below throws if that entry is absent too.
                                var country = (AppRuntime.getInstance().application
                                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
                                if (TextUtils.isEmpty(country) || !model!!.library.containsKey(country.toUpperCase())) {
                                    country = "DEFAULT"
                                }
                                val listSocailApp = model!!.library[country.toUpperCase()]!!
                                //2 本地有的进行过滤
                                val listLocalApp = AppSpecialClean.values()
                                // Keeps, in the library's order, only packages that also appear in
                                // AppSpecialClean; the inner break adds each library entry at most
                                // once.
                                val listHas = mutableListOf<String>()
                                for (pkg in listSocailApp) {
                                    for (localApp in listLocalApp) {
                                        if (localApp.pkgName == pkg) {
                                            listHas.add(pkg)
                                            break
                                        }
                                    }
                                }
                                //3 已安装进行过滤
                                val listInstallHas = mutableListOf<String>()
                                // Drops packages that AppInstallReceiver does not report as
                                // installed.
                                listHas.forEach { pkg ->
                                    //已经安装了
                                    if (AppInstallReceiver.isInstalled(pkg)) {
                                        listInstallHas.add(pkg)
                                    }
                                }
                                //4 获取顶层app
                                val topApp = getTopApp(getContext() ?: AppRuntime.getInstance().application)
                                //5 在最近切到前台的app里找一个已安装的
                                var showPkg = ""
                                // Records an installed candidate found among the recent foreground
                                // apps; the loop that follows decides the final choice.
                                listInstallHas.forEach { pkg ->
                                    if (topApp.containsKey(pkg)) {
                                        showPkg = pkg
                                    }
                                }

                                // Whenever any installed candidate is among the recent apps, this
                                // picks the first such key in the HashMap's iteration order and
                                // replaces the earlier result.
                                for ((key, _) in topApp) {
                                    if (listInstallHas.contains(key)) {
                                        showPkg = key
                                        break
                                    }
                                }

                                // An empty showPkg means no installed candidate reached the
                                // foreground in the last 30 minutes, so canShow stays false.
                                if (AppUtils.notEmpty(showPkg)) {
                                    // The banner is only considered when the package has at least
                                    // one trash entry; appSize holds their total size.
                                    val appTrash = AppTrashLoader.instance.getTrashInfo(showPkg)
                                    val appTrashCount = appTrash.size
                                    if (appTrashCount > 0L) {
                                        // These fields are written on the IO thread before the
                                        // rule check, so they stay set even if the rule fails.
                                        // setViewString reads them on the main thread after a true
                                        // result.
                                        appPackageName = showPkg
                                        appIconId =
                                            AppSpecialClean.getAppIconId( appPackageName)
                                        // activity is non-null here because the outer check
                                        // passed.
                                        appName = AppInfoUtils.getAppLabel(activity, appPackageName)
                                        appSize = appTrash.sumOf { it.size }
                                        val lastTime = PreferenceStore.getInstance()
                                            .getLong("open_time_app_special_clean", 0L)
                                        // The rule is checked against the last time the
                                        // app-specific clean was opened.
                                        canShow = checkRule(listRule[i], lastTime)
                                    }
                                }
                            }
                        }
                        it.onNext(canShow)
                        it.onComplete()
                    }
                })
                    .compose(activity?.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A true result fills the banner from the appName, appIconId and appSize
                        // set above.
                        if (!it) {
                            showRecommend(listName, listRule, index + 1)
                        } else {
                            setViewString("appspecialclean")
                            visibility = VISIBLE
                        }
                    }, { e ->
                        //出错
                        showRecommend(listName, listRule, index + 1)
                        e.message
                    })
            }

            else -> {
                // Unknown feature names are skipped without a check.
                showRecommend(listName, listRule, index + 1)
            }
        }
    }

    /**
     * 最近30分钟内切到前台的app
     */
    private fun getTopApp(context: Context): HashMap<String, String> {
        // Used as a set of package names; every value is an empty string.
        val map = HashMap<String, String>()
        // Looks back 30 minutes, querying events from now minus 1,800,000 ms up to now.
        val duration = TimeUnit.MINUTES.toMillis(30L)
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try {
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val now = System.currentTimeMillis()
            val event = UsageEvents.Event()
            // queryEvents only returns data when the app holds usage access. A failure is caught
            // and the map is returned as far as it was filled, possibly empty.
            val events = usageStatsManager.queryEvents(now - duration, now)
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event)
                // Only foreground moves count, and a package seen several times is stored once.
                if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    map[event.packageName] = ""
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
        return map
    }

    /**
     * Runs the synchronous checks. For each occurrence of funcName in listName it evaluates that
     * index's rule, and on success fills the banner and makes it visible at once. It returns the
     * result for the last occurrence.
     */
    private fun isFunctionAvailable(
        listName: MutableList<String>,
        listRule: MutableList<String>,
        funcName: String
    ): Boolean {
        var canShow = false
        listName.forEachIndexed { i, it ->
            if (funcName == it) {
                when (funcName) {
                    "bigfile" -> {
                        //时间戳是0
                        val lastTime = PreferenceStore.getInstance().getLong("open_time_large_file", 0L)
                        // Only a never-opened large-file feature (timestamp 0) reaches checkRule,
                        // so once the feature has been opened this banner is not offered again.
                        if (0L == lastTime) {
                            canShow = checkRule(listRule[i], lastTime)
                            if (canShow) {
                                setViewString("bigfile")
                                visibility = VISIBLE
                            }
                        }
                    }

                    "photooptimize" -> {
                        // Needs the permission PermissionUtils checks, at least one gallery album,
                        // and a first file in the first album that RomUtils.daysBetween places on
                        // the current day. The order of albums and files comes from AppInfoUtils.
                        if (PermissionUtils.isPermissionGranted()) {
                            val albums = AppInfoUtils.getGalleryAlbums(context, true)
                            if (albums.isNotEmpty()) {
                                val files = albums[0].files
                                if (files.isNotEmpty() && RomUtils.daysBetween(files[0].lastModified(), System.currentTimeMillis()) == 0) {
                                    val lastTime =
                                        PreferenceStore.getInstance().getLong("open_time_photo_improve_select", 0L)
                                    canShow = checkRule(listRule[i], lastTime)
                                    if (canShow) {
                                        setViewString("photooptimize")
                                        visibility = VISIBLE
                                    }
                                }
                            }
                        }
                    }

                    "wifisafety" -> {
                        //时间戳是0
                        val lastTime = PreferenceStore.getInstance().getLong("open_time_wifi_safety", 0L)
                        // Like bigfile, this is offered only while the Wi-Fi safety feature has
                        // never been opened.
                        if (0L == lastTime) {
                            canShow = checkRule(listRule[i], lastTime)
                            if (canShow) {
                                setViewString("wifisafety")
                                visibility = VISIBLE
                            }
                        }
                    }

                    "widgets" -> {
                        // lastTime 0 means the widgets feature was never opened.
                        val lastTime = PreferenceStore.getInstance().getLong("open_time_widgets", 0L)
                        var isInstallToday = false
                        // isOpenWidget is a stored switch that defaults to true. A failure reading
                        // the install time makes it false and leaves isInstallToday false.
                        val isOpenWidget = try {
                            val context = AppRuntime.getInstance().application
                            //今天安装
                            isInstallToday =
                                RomUtils.daysBetween(
                                    context.packageManager.getPackageInfo(
                                        context.packageName,
                                        0
                                    ).firstInstallTime, System.currentTimeMillis()
                                ) == 0
                            PreferenceStore.getInstance()
                                .getBoolean("show_app_widget_function_recommended", true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        // The gate passes when the switch is on and the app was installed today or
                        // widgets were never opened. For example, an app installed today whose
                        // widgets were opened earlier still passes the gate, but rule 1 then fails
                        // because lastTime is not 0.
                        if (isOpenWidget && (isInstallToday || 0L == lastTime)) {
                            canShow = checkRule(listRule[i], lastTime)
                            if (canShow) {
                                setViewString("widgets")
                                visibility = VISIBLE
                            }
                        }
                    }
                }
            }
        }
        return canShow
    }

    /**
     * Implemented by the host to open the chosen feature; appPackageName is whatever the
     * appspecialclean check last set, empty if it never chose a package.
     */
    interface RecommendClickListener {
        fun onRecommendClick(type: String, appPackageName: String?)
    }
}
