/*
 * Provides a test screen whose buttons each fire one numbered notification type through
 * ConfigFlags.sendNotification. bindClickListeners wires each tv_noti_N text view to a handler,
 * and every type handler goes through sendNotification. That method reads the shared delayEnabled
 * flag to choose between sending at once and posting a 3000 ms delayed send on
 * AppRuntime.mainHandler. The first button flips that flag and relabels itself, so its state
 * applies to every later press until it is toggled again.
 */
package com.ralvanix.assist.notification.ui.newui

import android.view.View
import android.widget.TextView
import com.ralvanix.assist.R.id
import com.ralvanix.assist.base.R.color
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.ConfigFlags
import app.activity.AppRuntime

/**
 * Extends BaseActivity by overriding getLayoutId, onExtraInit, bindClickListeners and
 * applyThemeColor; onExtraInit does nothing.
 */
class NotifyTestActivity : BaseActivity() {
    /**
     * Starts off, so sends are immediate until the first button is pressed; it is read when a send
     * is requested, not when a delayed send fires.
     */
    private var delayEnabled = false

    // Views already looked up, keyed by their id
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Returns the cached view for id, otherwise calls findViewById and stores a non-null result. A
     * miss returns null and is not cached, so the next call searches again. Callers cast the
     * result straight to TextView, so an id absent from the layout fails with an exception at that
     * cast.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun getLayoutId() = R.layout.aa

    override fun onExtraInit() {}

    /**
     * Button and type numbers differ. tv_noti_1 to tv_noti_5 send types 0 to 4, and from tv_noti_6
     * on the type equals the index, so tv_noti_27 sends 27 and no button sends type 5. tv_noti_0
     * only toggles delay mode.
     */
    override fun bindClickListeners() {
        (findViewCached(id.tv_noti_0) as TextView).setOnClickListener { view -> onDelayToggleClick(view) }

        (findViewCached(id.tv_noti_1) as TextView).setOnClickListener { view -> onType0Click(view) }

        (findViewCached(id.tv_noti_2) as TextView).setOnClickListener { view -> onType1Click(view) }
        (findViewCached(id.tv_noti_3) as TextView).setOnClickListener { view -> onType2Click(view) }
        (findViewCached(id.tv_noti_4) as TextView).setOnClickListener { view -> onType3Click(view) }
        (findViewCached(id.tv_noti_5) as TextView).setOnClickListener { view -> onType4Click(view) }
        (findViewCached(id.tv_noti_6) as TextView).setOnClickListener { view -> onType6Click(view) }
        (findViewCached(id.tv_noti_7) as TextView).setOnClickListener { view -> onType7Click(view) }
        (findViewCached(id.tv_noti_8) as TextView).setOnClickListener { view -> onType8Click(view) }
        (findViewCached(id.tv_noti_9) as TextView).setOnClickListener { view -> onType9Click(view) }
        (findViewCached(id.tv_noti_10) as TextView).setOnClickListener { view -> onType10Click(view) }
        (findViewCached(id.tv_noti_11) as TextView).setOnClickListener { view -> onType11Click(view) }
        (findViewCached(id.tv_noti_12) as TextView).setOnClickListener { view -> onType12Click(view) }
        (findViewCached(id.tv_noti_13) as TextView).setOnClickListener { view -> onType13Click(view) }
        (findViewCached(id.tv_noti_14) as TextView).setOnClickListener { view -> onType14Click(view) }
        (findViewCached(id.tv_noti_15) as TextView).setOnClickListener { view -> onType15Click(view) }

        (findViewCached(id.tv_noti_16) as TextView).setOnClickListener { view -> onType16Click(view) }
        (findViewCached(id.tv_noti_17) as TextView).setOnClickListener { view -> onType17Click(view) }
        (findViewCached(id.tv_noti_18) as TextView).setOnClickListener { view -> onType18Click(view) }
        (findViewCached(id.tv_noti_19) as TextView).setOnClickListener { view -> onType19Click(view) }
        (findViewCached(id.tv_noti_20) as TextView).setOnClickListener { view -> onType20Click(view) }
        (findViewCached(id.tv_noti_21) as TextView).setOnClickListener { view -> onType21Click(view) }
        (findViewCached(id.tv_noti_22) as TextView).setOnClickListener { view -> onType22Click(view) }
        (findViewCached(id.tv_noti_23) as TextView).setOnClickListener { view -> onType23Click(view) }
        (findViewCached(id.tv_noti_24) as TextView).setOnClickListener { view -> onType24Click(view) }
        (findViewCached(id.tv_noti_25) as TextView).setOnClickListener { view -> onType25Click(view) }
        (findViewCached(id.tv_noti_26) as TextView).setOnClickListener { view -> onType26Click(view) }
        (findViewCached(id.tv_noti_27) as TextView).setOnClickListener { view -> onType27Click(view) }
    }

    // With delay mode on, the notification is sent after 3 seconds
    private fun sendNotification(type: Int) {
        if (delayEnabled) {
            // The lambda captures its own type, so three presses in delay mode queue three
            // separate sends, each 3000 ms after its own press. Turning delay off afterwards does
            // not remove sends that are already posted.
            AppRuntime.mainHandler.postDelayed({ sendNotificationNow(type) }, 3000)
        } else {
            ConfigFlags.sendNotification(this, type)
        }
    }

    /**
     * Only the delayed path calls this; it makes the same call as the immediate branch.
     */
    private fun sendNotificationNow(type: Int) {
        ConfigFlags.sendNotification(this, type)
    }

    fun onDelayToggleClick(view: View) {
        // The label shows the new state, so after the first press the flag is true and the text
        // reads the "on" variant.
        delayEnabled = !delayEnabled
        if (delayEnabled) {
            (findViewCached(id.tv_noti_0) as TextView).text = "延时通知 开"
        } else {
            (findViewCached(id.tv_noti_0) as TextView).text = "延时通知 关"
        }
    }

    /**
     * Each onTypeNClick ignores its view argument and passes its fixed number N to
     * sendNotification.
     */
    fun onType0Click(view: View) {
        sendNotification(0)
    }

    fun onType1Click(view: View) {
        sendNotification(1)
    }

    fun onType2Click(view: View) {
        sendNotification(2)
    }

    fun onType3Click(view: View) {
        sendNotification(3)
    }

    fun onType4Click(view: View) {
        sendNotification(4)
    }

    fun onType6Click(view: View) {
        sendNotification(6)
    }

    fun onType7Click(view: View) {
        sendNotification(7)
    }

    fun onType8Click(view: View) {
        sendNotification(8)
    }

    fun onType9Click(view: View) {
        sendNotification(9)
    }

    fun onType10Click(view: View) {
        sendNotification(10)
    }

    fun onType11Click(view: View) {
        sendNotification(11)
    }

    fun onType12Click(view: View) {
        sendNotification(12)
    }

    fun onType13Click(view: View) {
        sendNotification(13)
    }

    fun onType14Click(view: View) {
        sendNotification(14)
    }

    fun onType15Click(view: View) {
        sendNotification(15)
    }

    fun onType16Click(view: View) {
        sendNotification(16)
    }

    fun onType17Click(view: View) {
        sendNotification(17)
    }

    fun onType18Click(view: View) {
        sendNotification(18)
    }

    fun onType19Click(view: View) {
        sendNotification(19)
    }

    fun onType20Click(view: View) {
        sendNotification(20)
    }

    fun onType21Click(view: View) {
        sendNotification(21)
    }

    fun onType22Click(view: View) {
        sendNotification(22)
    }

    fun onType23Click(view: View) {
        sendNotification(23)
    }

    fun onType24Click(view: View) {
        sendNotification(24)
    }

    fun onType25Click(view: View) {
        sendNotification(25)
    }

    fun onType26Click(view: View) {
        sendNotification(26)
    }

    fun onType27Click(view: View) {
        sendNotification(27)
    }

    /**
     * The bar colour comes from the base module's color.c5, while the title bar uses c8 from this
     * app's R class, resolved through resources.getColor first. titleBar is null-checked, so
     * without a title bar that step is skipped.
     */
    override fun applyThemeColor() {
        setBarColor(color.c5)
        titleBar?.setBackgroundColorResource(resources.getColor(R.color.c8))
    }
}
