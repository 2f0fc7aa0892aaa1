/*
 * Shows the battery detail screen and keeps it current from battery events. On a full charge,
 * until an estimate has been saved, it estimates battery health from the charge counter against
 * the design capacity and saves the result in PreferenceStore. It then shows that value and the
 * last charge record left after old records are pruned. Lifecycle-bound EventBus subscriptions
 * feed onCapacityEvent and onBatteryInfoUpdate. Both handlers and the capacity dialog callback
 * share batteryPercent and batteryCapacity. Every click listener goes through onClickView. Leaving
 * through back or the OK button stops the BatteryScheduler controller that onResume may start.
 */
package com.ralvanix.assist.battery.ui

import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.data.PhoneStatusManager
import com.ralvanix.assist.battery.data.local.manage.BatteryRecordDaoHelper
import com.ralvanix.assist.battery.ui.loss.LossActivity
import com.ralvanix.assist.battery.ui.mode.ModeActivity
import com.ralvanix.assist.battery.widget.BatteryMainView
import com.ralvanix.assist.battery.widget.BatteryStatus
import com.ralvanix.assist.battery.widget.BatteryStatusBar

import app.shared.core.report.event.BatteryEvent
import app.activity.EventBus
import app.util.ClickUtils
import app.util.PreferenceStore
import app.shared.core.battery.event.CapacityEvent
import app.shared.core.battery.event.PowerCommand
import app.shared.core.battery.strategy.BatteryModeStrategy
import app.dialog.battery.CapacityDialog
import app.dialog.battery.HealthHintDialog
import lib.shared.core.scheduler.BatteryScheduler
import app.scan.gate.AppUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random

class BatteryDetailActivity : BaseActivity() {

    /**
     * These two flags record whether the last update was on battery or charging;
     * onBatteryInfoUpdate sets one and clears the other when the state flips.
     */
    private var isUsingBattery = false
    private var isCharging = false
    private var fixDialog: CapacityDialog? = null
    private var promptDialog: HealthHintDialog? = null
    private var needUsageCheck = false
    /**
     * Seeded from PhoneStatusManager when the activity is constructed; onBatteryInfoUpdate
     * replaces it with each event's percent.
     */
    private var batteryPercent = PhoneStatusManager.percent
    private var batteryHealth = PhoneStatusManager.health
    /**
     * Kept as Float so the divisions below are floating-point; onCapacityEvent and the capacity
     * dialog callback read it again.
     */
    private var batteryCapacity = RomUtils.getBatteryCapacity(this).toFloat()

    override fun getLayoutId(): Int {
        return R.layout.activity_battery_detail
    }

    /**
     * The health estimate runs only at exactly 100% and only until is_estimate_health has been
     * saved as 1.
     */
    override fun initData() {
        //电池健康度显示
        if (PreferenceStore.getInstance().getInt(
                "is_estimate_health",
                0
            ) != 1 && batteryPercent == 100
        ) {
            // If reading the property throws, l stays 0, so percent is 0 and the under-80 branch
            // stores a random value.
            var l: Long = 0
            try {
                val batteryManager = applicationContext.getSystemService(BATTERY_SERVICE) as BatteryManager
                // BATTERY_PROPERTY_CHARGE_COUNTER is in microampere-hours, so dividing by 1000
                // gives mAh to compare with the capacity.
                l = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Example: a counter of 2700 mAh against a capacity of 3000 gives 90. A zero capacity
            // gives NaN (toInt 0) or infinity (toInt Int.MAX_VALUE).
            val percent = (l / batteryCapacity * 100).toInt()
            // Every branch also requires batteryHealth to equal 2. A percent of exactly 80 matches
            // no branch, so the flag stays 0 and the estimate is tried again on the next full
            // charge.
            if (percent in 81..100 && batteryHealth == 2) {
                PreferenceStore.getInstance().putInt("battery_health", percent)
                PreferenceStore.getInstance().putInt("is_estimate_health", 1)
            }
            if (percent > 100 && batteryHealth == 2) {
                //如果sdk显示的值已经大于100，就直接显示100
                PreferenceStore.getInstance().putInt("battery_health", 100)
                PreferenceStore.getInstance().putInt("is_estimate_health", 1)
            }

            if (percent < 80 && batteryHealth == 2) {
                //如果健康度小于80%,就/校准电池容量 就改成86%-94%之间的值
                val newHealth = 86 + Random().nextInt(9)
                PreferenceStore.getInstance().putInt("battery_health", newHealth)
                PreferenceStore.getInstance().putInt("is_estimate_health", 1)
            }
        }
        // Records older than a week are deleted before the latest charge record is read, so a
        // stale record is never shown.
        val dao = BatteryRecordDaoHelper()
        dao.deleteOverOneWeek()
        //获的最近一次的插电记录
        val batteryRecord = dao.getLastChargeTime()
        //获取电池健康度
        if (PreferenceStore.getInstance().getInt(
                "is_estimate_health",
                0
            ) == 0
        ) {
            //计算不出健康度，置灰
            findViewById<TextView>(R.id.health_percent).text = "--"
            findViewById<TextView>(R.id.health_percent_symbol).visibility = View.GONE
            findViewById<TextView>(R.id.tv_charge_record).setText(R.string.BatteryProtection_Recharge_Detail_noLastRecharge)
            findViewById<TextView>(R.id.tv_charge_record_time).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.health_percent).text =
                PreferenceStore.getInstance().getInt("battery_health", 100).toString()
            findViewById<TextView>(R.id.health_percent_symbol).visibility = View.VISIBLE
            if (batteryRecord != null) {
                // The date and the 24-hour time are formatted separately from the same record
                // time, in the device's default time zone.
                findViewById<TextView>(R.id.tv_charge_record).text = SimpleDateFormat("yyyy-MM-dd").format(
                    Date(batteryRecord.getTime())
                )
                findViewById<TextView>(R.id.tv_charge_record_time).text = SimpleDateFormat("HH:mm").format(
                    Date(batteryRecord.getTime())
                )
                findViewById<TextView>(R.id.tv_charge_record_time).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_charge_record).setText(R.string.BatteryProtection_Recharge_Detail_noLastRecharge)
                findViewById<TextView>(R.id.tv_charge_record_time).visibility = View.GONE
            }
        }

        // Posts a BatteryEvent with action "start" on every initData call.
        val batteryEvent = BatteryEvent()
        batteryEvent.action = "start"
        EventBus.getInstance().post(batteryEvent)

        // Logs the notification-click event only when the launching intent carries
        // from_notification = 1.
        val from_notification = intent.getIntExtra("from_notification", 0)
        if (from_notification == 1) {
            AppUtils.logEvent2("Notifications_Charge_Click")
        }
    }

    /**
     * bindLifecycle ties both subscriptions to this activity. Errors go to logSubscribeError and
     * logCommandError instead of the subscriber's default handler.
     */
    override fun bindEvents() {
        EventBus.getInstance()
            .toObservable(CapacityEvent::class.java)
            .compose(bindLifecycle())
            .subscribe({ onCapacityEvent(it as CapacityEvent) }) { logSubscribeError(it) }

        EventBus.getInstance()
            .toObservable(PowerCommand::class.java)
            .compose(bindLifecycle())
            .subscribe(
                { onBatteryInfoUpdate(it as PowerCommand) },
                { logCommandError(it) }
            )

        // Each listener forwards to onClickView, so the fast-click guard and the id dispatch apply
        // to all seven views.
        findViewById<LinearLayout>(R.id.layout_mode).setOnClickListener { onModeLayoutClick(it) }
        findViewById<LinearLayout>(R.id.layout_record).setOnClickListener { onRecordLayoutClick(it) }
        findViewById<AppCompatImageView>(R.id.ic_fix).setOnClickListener { onFixIconClick(it) }
        findViewById<TextView>(R.id.desc_3).setOnClickListener { onDescClick(it) }
        findViewById<LinearLayout>(R.id.layout_health).setOnClickListener { onHealthLayoutClick(it) }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { onOkClick(it) }
        findViewById<TextView>(R.id.tvModeBtn).setOnClickListener { onModeButtonClick(it) }
    }

    override fun initServices() {
        // Installs a fresh BatteryModeStrategy on the shared scheduler singleton each time this
        // runs.
        BatteryScheduler.getInstance().strategy = BatteryModeStrategy()

    }

    /**
     * Stops the scheduler controller before finishing, the same as the OK button.
     */
    override fun onBackPressed() {
        BatteryScheduler.getInstance().controller().stop(this)
        finish()
    }


    //电池监听
    internal fun onCapacityEvent(capacityEvent: CapacityEvent) {
        // Reads capacity again first, so the charge shown below uses the latest value. Example:
        // 4000 mAh at 55% shows 2200.
        batteryCapacity = RomUtils.getBatteryCapacity(this).toFloat()
        findViewById<BatteryStatus>(R.id.batteryElectricity).setData(
            (batteryCapacity * batteryPercent / 100).toInt().toString(),
            "mAh", getString(R.string.PowerSaving_Current_Capacity)
        )
        findViewById<TextView>(R.id.desc_3).text = "${batteryCapacity.toInt()}mAh"

        // battery_use_time is seeded only while it is 0, using capacity / 3000 * 65520000. For
        // example, 4500 mAh stores 98280000. onBatteryInfoUpdate applies the same rule, and
        // whichever runs first wins.
        if (PreferenceStore.getInstance().getLong("battery_use_time", 0L) == 0L) {
            val useTimeMin = (batteryCapacity / 3000L * 65520000L).toLong()
            PreferenceStore.getInstance().putLong("battery_use_time", useTimeMin)
        }
    }

    private fun logSubscribeError(it: Throwable) {
        val message = "battery error : ${it}"
    }

    /**
     * A fast click is dropped before any dispatch, including the OK exit.
     */
    fun onClickView(v: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id) {

            // The mode row and the mode button open the same page with the same event.
            R.id.layout_mode, R.id.tvModeBtn -> {
                AppUtils.logEvent2("BatteryDoctor_Home_Style_Click")
                openPage(ModeActivity::class.java)
            }
            R.id.layout_health -> {
                AppUtils.logEvent2("BatteryDoctor_Home_Healtty_Click")
                openPage(LossActivity::class.java)
            }
            // Opens LossActivity like the health row, but adds is_loss_to_history = true.
            R.id.layout_record -> {
                AppUtils.logEvent2("BatteryDoctor_Home_Healtty_Click")
                val intent = Intent(this, LossActivity::class.java)
                intent.putExtra("is_loss_to_history", true)
                startActivity(intent)
            }
            R.id.ic_fix -> {
                AppUtils.logEvent2("BatteryDoctor_Home_prompt_Click")
                // The hint dialog is created lazily once and reused for later clicks.
                if (promptDialog == null) {
                    promptDialog = HealthHintDialog()
                }
                // isDialogShowing checks every DialogFragment, so neither dialog opens over the
                // other.
                if (!isDialogShowing()) {
                    promptDialog?.show(supportFragmentManager, "")
                }
            }
            R.id.desc_3 -> {
                if (!isDialogShowing()) {
                    // A new CapacityDialog is built per click. Its initial text is the Float's
                    // string form, e.g. "4000.0".
                    fixDialog = CapacityDialog()
                    fixDialog!!.initialText = batteryCapacity.toString()
                    // On confirm, the label shows the confirmed value it. The charge figure,
                    // however, uses the capacity read again from RomUtils.
                    fixDialog!!.onConfirmed = {
                        batteryCapacity = RomUtils.getBatteryCapacity(this).toFloat()
                        findViewById<TextView>(R.id.desc_3).text = "${it}mAh"
                        findViewById<BatteryStatus>(R.id.batteryElectricity).setData(
                            (batteryCapacity * batteryPercent / 100).toInt().toString(),
                            "mAh", getString(R.string.PowerSaving_Current_Capacity)
                        )
                    }
                    if (!isDialogShowing()) {
                        fixDialog?.show(supportFragmentManager, "")
                    }
                }
            }
            R.id.tv_ok -> {
                BatteryScheduler.getInstance().controller().stop(this)
                finish()
            }
        }
    }


    /**
     * Each resume animates the main gauge to the last known percent.
     */
    override fun onResume() {
        super.onResume()
        findViewById<BatteryMainView>(R.id.battery_main_view).setPercentAnim(batteryPercent.toFloat())

        if (needUsageCheck) {
            val needToGrantUsage = ArrayList<String>()
            if (!PermissionsHelper.isUsageOpAllowed(this) && PermissionsHelper.canRequestUsage(this)) {
                needToGrantUsage.add(android.Manifest.permission.PACKAGE_USAGE_STATS)
            }
            // The controller starts with 0 only when usage access is already allowed or cannot be
            // requested. Clearing needUsageCheck makes this run once per request.
            if (needToGrantUsage.size == 0) {
                BatteryScheduler.getInstance().controller().start(this, 0)
            }
            needUsageCheck = false
        }
    }

    /** True while one of this screen's dialogs is on screen. */
    private fun isDialogShowing(): Boolean =
        supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true }

    /**
     * After onStop, state may already be saved, so only the capacity dialog is dismissed, allowing
     * state loss. The hint dialog is left as is.
     */
    override fun onStop() {
        super.onStop()
        if (isDialogShowing()) {
            if (fixDialog != null && fixDialog!!.isVisible) {
                fixDialog!!.dismissAllowingStateLoss()
            }
        }
    }

    fun logCommandError(it: Throwable) {
        val message = "battery error : ${it}"
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppUtils.logEvent2("BatteryDoctor_Home_Show")
        // A failure to set the status bar colour is printed and ignored, so the title bar setup
        // still runs.
        try {
            setStatusBarColor(R.color.gradient_blue_start) //状态栏颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // titleBarView may be null, and then both title calls are skipped.
        titleBarView?.setSubPageTitle(R.string.Battery_monitor_txt1)
        titleBarView?.setBackgroundColorResource(
            resources.getColor(R.color.gradient_blue_start)
        )
    }

    /**
     * These private handlers exist only to forward to onClickView with the clicked view.
     */
    private fun onModeButtonClick(view: View) {
        onClickView(view)
    }

    private fun onModeLayoutClick(view: View) {
        onClickView(view)
    }

    private fun onRecordLayoutClick(view: View) {
        onClickView(view)
    }

    private fun onFixIconClick(view: View) {
        onClickView(view)
    }

    private fun onDescClick(view: View) {
        onClickView(view)
    }

    private fun onHealthLayoutClick(view: View) {
        onClickView(view)
    }

    private fun onOkClick(view: View) {
        onClickView(view)
    }


    //电池信息更新
    internal fun onBatteryInfoUpdate(powerCommand: PowerCommand) {
        // Every field shown below comes from this one event model.
        val model = powerCommand.batteryInfo

        findViewById<TextView>(R.id.tv_percent).text = "${model.percent}"
        batteryPercent = model.percent
        findViewById<BatteryMainView>(R.id.battery_main_view).setPercentValue(batteryPercent.toFloat())



        // Same lazy seeding of battery_use_time as in onCapacityEvent.
        var useTimeMin = PreferenceStore.getInstance().getLong("battery_use_time", 0L)

        if (useTimeMin == 0L) {
            useTimeMin = (batteryCapacity / 3000L * 65520000L).toLong()
            PreferenceStore.getInstance().putLong("battery_use_time", useTimeMin)
        }
        // The full-charge time is scaled by the charge fraction. Example: 65520000 at 50% gives
        // 32760000.
        val cp = batteryPercent.toFloat() / 100
        var useTimeMill = (useTimeMin * cp).toLong()
        val useTimeAnimationAddTime = PreferenceStore.getInstance().getLong("add_save_time", 0L)
        // A nonzero add_save_time is added to that time. At 5% or below, a fixed 600000 is added
        // instead of the stored amount.
        if (useTimeAnimationAddTime != 0L) {
            val tempAdd: Long = if (batteryPercent <= 5) 600000L else useTimeAnimationAddTime
            useTimeMill += tempAdd
        }

        RomUtils.formatDuration(useTimeMill, this)

        //温度
        findViewById<BatteryStatus>(R.id.batteryTemp).setData(
            BatteryScheduler.getInstance()
                .tempFormatter.toDisplayValue(model.temperature.toDouble(), this),
            BatteryScheduler.getInstance().tempFormatter.getTempUnit(this),
            getString(R.string.ChargeProtection_Temperature)
        )
        findViewById<BatteryStatus>(R.id.batteryV).setData(
            model.voltage,
            "V",
            getString(R.string.ChargeProtection_Voltage)
        )
        // Uses model.percent, which equals batteryPercent as set above.
        findViewById<BatteryStatus>(R.id.batteryElectricity).setData(
            (batteryCapacity * model.percent / 100).toInt().toString(),
            "mAh",
            getString(R.string.PowerSaving_Current_Capacity)
        )


        findViewById<TextView>(R.id.desc_1).text = model.firstDescription
        findViewById<TextView>(R.id.desc_3).text = "${batteryCapacity.toInt()}mAh"

        findViewById<TextView>(R.id.desc_2).text = model.secondDescription



        //正在使用电池状态
        if (!model.isCharging) {
            if (!isUsingBattery) {
                //开始使用电池
                isUsingBattery = true
                isCharging = false
            }
            findViewById<BatteryStatusBar>(R.id.batteryStatusBar).setUsingStatus(
                model.percent
            )
        }
        //正在充电状态
        else {
            if (!isCharging) {
                //开始充电
                isUsingBattery = false
                isCharging = true
            }
            findViewById<BatteryStatusBar>(R.id.batteryStatusBar).setChargeStatus(
                model.percent
            )
        }
    }

}
