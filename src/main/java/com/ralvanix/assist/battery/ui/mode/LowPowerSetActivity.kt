/*
 * Lets the user pick a battery percentage threshold, a mode to apply at or below it, a mode to
 * restore above it, and whether charging also restores, then stores these in PreferenceStore and
 * applies one mode right away. Battery percentage and charging state arrive as PowerCommand events
 * on the EventBus. The two mode labels are set through ModeSelectDialog, and their text is the
 * selection that gets saved. Saving needs write-settings access: without it the start button shows
 * a permission dialog, sends the user to the system screen and posts PermissionCheckTask, which
 * polls until access is granted and then calls saveSettings.
 */
package com.ralvanix.assist.battery.ui.mode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.scan.gate.AppUtils
import app.shared.core.battery.event.PowerCommand
import app.core.lib.battery.state.BatteryModeState
import app.dialog.battery.ModeSelectDialog
import app.activity.AppRuntime
import app.activity.EventBus
import app.util.ClickUtils
import app.util.PreferenceStore
import app.device.util.DeviceUtils
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.PermissionSingleDialog
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.data.PhoneStatusManager

class LowPowerSetActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Shared by both mode pickers; each picker's confirm callback clears it again.
     */
    var pickerDialog: ModeSelectDialog? = null
    /**
     * Threshold percent taken from the seek bar; updateTickColors reads its previous value, so it
     * must be assigned only after that call.
     */
    var lowBatteryValue = 0
    /**
     * Charging flag from the latest PowerCommand; it stays false until the first event arrives, so
     * saveSettings treats the device as not charging before then.
     */
    var charged = false
    /**
     * Starts from the PhoneStatusManager snapshot taken when the activity is built and is replaced
     * by each PowerCommand event; saveSettings compares it with lowBatteryValue.
     */
    var currentPercent: Int = PhoneStatusManager.percent
    /**
     * Passed as the request code when opening the write-settings screen; PermissionCheckTask
     * closes that screen with finishActivity(100), so the two numbers must stay equal.
     */
    var maxPercent = 100

    override fun onBackClick() {
        finish()
    }

    override fun getLayoutId(): Int = R.layout.fragment_low_power_set

    override fun initListeners() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so battery events
        // only update the fields while the screen is alive.
        EventBus.instance.toObservable(PowerCommand::class.java).compose(bindToLifecycle()).subscribe({ onCommandUpdate(it) }, { logError(it) })
        findViewCached<LinearLayout>(R.id.ll_low_level)?.setOnClickListener { onLowLevelClick(it) }
        findViewCached<LinearLayout>(R.id.ll_timing)?.setOnClickListener { onRecoveryClick(it) }
        findViewCached<Button>(R.id.start_btn)?.setOnClickListener { onStartButtonClick(it) }
        findViewCached<SwitchCompat>(R.id.switch_recovery)?.setOnCheckedChangeListener(this)
        findViewCached<CustomSeeker>(R.id.seek_bar)?.setOnSeekerChange { p -> onSeekChanged(p) }
    }

    private fun onCommandUpdate(cmd: PowerCommand) {
        val state = cmd.batteryInfo
        // Overwrites the two readings that saveSettings uses to choose which mode to apply
        // immediately.
        currentPercent = state.percent
        charged = state.isCharging
    }

    private fun logError(t: Throwable) {
        val msg = "battery error : $t"
    }

    private fun onLowLevelClick(v: View) {
        if (ClickUtils.isFastClick()) return
        // The dialog opens on the label's current text and, on confirm, writes the chosen name
        // back into it; that label text is what saveSettings later turns into a mode id.
        pickerDialog = ModeSelectDialog().apply {
            currentMode = findViewCached<TextView>(R.id.switch_low_power)?.text?.toString()
            confirmClick = {
                findViewCached<TextView>(R.id.switch_low_power)!!.text = it
                pickerDialog = null
            }
        }
        if (!isFinishing) pickerDialog?.show(supportFragmentManager, "")
    }

    private fun onRecoveryClick(v: View) {
        if (ClickUtils.isFastClick()) return
        // Same flow as the low-level picker, but for the label of the mode restored once the
        // battery recovers.
        pickerDialog = ModeSelectDialog().apply {
            currentMode = findViewCached<TextView>(R.id.switch_power_back)?.text?.toString()
            confirmClick = {
                findViewCached<TextView>(R.id.switch_power_back)!!.text = it
                pickerDialog = null
            }
        }
        if (!isFinishing) pickerDialog?.show(supportFragmentManager, "")
    }

    private fun onStartButtonClick(v: View) {
        if (ClickUtils.isFastClick()) return
        // Captured as the request code for the settings screen; see maxPercent.
        val code = maxPercent
        val requiredPermission = RomUtils.canWriteSettings(this)
        if (!requiredPermission) {
            // Without write-settings access nothing is saved here: confirming opens the system
            // screen for this package and starts the one-second poll, and the save happens later
            // from PermissionCheckTask.
            permissionDialog = PermissionSingleDialog().apply {
                setPermission(this@LowPowerSetActivity.getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2))
                descResId = R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1
                confirmClick = {
                    try {
                        val uri = Uri.parse("package:$packageName")
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri)
                        this@LowPowerSetActivity.startActivityForResult(intent, code)
                    } catch (e: Exception) { e.printStackTrace() }
                    schedulePermissionCheck()
                }
            }
            if (!isFinishing) permissionDialog?.show(supportFragmentManager, "")
        }
        // Returns after showing the dialog, so saveSettings runs from here only when access is
        // already granted.
        if (!requiredPermission) return
        saveSettings()
    }

    /**
     * Stores the threshold, both mode ids derived from the label texts and the charge-recovery
     * switch, then resets BatteryModeState, applies one mode based on the current reading and
     * closes the screen. The switch lookups use !!, so this throws if those views are missing from
     * the layout.
     */
    fun saveSettings() {
        PreferenceStore.getInstance().putInt("low_battery_value", lowBatteryValue)
        PreferenceStore.getInstance().putInt(
            "low_battery_mode",
            RomUtils.getBatteryModeId(findViewCached<TextView>(R.id.switch_low_power)!!.text.toString())
        )
        PreferenceStore.getInstance().putInt(
            "low_battery_recovery_mode",
            RomUtils.getBatteryModeId(findViewCached<TextView>(R.id.switch_power_back)!!.text.toString())
        )
        PreferenceStore.getInstance().putBoolean(
            "low_battery_charged",
            findViewCached<SwitchCompat>(R.id.switch_recovery)?.isChecked!!
        )
        RomUtils.showToastResource(R.string.BatteryProtection_Setting_Successful)
        // Both flags are cleared first. The two blocks below are exclusive and together cover
        // every case, so exactly one mode is applied and exactly one of these flags ends up true.
        BatteryModeState.checked = false
        BatteryModeState.isFinished = false
        // With the switch on and the device charging, the low-power mode is skipped. E.g.
        // threshold 20, battery 15%, not charging: checked becomes true and the low mode is
        // applied. The same reading while charging with the switch on skips this block, and the
        // next block applies the recovery mode instead.
        if (findViewCached<SwitchCompat>(R.id.switch_recovery)?.isChecked!! && charged) {
        } else if (currentPercent <= lowBatteryValue) {
            BatteryModeState.checked = true
            RomUtils.applyBatteryMode(
                RomUtils.getBatteryModeId(findViewCached<TextView>(R.id.switch_low_power)!!.text.toString()),
                applicationContext
            )
        }
        // Above the threshold the recovery mode is applied at once. E.g. threshold 20 and battery
        // 50% sets isFinished and applies the mode named on the power-back label.
        if (currentPercent > lowBatteryValue) {
            BatteryModeState.isFinished = true
            RomUtils.applyBatteryMode(
                RomUtils.getBatteryModeId(findViewCached<TextView>(R.id.switch_power_back)!!.text.toString()),
                applicationContext
            )
        } else if (findViewCached<SwitchCompat>(R.id.switch_recovery)?.isChecked!! && charged) {
            BatteryModeState.isFinished = true
            RomUtils.applyBatteryMode(
                RomUtils.getBatteryModeId(findViewCached<TextView>(R.id.switch_power_back)!!.text.toString()),
                applicationContext
            )
        }
        AppUtils.logEvent2("BatteryDoctor_Mode_Lowbattery_Used")
        // Closes the screen after saving, both when called from the start button and when called
        // from PermissionCheckTask.
        finish()
    }

    private fun onSeekChanged(p: Int) {
        findViewCached<TextView>(R.id.seekBar_value)?.text = getString(R.string.Percent, p.toString())
        // Must run before lowBatteryValue is updated, because updateTickColors compares the old
        // value with p to find which ticks were crossed.
        updateTickColors(p)
        lowBatteryValue = p
    }

    /**
     * Recolors tv_10 through tv_40 only when the value crosses their cut points of 15, 25, 35 and
     * 45, setting white once at or above and t2 once below. E.g. moving from 20 to 40 crosses 25
     * and 35, so tv_20 and tv_30 turn white. Labels that are not crossed keep whatever color they
     * had.
     */
    fun updateTickColors(p: Int) {
        if (lowBatteryValue < 15 && p >= 15) {
            findViewCached<TextView>(R.id.tv_10)!!.setTextColor(resources.getColor(R.color.white))
        } else if (lowBatteryValue >= 15 && p < 15) {
            findViewCached<TextView>(R.id.tv_10)!!.setTextColor(resources.getColor(R.color.t2))
        }
        if (lowBatteryValue < 25 && p >= 25) {
            findViewCached<TextView>(R.id.tv_20)!!.setTextColor(resources.getColor(R.color.white))
        } else if (lowBatteryValue >= 25 && p < 25) {
            findViewCached<TextView>(R.id.tv_20)!!.setTextColor(resources.getColor(R.color.t2))
        }
        if (lowBatteryValue < 35 && p >= 35) {
            findViewCached<TextView>(R.id.tv_30)!!.setTextColor(resources.getColor(R.color.white))
        } else if (lowBatteryValue >= 35 && p < 35) {
            findViewCached<TextView>(R.id.tv_30)!!.setTextColor(resources.getColor(R.color.t2))
        }
        if (lowBatteryValue < 45 && p >= 45) {
            findViewCached<TextView>(R.id.tv_40)!!.setTextColor(resources.getColor(R.color.white))
        } else if (lowBatteryValue >= 45 && p < 45) {
            findViewCached<TextView>(R.id.tv_40)!!.setTextColor(resources.getColor(R.color.t2))
        }
    }

    /**
     * Shown by the start button; PermissionCheckTask dismisses and clears it once access is
     * granted.
     */
    var permissionDialog: PermissionSingleDialog? = null
    /**
     * One instance per activity, so the same Runnable can be posted, removed in onStop and removed
     * from inside its own run.
     */
    var checkPermissionTask: PermissionCheckTask = PermissionCheckTask(this)

    // Polls every second until the write-settings permission is granted, then saves the settings.
    class PermissionCheckTask(private val activity: LowPowerSetActivity) : Runnable {
        // Stops if the activity is closing. A check that throws counts as not granted. Once access
        // is granted, any pending copies are removed, since repeated confirm clicks can queue more
        // than one, and the rest is handed to AppRuntime.post.
        override fun run() {
            if (activity.isActivityClosing()) {
                AppRuntime.mainHandler.removeCallbacks(this)
                return
            }
            val ok = try { RomUtils.canWriteSettings(activity.applicationContext) } catch (t: Exception) { false }
            if (!ok) {
                AppRuntime.mainHandler.postDelayed(this, 1000)
                return
            }
            AppRuntime.mainHandler.removeCallbacks(this)
            // Closing state is checked again because the activity may end between the post and the
            // run. It then dismisses the dialog, closes the settings screen opened with request
            // code 100, stores getMineModeModel under battery_mode_mine and saves.
            AppRuntime.post(Runnable {
                AppRuntime.mainHandler.removeCallbacks(this)
                if (activity.isActivityClosing()) return@Runnable
                RomUtils.dismissDialogs(activity.permissionDialog)
                activity.permissionDialog = null
                try { activity.finishActivity(100) } catch (_: Exception) {}
                PreferenceStore.getInstance().putObject(
                    "battery_mode_mine",
                    RomUtils.getMineModeModel(activity.applicationContext)
                )
                activity.saveSettings()
            })
        }
    }

    private fun schedulePermissionCheck() {
        // Each call posts the same Runnable again, so several confirms can leave several pending;
        // run removes them once access is granted.
        AppRuntime.mainHandler.postDelayed(checkPermissionTask, 1000L)
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // Mirrors the switch state. saveSettings reads the switch directly, while initViews uses
        // this value to set it.
        recoveryChecked = checked
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Looks each id up with findViewById once and keeps hits in viewCache for the activity's
     * lifetime. A null result is not cached, so it is retried next time. The cast is unchecked, so
     * asking for the wrong type fails where the result is used.
     */
    fun <T : View> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            view?.let { viewCache[resId] = it }
        }
        return view as T?
    }

    /**
     * Defaults to true, the switch state shown when nothing has been saved yet.
     */
    var recoveryChecked = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setLightStatusBar(this, false)
    }

    override fun onStop() {
        super.onStop()
        // The pending permission poll is removed only when isActivityClosing reports true; on any
        // other stop it stays posted and keeps polling.
        if (isActivityClosing()) {
            try { AppRuntime.mainHandler.removeCallbacks(checkPermissionTask) } catch (_: Throwable) {}
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.BatteryProtection_Mode_Detail_Apply_On_LowBattry)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c5))
        titleBar?.setPageLeftBackDrawableTint(R.color.white)
        titleBar?.setSubTitleColor(ContextCompat.getColor(this, R.color.white))

        // -1 means no threshold has been saved yet, which selects the default branch.
        val savedPercent = PreferenceStore.getInstance().getInt("low_battery_value", -1)
        if (savedPercent == -1) {
            // Defaults are 20 percent, Long Standby below the threshold, Smart on recovery, and
            // the switch set from recoveryChecked. If lowBatteryValue is still 0 here,
            // updateTickColors(20) turns only tv_10 white.
            findViewCached<CustomSeeker>(R.id.seek_bar)?.progress = 20
            updateTickColors(20)
            lowBatteryValue = findViewCached<CustomSeeker>(R.id.seek_bar)?.progress ?: 0
            findViewCached<TextView>(R.id.switch_low_power)?.setText(R.string.BatteryProtection_Mode_Long_Standby)
            findViewCached<TextView>(R.id.switch_power_back)?.setText(R.string.BatteryProtection_Mode_Smart)
            findViewCached<SwitchCompat>(R.id.switch_recovery)?.isChecked = recoveryChecked
        } else {
            findViewCached<CustomSeeker>(R.id.seek_bar)?.progress = savedPercent
            updateTickColors(savedPercent)
            lowBatteryValue = savedPercent
            // Mode ids default to 0 when missing; getBatteryModeName turns them back into label
            // texts, which saveSettings converts to ids again.
            findViewCached<TextView>(R.id.switch_low_power)?.text = RomUtils.getBatteryModeName(
                PreferenceStore.getInstance().getInt("low_battery_mode", 0)
            )
            findViewCached<TextView>(R.id.switch_power_back)?.text = RomUtils.getBatteryModeName(
                PreferenceStore.getInstance().getInt("low_battery_recovery_mode", 0)
            )
            recoveryChecked = PreferenceStore.getInstance().getBoolean("low_battery_charged", true)
            findViewCached<SwitchCompat>(R.id.switch_recovery)?.isChecked = recoveryChecked
        }
        // The label shows the seek bar's progress in either branch; the !! throws if the seek bar
        // is absent.
        findViewCached<TextView>(R.id.seekBar_value)?.text =
            getString(R.string.Percent, findViewCached<CustomSeeker>(R.id.seek_bar)!!.progress.toString())
    }

}
