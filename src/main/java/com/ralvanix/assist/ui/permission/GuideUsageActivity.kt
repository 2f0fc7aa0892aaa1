/*
 * Shows a short-lived guide screen that animates how to turn on a permission or setting. The
 * layout and animation depend on an integer mode passed in the launch intent and, for mode 4, on
 * the device ROM and Android version. start puts the mode into the intent, and getLayoutId copies
 * it into guideMode. initView then wires the close buttons and, on EMUI, collects the Huawei step
 * views into guideViews. setupGuideViews shows the first or second step according to a stored
 * guide type, starts the animations and schedules a seven-second auto-close. Most view lookups go
 * through findId's cache.
 */
package com.ralvanix.assist.ui.permission

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.ThreadUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.common.util.ArrayUtils
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewBase
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByHuawei1
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByHuawei2
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByHuawei3
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByHuawei4
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByMiUi1
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByMiUi2
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_1
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_2
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_3
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom
import com.ralvanix.assist.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom9_2
import com.ralvanix.news.weather.heart.eraser.R
import java.util.concurrent.TimeUnit
import com.ralvanix.assist.R as AssistR

/**
 * 功能：通用的权限引导页
 */
class GuideUsageActivity : BaseActivity() {
    /**
     * Holds only mode 3's hand animation; finish passes it to RomUtils.cancelAnimator, so the set
     * must stay in a field rather than a local.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Assigned only in getLayoutId from the intent extra, default 0; initView and setupGuideViews
     * branch on it, so they depend on getLayoutId having run first.
     */
    private var guideMode = 0
    /**
     * Filled only in initView on EMUI under mode 4, holding the four Huawei step views in order at
     * indices 0 to 3; on every other path it stays null.
     */
    private var guideViews: ArrayList<NotiSetGuideViewBase?>? = null
    /**
     * Maps view id to view; only non-null lookups are stored, so an id missing from the layout is
     * searched again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Kept in a field so the same Runnable instance is posted for the auto-close; it goes through
     * the companion's finishActivity.
     */
    private val finishTask = Runnable {
        finishActivity(this)
    }
    override fun onInitState() {
        // applyOreoFix runs only when the device is exactly on API 26 and needsOreoFix reports
        // true; on any other API level nothing is applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && needsOreoFix()) {
            applyOreoFix()
        }
    }

    override fun onSetupExtra() {
    }

    /**
     * Also sets guideMode as a side effect. For example, mode 4 on a MIUI device gives lz, while
     * mode 6, mode 0 and any unlisted mode fall through to m6, the same layout as mode 5.
     */
    override fun getLayoutId(): Int {
        guideMode =
            intent.getIntExtra("KEY_GUIDE_MODE", 0)
        return if (guideMode == 5) {
            R.layout.m6
        } else if (guideMode == 4) {
            when {
                // Oppo and Vivo share one layout, which carries guideView1 to guideView3 used by
                // both branches below.
                RomUtils.isOppo() || RomUtils.isVivo() -> R.layout.m0
                RomUtils.isEmui() -> R.layout.ly
                RomUtils.isMiui() -> R.layout.lz
                else -> R.layout.m1
            }
        } else if (guideMode == 3) {
            R.layout.l_
        } else if (guideMode == 1) {
            R.layout.m7
        } else if (guideMode == 7) {
            R.layout.ma
        } else if (guideMode == 8) {
            R.layout.m8
        } else {
            R.layout.m6
        }

    }

    /**
     * Only modes 4, 3 and 0 get extra setup here; every mode that reaches the end gets the
     * auto-close.
     */
    override fun setupGuideViews() {
        when (guideMode) {
            4 -> {
                if (RomUtils.isOppo()) {
                    // Oppo on API 28 and above gets the stepped guide; below that only the third
                    // view is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Type 0 shows step one and type 1 jumps straight to step two; any other
                        // stored value leaves the visibility the layout defines.
                        val guideType = PreferenceStore.getInstance()
                            .getInt("notification_setting_permission_guide_type", 0)
                        // Run synchronously below, not posted, so step two appears in the same
                        // pass.
                        val oppoStep2Runnable =
                            Runnable {
                                showOppoGuideStep2(this)
                            }
                        when (guideType) {
                            0 -> {

                                (findId(AssistR.id.guideView1) as NotiSetGuideViewByOPPO9_1?)?.visibility = View.VISIBLE
                                (findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.visibility = View.GONE
                                (findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.visibility = View.GONE
                            }

                            1 -> {
                                // Hides guideView1 and shows guideView2 through
                                // showOppoGuideStep2.
                                oppoStep2Runnable.run()
                            }
                        }
                    } else {
                        (findId(AssistR.id.guideView1) as NotiSetGuideViewByOPPO9_1?)?.visibility = View.GONE
                        (findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.visibility = View.GONE
                        (findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.visibility = View.VISIBLE
                    }
                } else if (RomUtils.isVivo()) {
                    (findId(AssistR.id.guideView1) as NotiSetGuideViewByOPPO9_1?)?.visibility = View.GONE
                    (findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.visibility = View.GONE
                    (findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.visibility = View.VISIBLE
                    // Fetched again from the cache; its two selections fire 1000 ms and 2500 ms
                    // after setup, giving a 1.5 s gap between them.
                    val guideView = findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?
                    if (guideView != null) {
                        guideView.postDelayed({ guideView.selectView2() }, 1000)
                        guideView.postDelayed({ guideView.selectView3() }, 2500)
                        // An empty listener makes the view clickable, so taps on it are consumed
                        // and do nothing.
                        guideView.setOnClickListener { }
                    }
                } else if (RomUtils.isEmui()) {
                    // EMUI from API 26 uses the four-step guideViews; below that only the view
                    // under guideView3's id is shown, if the layout has one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val guideType = PreferenceStore.getInstance()
                            .getInt("notification_setting_permission_guide_type", 0)
                        // Skipped entirely when initView did not build guideViews.
                        guideViews?.also { views ->
                            val huaweiStep2Runnable =
                                Runnable {
                                    showHuaweiGuideStep2(this, views)
                                }
                            when (guideType) {
                                0 -> {
                                    views[0]?.visibility = View.VISIBLE
                                    // Type 0 shows index 0 only; initView has already hidden all
                                    // four.
                                    views[0]?.setupViews()
                                }

                                1 -> {
                                    views[0]?.visibility = View.GONE
                                    // Type 1 hides index 0, shows index 2, then shows index 3
                                    // after 3000 ms.
                                    huaweiStep2Runnable.run()
                                }
                            }
                        }
                    } else {
                        (findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.visibility = View.VISIBLE
                    }
                } else if (RomUtils.isMiui()) {
                    // MIUI steps apply from API 28; below that MiUi1 is shown without calling
                    // setupViews.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val guideType = PreferenceStore.getInstance()
                            .getInt("notification_setting_permission_guide_type", 0)
                        val miUiStep2Runnable =
                            Runnable {
                                showMiUiGuideStep2(this)
                            }
                        when (guideType) {
                            0 -> {
                                (findId(AssistR.id.guideViewMiUi1) as NotiSetGuideViewByMiUi1?)?.visibility =
                                    View.VISIBLE
                                (findId(AssistR.id.guideViewMiUi2) as NotiSetGuideViewByMiUi2?)?.visibility = View.GONE
                                (findId(AssistR.id.guideViewMiUi1) as NotiSetGuideViewByMiUi1?)?.setupViews()
                            }

                            1 -> {
                                miUiStep2Runnable.run()
                            }
                        }
                    } else {
                        (findId(AssistR.id.guideViewMiUi1) as NotiSetGuideViewByMiUi1?)?.visibility =
                            View.VISIBLE
                        (findId(AssistR.id.guideViewMiUi2) as NotiSetGuideViewByMiUi2?)?.visibility = View.GONE
                    }
                } else {
                    // All three lookups may be null if the default layout lacks these ids; every
                    // use below is null-safe.
                    val unknownRomGuide1 =
                        findId(AssistR.id.guideViewByUnknownRom1) as NotiSetGuideViewByUnknownRom?
                    val unknownRomGuide2 =
                        findId(AssistR.id.guideViewByUnknownRom2) as NotiSetGuideViewByUnknownRom9_2?
                    val flSetReNote =
                        findId(AssistR.id.guideViewByUnknownRom3) as RelativeLayout?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Same stored key and same meaning of 0 and 1 as the other ROM branches.
                        val guideType = PreferenceStore.getInstance()
                            .getInt("notification_setting_permission_guide_type", 0)
                        val unknownRomStep2Runnable =
                            Runnable {
                                // Arguments go in the order the callee declares: the second guide
                                // first, the first guide second.
                                showUnknownRomGuide(
                                    this,
                                    unknownRomGuide2,
                                    unknownRomGuide1
                                )
                            }
                        when (guideType) {
                            0 -> {
                                unknownRomGuide1?.visibility = View.VISIBLE
                                unknownRomGuide2?.visibility = View.GONE
                                flSetReNote?.visibility = View.GONE
                            }

                            1 -> {
                                unknownRomStep2Runnable.run()
                            }
                        }
                    } else {
                        // Below API 28 only the plain RelativeLayout note is shown; both animated
                        // guides are hidden.
                        unknownRomGuide1?.visibility = View.GONE
                        unknownRomGuide2?.visibility = View.GONE
                        flSetReNote?.visibility = View.VISIBLE
                    }

                }
            }

            // Mode 3 demonstrates flipping a switch: the box starts checked, a hand moves and
            // presses, and the box clears when the animation ends.
            3 -> {
                (findId(AssistR.id.guideSwitch) as AppCompatCheckBox?)?.isChecked = true
                // A missing hand image returns from the whole method, so the auto-close at the end
                // is not scheduled either.
                val hand = (findId(AssistR.id.img_hand) ?: return) as ImageView
                // With a single value, the move runs from the hand's current translation to 180
                // px.
                val moveAnim: ObjectAnimator = ObjectAnimator.ofFloat(hand, "translationX", 180F)
                val scaleXAnim: ObjectAnimator = ObjectAnimator.ofFloat(hand, "scaleX", 1f, 0.7f, 1f)
                val scaleYAnim: ObjectAnimator = ObjectAnimator.ofFloat(hand, "scaleY", 1f, 0.7f, 1f)
                // Both scale animations start together once the move ends.
                animatorSet.play(scaleXAnim).with(scaleYAnim).after(moveAnim)
                // AnimatorSet applies this duration to each child, so the move takes 1800 ms and
                // the press another 1800 ms, about 3.6 s in total.
                animatorSet.duration = 1800
                animatorSet.start()
                // Added after start, but it still receives the end callback because the set runs
                // later on the UI thread.
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        (findId(AssistR.id.guideSwitch) as AppCompatCheckBox?)?.isChecked = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            0 -> {
                // Mode 0 flips sw_open once after one second.
                ThreadUtils.runOnUiThreadDelayed({
                    toggleOpenSwitch()
                }, 1000)
            }
        }

        // Fires 7000 ms after setup unless the screen is already gone; finish may therefore be
        // reached again later.
        ThreadUtils.runOnUiThreadDelayed(finishTask, autoCloseDelayMs)
    }

    override fun bindListeners() {
        // The title bar's left button closes the guide, if BaseActivity supplies one.
        titleBar?.leftBtn?.setOnClickListener {
            finish()
        }
    }

    /**
     * Can run several times: from close taps, the auto-close and onStop. Each call cancels the set
     * and replaces the exit transition with no enter animation and R.anim.a on exit.
     */
    override fun finish() {
        super.finish()
        RomUtils.cancelAnimator(animatorSet)
        overridePendingTransition(0, R.anim.a)
    }

    /**
     * Sets texts and close handlers per mode; it must run before setupGuideViews on EMUI, because
     * that step reads guideViews.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // Mode 6 shares layout m6 with mode 5 but gets its own title, name and an empty
        // description.
        if (guideMode == 6) {
            (findId(AssistR.id.tvTip) as TextView).setText(R.string.ab_)
            (findId(AssistR.id.tvName) as TextView).setText(R.string.ui)
            (findId(AssistR.id.tvDesc) as TextView).text = ""
            (findId(AssistR.id.ivClosePermission) as AppCompatImageView?)?.setOnClickListener {
                // Rapid repeated taps are ignored, so finish is not triggered twice from double
                // taps.
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                finish()
            }
        } else if (guideMode == 5) {
            (findId(AssistR.id.tvTip) as TextView).setText(R.string.bnl)
            (findId(AssistR.id.tvName) as TextView).setText(R.string.bnj)
            (findId(AssistR.id.tvDesc) as TextView).setText(R.string.bnk)
            (findId(AssistR.id.ivClosePermission) as AppCompatImageView?)?.setOnClickListener { v: View ->
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                finish()
            }
        } else if (guideMode == 4) {
            if (RomUtils.isOppo() || RomUtils.isVivo()) {
                // One listener is shared by all three views; any close tap finishes the screen.
                val listener =
                    View.OnClickListener {
                        finish()
                    }
                (findId(AssistR.id.guideView1) as NotiSetGuideViewByOPPO9_1?)?.setOnCloseClickListener(listener)
                (findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.setOnCloseClickListener(listener)
                (findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.setOnCloseClickListener(listener)
            } else if (RomUtils.isEmui()) {
                val listener =
                    View.OnClickListener {
                        finish()
                    }
                // Order matters: index 0 to 3 become the steps that setupGuideViews and
                // showHuaweiGuideStep2 and showHuaweiGuideStep3 address by position. Entries are
                // null where an id is absent.
                guideViews = ArrayUtils.toArrayList(*
                    arrayOf(
                        findId(AssistR.id.guideViewHuawei1) as NotiSetGuideViewByHuawei1?,
                        findId(AssistR.id.guideViewHuawei2) as NotiSetGuideViewByHuawei2?,
                        findId(AssistR.id.guideViewHuawei3) as NotiSetGuideViewByHuawei3?,
                        findId(AssistR.id.guideViewHuawei4) as NotiSetGuideViewByHuawei4?
                    )
                )
                // Every step starts hidden; setupGuideViews then reveals only the step that the
                // stored type selects.
                if (guideViews != null) {
                    for (view in guideViews!!) {
                        view?.setOnCloseClickListener(listener)
                        view?.visibility = View.GONE
                    }
                }
            } else if (RomUtils.isMiui()) {
                val listener =
                    View.OnClickListener {
                        finish()
                    }
                (findId(AssistR.id.guideViewMiUi1) as NotiSetGuideViewByMiUi1?)?.setOnCloseClickListener(
                    listener
                )
                (findId(AssistR.id.guideViewMiUi2) as NotiSetGuideViewByMiUi2?)?.setOnCloseClickListener(
                    listener
                )
            } else {
                val listener =
                    View.OnClickListener {
                        finish()
                    }
                (findId(AssistR.id.guideViewByUnknownRom1) as NotiSetGuideViewByUnknownRom?)?.setOnCloseClickListener(
                    listener
                )
                (findId(AssistR.id.guideViewByUnknownRom2) as NotiSetGuideViewByUnknownRom9_2?)?.setOnCloseClickListener(
                    listener
                )
                // Only the s2 child inside the third container closes the guide, not the container
                // itself.
                val rlGoSet =
                    findId(AssistR.id.guideViewByUnknownRom3) as RelativeLayout?
                rlGoSet?.findViewById<View>(R.id.s2)
                    ?.setOnClickListener(listener)
            }
        } else if (guideMode == 3) {
            (findId(AssistR.id.guideSwitch) as AppCompatCheckBox?)?.isChecked = true
            (findId(AssistR.id.btnCloseGuide) as AppCompatImageView?)?.setOnClickListener { v: View ->
                finish()
            }
        } else if (guideMode == 1) {
            // Looked up directly, so it bypasses viewCache.
            findViewById<View>(R.id.s3)?.setOnClickListener { v: View ->
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                finish()
            }
        } else {
            (findId(AssistR.id.ivClosePermission) as AppCompatImageView?)?.setOnClickListener {
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                finish()
            }
        }
    }

    /**
     * Leaving the screen, for example by opening settings or going home, ends the guide instead of
     * leaving it in the back stack.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    // 按 id 查找视图并缓存结果
    fun findId(id: Int): View? {
        // The first call for an id searches the view tree; later calls return the cached view
        // without searching.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun toggleOpenSwitch() {
        (findId(AssistR.id.sw_open) as SwitchCompat).toggle()
    }

    companion object {
        /**
         * Seven seconds, which is 7000 ms.
         */
        private val autoCloseDelayMs: Long =
            TimeUnit.SECONDS.toMillis(7)

        @JvmStatic
        fun start(context: Context, guideMode: Int) {
            // The mode travels as KEY_GUIDE_MODE, the same key getLayoutId reads.
            val intent = Intent(context, GuideUsageActivity::class.java)
            intent.putExtra("KEY_GUIDE_MODE", guideMode)
            // Needed so the activity can start from a non-activity context such as a service or
            // the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun finishActivity(instance: GuideUsageActivity) {
            instance.finish()
        }

        /**
         * Hides index 1, shows and sets up index 2, then posts step three on the guideView3 view.
         * If that id is absent, the post never happens and step three is never shown.
         */
        private fun showHuaweiGuideStep2(
            instance: GuideUsageActivity,
            guideViews: kotlin.collections.ArrayList<NotiSetGuideViewBase?>
        ) {
            guideViews[1]?.visibility = View.GONE
            guideViews[2]?.visibility = View.VISIBLE
            guideViews[2]?.setupViews()

            (instance.findId(AssistR.id.guideView3) as NotiSetGuideViewByOPPO9_3?)?.postDelayed(
                {
                    showHuaweiGuideStep3(
                        instance,
                        guideViews
                    )
                },  // 第二帧放上去之后延迟 3 秒再切换第三帧
                3000
            )
        }

        /**
         * The final Huawei step swaps index 2 for index 3 and starts its setup.
         */
        private fun showHuaweiGuideStep3(
            instance: GuideUsageActivity,
            guideViews: kotlin.collections.ArrayList<NotiSetGuideViewBase?>
        ) {
            guideViews[2]?.visibility = View.GONE
            guideViews[3]?.visibility = View.VISIBLE
            guideViews[3]?.setupViews()
        }

        /**
         * Shows the second unknown-ROM guide in place of the first; its content selection runs
         * 1500 ms later, and the empty listener makes it swallow taps.
         */
        private fun showUnknownRomGuide(
            instance: GuideUsageActivity,
            unknownRomGuide2: NotiSetGuideViewByUnknownRom9_2?,
            unknownRomGuide1: NotiSetGuideViewByUnknownRom?
        ) {
            if (unknownRomGuide2 != null) {
                unknownRomGuide2.postDelayed(
                    { unknownRomGuide2.selectContent() },
                    1500
                )
                unknownRomGuide2.setOnClickListener { }
            }
            unknownRomGuide1?.visibility = View.GONE
            unknownRomGuide2?.visibility = View.VISIBLE
        }

        /**
         * Swaps the first Oppo step for the second and starts its setup; the views come through
         * the instance's cache.
         */
        private fun showOppoGuideStep2(instance: GuideUsageActivity) {
            (instance.findId(AssistR.id.guideView1) as NotiSetGuideViewByOPPO9_1?)?.visibility = View.GONE
            (instance.findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.visibility = View.VISIBLE
            (instance.findId(AssistR.id.guideView2) as NotiSetGuideViewByOPPO9_2?)?.setupViews()
        }

        /**
         * Swaps the first MIUI step for the second and starts the second step's setup.
         */
        private fun showMiUiGuideStep2(instance: GuideUsageActivity) {
            (instance.findId(AssistR.id.guideViewMiUi1) as NotiSetGuideViewByMiUi1?)?.visibility = View.GONE
            (instance.findId(AssistR.id.guideViewMiUi2) as NotiSetGuideViewByMiUi2?)?.visibility =
                View.VISIBLE
            (instance.findId(AssistR.id.guideViewMiUi2) as NotiSetGuideViewByMiUi2?)?.setupViews()
        }
    }
}
