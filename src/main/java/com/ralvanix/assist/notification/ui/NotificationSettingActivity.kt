/*
 * Notification settings screen. Each row toggles its switch and stores the result as a boolean in
 * PreferenceStore, and a pair of labels picks whether full-screen notifications are on. onCreate2
 * reads the "key_type" extra and, for mode 3, trims the screen down to one simple entry.
 * initListeners wires the rows and labels, and paints the full-screen labels once. onResume
 * reloads every switch from stored values, so the screen shows changes made elsewhere. The labels
 * are repainted from SHOW_FULLSCREEN_NOTIFICATION after each write, and an unset key counts as
 * enabled.
 */
package com.ralvanix.assist.notification.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.util.ClickUtils
import app.util.PreferenceStore
import app.scan.gate.AppUtils
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R as AppR

/**
 * Notification settings screen.
 */
class NotificationSettingActivity : BaseActivity() {
    // Screen mode from the "key_type" extra; 3 shows only the simple section
    var keyType: Int = 0

    /**
     * Every R.id looked up below is searched in this layout; an id it lacks yields null, and the
     * ?. calls then skip that row.
     */
    override fun getLayoutId(): Int {
        return AppR.layout.a9
    }

    override fun initExtras() {
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        // The status bar and the title bar background both use color c9, so the two read as one
        // band.
        setStatusBarColor(AppR.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, AppR.color.c9))
        titleBarView?.setSubPageTitle(AppR.string.yl)

        // A missing extra gives 0, which leaves every section visible; any value other than 3 has
        // the same effect.
        keyType = intent.getIntExtra("key_type", 0)
        if (keyType != 0) {
            if (keyType == 3) {
                // In mode 3 the important and full sections go away entirely, and layout_simple
                // must exist because it is read as non-null.
                val importantView = findViewById<LinearLayout>(R.id.layout_important)
                importantView?.visibility = View.GONE
                val fullView = findViewById<LinearLayout>(R.id.layout_full)
                fullView?.visibility = View.GONE

                // hide/show simple related views
                val simpleLayout = findViewById<LinearLayout>(R.id.layout_simple)
                // Only direct children are visited: with three children where the second has id
                // y0, the second stays visible and the first and third become GONE.
                for (i in 0 until simpleLayout.childCount) {
                    val v = simpleLayout.getChildAt(i)
                    if (v.id == AppR.id.y0) {
                        v.visibility = View.VISIBLE
                        // continue skips the GONE assignment, so the y0 child is never hidden.
                        continue
                    }
                    v.visibility = View.GONE
                }
            }
        }
    }

    override fun initListeners() {
        // Each row passes its LinearLayout as the click target and two strings: the analytics
        // event logged when the switch turns off, and the preference key the new state is stored
        // under. A row that is found must also contain its switch, since bindSwitch takes it as
        // non-null.
        findViewById<LinearLayout>(R.id.layout_junk_files)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_junk_files)
            bindSwitch(it, cb, "More_Settings_JunkFiles_Close", "clean_switch")
        }
        findViewById<LinearLayout>(R.id.layout_low_memory)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_low_memory)
            bindSwitch(it, cb, "More_Settings_Lowmemory_Close", "boost_switch")
        }
        findViewById<LinearLayout>(R.id.layout_cpu_temperature)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_cpu_temperature)
            bindSwitch(it, cb, "More_Settings_HighTemperature_Close", "cpu_switch")
        }
        findViewById<LinearLayout>(R.id.layout_charging_monitoring)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_charging_monitoring)
            bindSwitch(it, cb, "More_Settings_Charging_Close", "charging_improver_switch")
        }
        findViewById<LinearLayout>(R.id.layout_battery_hint)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_low_battery)
            bindSwitch(it, cb, "More_Settings_Charging_Hint_Close", "battery_switch")
        }
        findViewById<LinearLayout>(R.id.layout_safe_scan)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_safe_scan)
            bindSwitch(it, cb, "More_Settings_VirusApp_Close", "security_switch")
        }
        findViewById<LinearLayout>(R.id.layout_clean_report)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_clean_report)
            bindSwitch(it, cb, "More_Settings_DailyReport_Close", "show_clean_report")
        }
        findViewById<LinearLayout>(R.id.layout_wifi_security)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_wifi_security)
            bindSwitch(it, cb, "More_Settings_WifiSafety_Close", "SHOW_WIFI_SECURITY_NOTIFICATION")
        }
        findViewById<LinearLayout>(R.id.layout_flow_monitoring)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_flow_monitoring)
            bindSwitch(it, cb, "More_Settings_PoorData_Close", "SHOW_FLOW_MONITORING_NOTIFICATION")
        }
        findViewById<LinearLayout>(R.id.layout_weather)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_weather)
            bindSwitch(it, cb, "More_Settings_Weather_Close", "SHOW_WEATHER_NOTIFICATION")
        }
        findViewById<LinearLayout>(R.id.layout_sensitive)?.let {
            val cb = findViewById<SwitchCompat>(R.id.cb_sensitive)
            bindSwitch(it, cb, "More_Settings_Sensitive_Close", "SHOW_SENSITIVE_NOTIFICATION")
        }

        // Full-screen notification mutually exclusive controls
        // Initialize UI state
        updateFullIntentViews()

        // Before this listener is set, updateFullIntentViews paints both labels from the stored
        // value. Tapping enable writes true only when the stored value is false and then repaints,
        // so a second tap while enabled changes nothing. The trailing {} makes an anonymous
        // subclass of the open listener class.
        findViewById<TextView?>(R.id.tv_enable_full_intent)?.setOnClickListener(object : EnableClickListener({
            val current = PreferenceStore.getInstance().getBoolean("SHOW_FULLSCREEN_NOTIFICATION", true)
            if (!current) {
                PreferenceStore.getInstance().putBoolean("SHOW_FULLSCREEN_NOTIFICATION", true)
                updateFullIntentViews()
            }
        }) {})

        // Mirror of the enable label: false is written only when the stored value is true, so the
        // two labels act as a two-way choice over one key.
        findViewById<TextView?>(R.id.tv_disable_full_intent)?.setOnClickListener(object : DisableClickListener({
            val current = PreferenceStore.getInstance().getBoolean("SHOW_FULLSCREEN_NOTIFICATION", true)
            if (current) {
                PreferenceStore.getInstance().putBoolean("SHOW_FULLSCREEN_NOTIFICATION", false)
                updateFullIntentViews()
            }
        }) {})
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The junk, memory and safe-scan switches take their state from AppUtils, while the other
        // rows read their keys directly, each defaulting to true, so a key never written shows its
        // switch on.
        findViewById<SwitchCompat?>(R.id.cb_junk_files)?.isChecked = AppUtils.isCleanSwitchOn()
        findViewById<SwitchCompat?>(R.id.cb_low_memory)?.isChecked = AppUtils.isBoostSwitchOn()
        findViewById<SwitchCompat?>(R.id.cb_cpu_temperature)?.isChecked = PreferenceStore.getInstance().getBoolean("cpu_switch", true)
        findViewById<SwitchCompat?>(R.id.cb_charging_monitoring)?.isChecked = PreferenceStore.getInstance().getBoolean("charging_improver_switch", true)
        findViewById<SwitchCompat?>(R.id.cb_safe_scan)?.isChecked = AppUtils.isSecuritySwitchOn()
        findViewById<SwitchCompat?>(R.id.cb_low_battery)?.isChecked = PreferenceStore.getInstance().getBoolean("battery_switch", true)
        findViewById<SwitchCompat?>(R.id.cb_clean_report)?.isChecked = PreferenceStore.getInstance().getBoolean("show_clean_report", true)
        findViewById<SwitchCompat?>(R.id.cb_wifi_security)?.isChecked = PreferenceStore.getInstance().getBoolean("SHOW_WIFI_SECURITY_NOTIFICATION", true)
        findViewById<SwitchCompat?>(R.id.cb_flow_monitoring)?.isChecked = PreferenceStore.getInstance().getBoolean("SHOW_FLOW_MONITORING_NOTIFICATION", true)
        findViewById<SwitchCompat?>(R.id.cb_sensitive)?.isChecked = PreferenceStore.getInstance().getBoolean("SHOW_SENSITIVE_NOTIFICATION", true)

        // weather (keep enabled by default for weather notification)
        findViewById<SwitchCompat?>(R.id.cb_weather)?.isChecked = PreferenceStore.getInstance().getBoolean("SHOW_WEATHER_NOTIFICATION", true)

        findViewById<CompoundButton>(R.id.cb_junk_files)?.isChecked
        findViewById<CompoundButton>(R.id.cb_low_memory)?.isChecked
        findViewById<CompoundButton>(R.id.cb_cpu_temperature)?.isChecked
        findViewById<CompoundButton>(R.id.cb_charging_monitoring)?.isChecked
        findViewById<CompoundButton>(R.id.cb_safe_scan)?.isChecked
        findViewById<CompoundButton>(R.id.cb_low_battery)?.isChecked
        findViewById<CompoundButton>(R.id.cb_clean_report)?.isChecked
        findViewById<CompoundButton>(R.id.cb_wifi_security)?.isChecked
        findViewById<CompoundButton>(R.id.cb_flow_monitoring)?.isChecked
        findViewById<CompoundButton>(R.id.cb_sensitive)?.isChecked
        findViewById<CompoundButton>(R.id.cb_weather)?.isChecked

       // weather layout: always visible
        findViewById<LinearLayout?>(R.id.layout_weather)?.apply {
            visibility = View.VISIBLE
        }

    }

    // Update views to reflect current SHOW_FULLSCREEN_NOTIFICATION state
    fun updateFullIntentViews() {
        // Default true matches the defaults used by both click listeners, so all three agree while
        // the key is unset.
        val enabled = PreferenceStore.getInstance().getBoolean("SHOW_FULLSCREEN_NOTIFICATION", true)
        // The selected option gets drawable qq with color mp, and the other gets a94 with color
        // mr. Both branches set both labels, so no style from the previous state is left behind.
        if (enabled) {
            // Enabled selected state
            findViewById<TextView?>(R.id.tv_enable_full_intent)?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppR.drawable.qq, 0, 0, 0)
            findViewById<TextView?>(R.id.tv_enable_full_intent)?.setTextColor(ContextCompat.getColor(this, AppR.color.mp))

            // Disabled unselected state
            findViewById<TextView?>(R.id.tv_disable_full_intent)?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppR.drawable.a94, 0, 0, 0)
            findViewById<TextView?>(R.id.tv_disable_full_intent)?.setTextColor(ContextCompat.getColor(this, AppR.color.mr))
        } else {
            // Disabled selected state
            findViewById<TextView?>(R.id.tv_enable_full_intent)?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppR.drawable.a94, 0, 0, 0)
            findViewById<TextView?>(R.id.tv_enable_full_intent)?.setTextColor(ContextCompat.getColor(this, AppR.color.mr))

            findViewById<TextView?>(R.id.tv_disable_full_intent)?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppR.drawable.qq, 0, 0, 0)
            findViewById<TextView?>(R.id.tv_disable_full_intent)?.setTextColor(ContextCompat.getColor(this, AppR.color.mp))
        }
    }

    /**
     * The switch is flipped first, so checkBox.isChecked already holds the new state when it is
     * logged and saved. For example, a switch that is on becomes off, the event is logged, and
     * false is stored under the key. Turning a switch on stores true without logging. A null root
     * sets no listener, leaving that row inert.
     */
    fun bindSwitch(root: View?, checkBox: SwitchCompat, onClickEvent: String, sPHelperKsy: String) {
        root?.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
            // An empty event name skips logging but still lets the state be saved.
            if (!TextUtils.isEmpty(onClickEvent) && !checkBox.isChecked) {
                AppUtils.logEvent2(onClickEvent)
            }
            PreferenceStore.getInstance().putBoolean(sPHelperKsy, checkBox.isChecked)
        }
    }

    /**
     * Both listener classes run the action with the clicked view, and the actions passed above do
     * not use that view.
     */
    private open class EnableClickListener(private val action: (View) -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When ClickUtils.isFastClick() reports a rapid repeat, the click is dropped before
            // any preference is read or written.
            if (ClickUtils.isFastClick()) return
            v?.let(action)
        }
    }

    private open class DisableClickListener(private val action: (View) -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickUtils.isFastClick()) return
            // A null view means the action is not run, so nothing is stored for that click.
            v?.let(action)
        }
    }
}
