/*
 * Lets the user choose an on time, an off time, a mode for inside that window and a mode for
 * outside it, then saves them and schedules the switch. initViews fills the pickers from stored
 * values or from fixed defaults. The mode labels keep the chosen mode as text until saving, when
 * RomUtils turns the text back into ids. Saving needs the write-settings permission. Without it,
 * the start button opens the system settings screen, and PermissionPoller checks the permission
 * once a second until it is granted or the activity finishes. Both paths end in
 * saveAndStartTiming, which stores the values, schedules the timing and closes the screen.
 */
package com.ralvanix.assist.battery.ui.mode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cache.garbage.AnalyticsReporter
import app.dialog.battery.ModeSelectDialog
import app.device.util.DeviceUtils
import app.activity.AppRuntime
import app.util.ClickUtils
import app.util.PreferenceStore
import lib.shared.core.scheduler.BatteryScheduler
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.PermissionSingleDialog
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.widget.TimePickerView

class TimingSetActivity : BaseActivity() {

    /**
     * Holds the mode dialog that is currently open. The confirm callback clears it after writing
     * the chosen label.
     */
    private var modePicker: ModeSelectDialog? = null

    /**
     * Set by the start button. PermissionPoller reads it to dismiss the dialog and then clears it.
     */
    private var permissionDialog: PermissionSingleDialog? = null

    /**
     * Passed to startActivityForResult when opening the settings screen, and passed again to
     * finishActivity so the poller can close that screen.
     */
    private val SET_WRITE_SETTING_CODE = 100

    /**
     * One shared Runnable, so postDelayed and every removeCallbacks refer to the same queued
     * instance.
     */
    private val permissionPoller = PermissionPoller(this)

    override fun onBackClick() {
        finish()
    }

    override fun getLayoutId(): Int = R.layout.fragment_timing_set

    /**
     * A stored start hour of -1, which is also the default when nothing is stored, means timing
     * was never saved. The screen then shows 23:00 to 07:30, long standby inside the window and
     * smart outside it. Otherwise each stored field is read, with missing minutes, end hour and
     * modes defaulting to 0.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setStatusBarColorRes(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c5))
        titleBar?.setPageLeftBackDrawableTint(R.color.white)
        titleBar?.setSubTitleColor(ContextCompat.getColor(this, R.color.white))
        titleBar?.setSubPageTitle(R.string.BatteryProtection_Mode_TimingSwitch)

        findViewById<TimePickerView>(R.id.start_time).setTitle(R.string.BatteryProtection_TimingSwitch_OpenTime)
        findViewById<TimePickerView>(R.id.end_time).setTitle(R.string.BatteryProtection_TimingSwitch_CloseTime)

        val start = PreferenceStore.getInstance().getInt("battery_timing_start_hour", -1)
        if (start == -1) {
            findViewById<TimePickerView>(R.id.start_time).setCurrentHour(23, false)
            findViewById<TimePickerView>(R.id.start_time).setCurrentMinute(0, false)
            findViewById<TimePickerView>(R.id.end_time).setCurrentHour(7, false)
            findViewById<TimePickerView>(R.id.end_time).setCurrentMinute(30, false)

            findViewById<TextView>(R.id.switch_time_inner).setText(R.string.BatteryProtection_Mode_Long_Standby)
            findViewById<TextView>(R.id.switch_time_out).setText(R.string.BatteryProtection_Mode_Smart)
        } else {
            findViewById<TimePickerView>(R.id.start_time).setCurrentHour(start, false)
            findViewById<TimePickerView>(R.id.start_time).setCurrentMinute(
                PreferenceStore.getInstance().getInt("battery_timing_start_minute", 0), false
            )
            findViewById<TimePickerView>(R.id.end_time).setCurrentHour(
                PreferenceStore.getInstance().getInt("battery_timing_end_hour", 0), false
            )
            findViewById<TimePickerView>(R.id.end_time).setCurrentMinute(
                PreferenceStore.getInstance().getInt("battery_timing_end_minute", 0), false
            )

            val mode = PreferenceStore.getInstance().getInt("battery_timing_mode", 0)
            findViewById<TextView>(R.id.switch_time_inner).setText(RomUtils.getBatteryModeName(mode))
            val modeUpdated = PreferenceStore.getInstance().getInt("battery_timing_recovery_mode", 0)
            findViewById<TextView>(R.id.switch_time_out).setText(
                RomUtils.getBatteryModeName(
                    modeUpdated
                )
            )
        }
    }

    override fun bindListeners() {
        // Double taps are ignored. Each tap builds a new dialog preset with the label's current
        // text, and on confirm the chosen text replaces the label. That label is the only record
        // of the choice until saveAndStartTiming reads it.
        findViewById<LinearLayout>(R.id.ll_time_in)?.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val innerDialog = ModeSelectDialog()
            val currentMode = findViewById<TextView>(R.id.switch_time_inner).text.toString()
            innerDialog.currentMode = currentMode
            modePicker = innerDialog
            modePicker?.confirmClick = { result ->
                findViewById<TextView>(R.id.switch_time_inner)?.text = result
                modePicker = null
            }
            val supportFragmentManager = supportFragmentManager
            val tag = ""
            modePicker?.show(supportFragmentManager, tag)
        }

        // Works the same way as the inside-window picker, but reads and writes the outside-window
        // label.
        findViewById<LinearLayout>(R.id.ll_time_out)?.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val otherDialog = ModeSelectDialog()
            val currentMode = findViewById<TextView>(R.id.switch_time_out).text.toString()
            otherDialog.currentMode = currentMode
            modePicker = otherDialog
            modePicker?.confirmClick = { result ->
                findViewById<TextView>(R.id.switch_time_out)?.text = result
                modePicker = null
            }
            val supportFragmentManager = supportFragmentManager
            val tag = ""
            modePicker?.show(supportFragmentManager, tag)
        }

        // Without write-settings permission, a dialog explains the need. Its confirm opens the
        // system write-settings screen for this package and starts polling, and the click returns
        // without saving. With permission, the values are saved right away.
        findViewById<Button>(R.id.start_btn)?.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val requestCode = SET_WRITE_SETTING_CODE
            val canWriteSettings = RomUtils.canWriteSettings(this)
            val hasWriteSettingsPermission = canWriteSettings
            if (!hasWriteSettingsPermission) {
                val permission = this.getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2)
                permissionDialog = PermissionSingleDialog()
                permissionDialog?.setPermission(permission)
                permissionDialog?.descResId = R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1
                permissionDialog?.confirmClick = {
                    val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                    intent.data = Uri.parse("package:" + packageName)
                    startActivityForResult(intent, requestCode)
                    schedulePermissionPoll()
                }
                val supportFragmentManager = supportFragmentManager
                val tag = ""
                permissionDialog?.show(supportFragmentManager, tag)
            }
            if (!hasWriteSettingsPermission) {
                return@setOnClickListener
            }
            saveAndStartTiming()
        }
    }

    override fun onBeforeInit() {
    }

    override fun onAfterInit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setLightStatusBar(this, false)
    }

    /**
     * Pending polls are removed only when the activity is finishing. A stop without finishing
     * leaves the poll running, so it can pick up a grant made in the settings screen. Any
     * exception from removal is ignored.
     */
    override fun onStop() {
        super.onStop()
        if (isActivityFinished()) {
            try {
                AppRuntime.mainHandler.removeCallbacks(permissionPoller)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Stores the four time fields and both mode ids, shows a success toast, and schedules the
     * switch with the picker values read again. It then logs usage and finishes. It is reached
     * directly from the start button or from the poller after a grant.
     */
    private fun saveAndStartTiming() {
        PreferenceStore.getInstance().putInt("battery_timing_start_hour", findViewById<TimePickerView>(R.id.start_time).getCurrentHour())
        PreferenceStore.getInstance().putInt("battery_timing_start_minute", findViewById<TimePickerView>(R.id.start_time).getCurrentMinute())
        PreferenceStore.getInstance().putInt("battery_timing_end_hour", findViewById<TimePickerView>(R.id.end_time).getCurrentHour())
        PreferenceStore.getInstance().putInt("battery_timing_end_minute", findViewById<TimePickerView>(R.id.end_time).getCurrentMinute())

        var modeId = RomUtils.getBatteryModeId(findViewById<TextView>(R.id.switch_time_inner).text.toString())
        PreferenceStore.getInstance().putInt("battery_timing_mode", modeId)
        modeId = RomUtils.getBatteryModeId(findViewById<TextView>(R.id.switch_time_out).text.toString())
        PreferenceStore.getInstance().putInt("battery_timing_recovery_mode", modeId)
        RomUtils.showToastResource(R.string.BatteryProtection_Setting_Successful)
        BatteryScheduler.Provider.getInstance().scheduleTiming(
            applicationContext,
            findViewById<TimePickerView>(R.id.start_time).getCurrentHour(),
            findViewById<TimePickerView>(R.id.start_time).getCurrentMinute(),
            findViewById<TimePickerView>(R.id.end_time).getCurrentHour(),
            findViewById<TimePickerView>(R.id.end_time).getCurrentMinute()
        )
        AnalyticsReporter.logEvent("BatteryDoctor_Mode_TimedSwitching_Used")
        finish()
    }

    /**
     * The first check runs 1000 ms after the settings screen is opened. PermissionPoller.run
     * re-posts itself at the same interval.
     */
    private fun schedulePermissionPoll() {
        AppRuntime.mainHandler.postDelayed(permissionPoller, 1000L)
    }

    /** Polls for WRITE_SETTINGS permission grant after returning from system settings. */
    private class PermissionPoller(private val activity: TimingSetActivity) : Runnable {

        /**
         * Stops once the activity is finished. A failing permission check counts as not granted,
         * and the poller re-posts itself every 1000 ms until the check passes. Then it removes
         * itself and hands over to checkAndApply on the main thread.
         */
        override fun run() {
            if (activity.isActivityFinished()) {
                AppRuntime.mainHandler.removeCallbacks(this)
                return
            }

            val granted = try {
                RomUtils.canWriteSettings(activity.applicationContext)
            } catch (e: Exception) {
                false
            }

            if (!granted) {
                AppRuntime.mainHandler.postDelayed(this, 1000L)
                return
            }

            AppRuntime.mainHandler.removeCallbacks(this)
            AppRuntime.runOnMainThread { checkAndApply() }
        }

        /**
         * Removes callbacks again and re-checks that the activity is not finished before touching
         * dialogs or preferences. Then it closes the dialog, closes the settings screen, and
         * saves.
         */
        private fun checkAndApply() {
            AppRuntime.mainHandler.removeCallbacks(this)
            if (activity.isActivityFinished()) return
            dismissAndCleanupDialog()
            finishSettingsActivity()
            saveDefaultModeAndStartTiming()
        }

        /**
         * Dismisses with state loss allowed and only while the dialog is visible. The field is
         * cleared either way, so a later start-button click builds a fresh dialog.
         */
        private fun dismissAndCleanupDialog() {
            val dialog = activity.permissionDialog
            if (dialog != null && dialog.isVisible) {
                dialog.dismissAllowingStateLoss()
            }
            activity.permissionDialog = null
        }

        /**
         * Closes the settings activity that was started with this request code. Any exception is
         * ignored, so saving still goes ahead.
         */
        private fun finishSettingsActivity() {
            try {
                activity.finishActivity(activity.SET_WRITE_SETTING_CODE)
            } catch (e: Exception) {
            }
        }

        /**
         * Stores the mine-mode model before saving. Unlike ModeFragment, it does this without
         * checking "is_first_set_mode", so every grant through this path overwrites
         * "battery_mode_mine".
         */
        private fun saveDefaultModeAndStartTiming() {
            PreferenceStore.getInstance().putObject(
                "battery_mode_mine",
                RomUtils.getMineModeModel(activity.applicationContext)
            )
            activity.saveAndStartTiming()
        }
    }
}
