/*
 * Shows a bottom sheet describing one of four battery modes selected by modeIndex and lets the
 * user apply it. bindModeData fills the icon, background, title and setting rows: modes 0 to 2 use
 * fixed text, and mode 3 reads its values from RomUtils.getMineModeModel. initListeners wires the
 * close and apply buttons. Applying needs the write-settings permission; without it, a
 * PermissionSingleDialog sends the user to the system screen, and CloseCheckTask polls through
 * AppRuntime.handler until the permission appears, then applies the mode and closes. The entering
 * and exiting flags tie the slide animations to the back key.
 */
package com.ralvanix.assist.battery.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.dialog.PermissionSingleDialog
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.model.ModeModel
import com.ralvanix.assist.battery.widget.SetModeItemView
import app.activity.AppRuntime
import app.util.ClickUtils
import app.util.PreferenceStore
import app.dialog.base.BaseDialog

class ModeDialog : BaseDialog() {
    /**
     * Holds views found by getCachedView, keyed by resource id. onDestroyView clears it, so views
     * from a destroyed hierarchy are not handed out after the view is recreated.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Selects the branch in bindModeData (0 to 3) and is the mode passed to
     * RomUtils.applyBatteryMode. It is also compared with the stored "battery_mode" preference to
     * hide the apply button. Any other value matches no branch and leaves the rows as the layout
     * inflated them.
     */
    var modeIndex: Int = 0
    /**
     * True from the start of the slide-in until it ends. While it is set, onKey consumes the back
     * key without dismissing.
     */
    var entering: Boolean = false
    /**
     * Makes dismissWithAnimation ignore a second call during the 300 ms slide-out, so no second
     * animation or dismissal starts. It is reset just before the dialog is dismissed.
     */
    var exiting: Boolean = false
    /**
     * Only the mode 3 branch of bindModeData fills this, replacing it on each bind. It stays null
     * for modes 0 to 2.
     */
    var modeModel: ModeModel? = null
    /**
     * Runs on the direct apply path, before RomUtils.applyBatteryMode, when the permission is
     * already granted. It is not run when the permission is granted later through CloseCheckTask.
     */
    var confirmClick: () -> Unit = ModeDialogConfirmClickClosure

    /**
     * Counterpart of confirmClick for the delayed path: CloseCheckTask invokes it after the
     * permission turns up, right before applying the mode.
     */
    var permissionOpenCallback: () -> Unit = ModeDialogPermissionOpenClosure
    /**
     * Kept so CloseCheckTask can dismiss the permission prompt once the permission is granted.
     * That task sets it back to null afterwards.
     */
    var permissionDialog: PermissionSingleDialog? = null
    /**
     * One runnable per dialog, so scheduleCloseCheck posts the same instance that onDetach
     * removes. Handler.removeCallbacks matches runnables by identity.
     */
    val closeTask = CloseCheckTask(this)

    /**
     * Writes the mode's icon, background, title and ten setting rows into cached views. Each
     * lookup goes through getCachedView, so a row missing from the layout is skipped by its ?.let
     * instead of failing.
     */
    override fun bindModeData() {
        // The stored mode defaults to 3 when the preference was never written, so without a saved
        // value the mode 3 dialog opens with no apply button. This method never makes the button
        // visible again.
        if (this.modeIndex == PreferenceStore.getInstance().getInt("battery_mode", 3)) {
            (getCachedView(R.id.btn_use_mode) as Button).visibility = View.GONE
        }
        // Whenever they are set, the Wi-Fi, Bluetooth, mute and vibrate rows read as not changed
        // and auto sync reads as open, in all four modes. The branches differ in icon, background,
        // title, brightness and, for mode 3, sleep and the two touch rows.
        when (modeIndex) {
            0 -> {
                getCachedView(R.id.icon)?.let {
                    (it as ImageView).setImageResource(R.drawable.ic_power_saving)
                }
                getCachedView(R.id.fl_icon)?.let {
                    (it as FrameLayout).setBackgroundResource(R.drawable.bg_mode_1_12)
                }
                getCachedView(R.id.title)?.let {
                    (it as TextView).setText(R.string.BatteryProtection_Mode_Smart)
                }
                // Mode 0 shows brightness as a fixed string resource, not a formatted percentage.
                getCachedView(R.id.light)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Brightness,
                        R.string.BatteryProtection_Mode_Detail_Brightness_Value
                    )
                }
                // The sleep timeout in modes 0 to 2 is the literal text "30" passed into the
                // Time_Seconds format, not a computed value.
                getCachedView(R.id.sleep)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Sleep,
                        getString(R.string.Time_Seconds, "30")
                    )
                }
                getCachedView(R.id.wifi)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Wifi,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.bluetooth)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_BT,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.autoSyn)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                        R.string.BatteryProtection_Mode_Detail_Open
                    )
                }
                getCachedView(R.id.quiet)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Mute,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.touch_vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
                getCachedView(R.id.touch_voice)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
            }
            1 -> {
                getCachedView(R.id.icon)?.let {
                    (it as ImageView).setImageResource(R.drawable.ic_icon_standby)
                }
                getCachedView(R.id.fl_icon)?.let {
                    (it as FrameLayout).setBackgroundResource(R.drawable.bg_mode_2_12)
                }
                getCachedView(R.id.title)?.let {
                    (it as TextView).setText(R.string.BatteryProtection_Mode_Long_Standby)
                }
                // Modes 1 and 2 format the Brightness_auto string with a fixed "30". Mode 3
                // formats the same string, or the Brightness_humen one, with the stored
                // brightness.
                getCachedView(R.id.light)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Brightness,
                        getString(R.string.BatteryProtection_Mode_Detail_Brightness_auto, "30")
                    )
                }
                getCachedView(R.id.sleep)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Sleep,
                        getString(R.string.Time_Seconds, "30")
                    )
                }
                getCachedView(R.id.wifi)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Wifi,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.bluetooth)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_BT,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.autoSyn)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                        R.string.BatteryProtection_Mode_Detail_Open
                    )
                }
                getCachedView(R.id.quiet)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Mute,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.touch_vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
                getCachedView(R.id.touch_voice)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
            }
            // Mode 2 differs from mode 1 only in icon, background and title; every row gets the
            // same value.
            2 -> {
                getCachedView(R.id.icon)?.let {
                    (it as ImageView).setImageResource(R.drawable.ic_weather_8)
                }
                getCachedView(R.id.fl_icon)?.let {
                    (it as FrameLayout).setBackgroundResource(R.drawable.bg_mode_3_12)
                }
                getCachedView(R.id.title)?.let {
                    (it as TextView).setText(R.string.PowerSaving_Bed_Mode)
                }
                getCachedView(R.id.light)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Brightness,
                        getString(R.string.BatteryProtection_Mode_Detail_Brightness_auto, "30")
                    )
                }
                getCachedView(R.id.sleep)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Sleep,
                        getString(R.string.Time_Seconds, "30")
                    )
                }
                getCachedView(R.id.wifi)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Wifi,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.bluetooth)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_BT,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.autoSyn)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                        R.string.BatteryProtection_Mode_Detail_Open
                    )
                }
                getCachedView(R.id.quiet)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Mute,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.touch_vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
                getCachedView(R.id.touch_voice)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close
                    )
                }
            }
            // In mode 3 the icon, background and title are fixed, but brightness, sleep, touch
            // vibration and touch sound come from the ModeModel returned by
            // RomUtils.getMineModeModel.
            3 -> {
                getCachedView(R.id.icon)?.let {
                    (it as ImageView).setImageResource(R.drawable.ic_icon_me)
                }
                getCachedView(R.id.fl_icon)?.let {
                    (it as FrameLayout).setBackgroundResource(R.drawable.bg_mode_4_12)
                }
                getCachedView(R.id.title)?.let {
                    (it as TextView).setText(R.string.BatteryProtection_Mode_MyMode)
                }
                val context = this.context
                // The result is kept in the field, replacing any model from an earlier bind.
                modeModel = RomUtils.getMineModeModel(context)
                // With no model, the method returns after setting icon, background and title. All
                // ten rows keep whatever they held before.
                if (modeModel == null) {
                    return
                }
                // The model must carry a light value once it exists; !! throws
                // NullPointerException otherwise.
                val light = modeModel?.light!!
                // Stored brightness is 0..255; shown as a percentage
                val p = (light.toFloat() / 255f * 100).toInt()
                val modelType = modeModel?.lightType
                // A lightType of 1 selects the Brightness_auto format. Any other value, null
                // included, selects the Brightness_humen format. Both receive the same percentage.
                if (modelType == 1) {
                    getCachedView(R.id.light)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Brightness,
                            getString(
                                R.string.BatteryProtection_Mode_Detail_Brightness_auto,
                                p.toString()
                            )
                        )
                    }
                } else {
                    getCachedView(R.id.light)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Brightness,
                            getString(
                                R.string.BatteryProtection_Mode_Detail_Brightness_humen,
                                p.toString()
                            )
                        )
                    }
                }
                getCachedView(R.id.sleep)?.let {
                    // sleep is divided by 1000 before display, so a stored 30000 shows as 30 in
                    // the Time_Seconds text. As with the other reads, !! requires the value to be
                    // present.
                    val sleep = modeModel?.sleep!!
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Sleep,
                        getString(R.string.Time_Seconds, (sleep / 1000).toString())
                    )
                }
                getCachedView(R.id.wifi)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Wifi,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.bluetooth)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_BT,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.autoSyn)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                        R.string.BatteryProtection_Mode_Detail_Open
                    )
                }
                getCachedView(R.id.quiet)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Mute,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                getCachedView(R.id.vibrate)?.let {
                    (it as SetModeItemView).setData(
                        R.string.BatteryProtection_Mode_Detail_Vibe,
                        R.string.BatteryProtection_Mode_Detail_Not_Changed
                    )
                }
                // The touch vibration and touch sound rows show Open or Close from the model's two
                // flags. !! requires each flag to be non-null.
                val isTouchVib = modeModel?.isTouchVibrate!!
                if (isTouchVib) {
                    getCachedView(R.id.touch_vibrate)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                            R.string.BatteryProtection_Mode_Detail_Open
                        )
                    }
                } else {
                    getCachedView(R.id.touch_vibrate)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                            R.string.BatteryProtection_Mode_Detail_Close
                        )
                    }
                }
                val isTouchVoice = modeModel?.isTouchVoice!!
                if (isTouchVoice) {
                    getCachedView(R.id.touch_voice)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                            R.string.BatteryProtection_Mode_Detail_Open
                        )
                    }
                } else {
                    getCachedView(R.id.touch_voice)?.let {
                        (it as SetModeItemView).setData(
                            R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                            R.string.BatteryProtection_Mode_Detail_Close
                        )
                    }
                }
            }
        }
    }

    /**
     * Both buttons drop taps that ClickUtils.isFastClick reports, so a quick double tap neither
     * closes twice nor applies the mode twice.
     */
    override fun initListeners() {
        getCachedView(R.id.ic_close)?.setOnClickListener { v: View ->
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            dismissWithAnimation()
        }
        // Without an activity nothing happens. Without the write-settings permission, the user is
        // prompted and the mode is applied later by CloseCheckTask. With the permission, the mode
        // is applied at once.
        getCachedView(R.id.btn_use_mode)?.setOnClickListener { v: View ->
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val activity = activity
            // granted is false both when the activity is gone and when the permission is missing.
            // The missing-permission case has already returned from the listener after showing the
            // prompt, so the check below only stops the null-activity case.
            val granted: Boolean = if (activity == null) {
                false
            } else {
                if (!RomUtils.canWriteSettings(activity)) {
                    this.permissionDialog = PermissionSingleDialog()
                    permissionDialog?.setPermission(getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2))
                    permissionDialog?.descResId = R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1
                    // Confirming opens the system write-settings screen for this package with
                    // request code 100. CloseCheckTask later passes the same code to
                    // finishActivity to close that screen. Polling starts even if starting the
                    // activity threw.
                    permissionDialog?.confirmClick = {
                        try {
                            activity.startActivityForResult(
                                Intent(
                                    "android.settings.action.MANAGE_WRITE_SETTINGS",
                                    Uri.parse("package:" + activity.packageName)
                                ), 100
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        scheduleCloseCheck(this)
                    }
                    val fragmentActivity = getActivity()
                    // The prompt is shown only while the host activity is alive and not finishing;
                    // otherwise the tap ends with nothing shown.
                    if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                        val manager = fragmentActivity.supportFragmentManager
                        if (manager != null) {
                            permissionDialog?.show(manager, "")
                        }
                    }
                    // The mode is not applied on this path; CloseCheckTask applies it once the
                    // permission arrives.
                    return@setOnClickListener
                }
                true
            }
            if (!granted) {
                return@setOnClickListener
            }
            // confirmClick runs before the mode is applied. The context passed comes from
            // AppRuntime, not from this fragment.
            this.confirmClick.invoke()
            RomUtils.applyBatteryMode(this.modeIndex, AppRuntime.getInstance().context)
            dismissWithAnimation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getCachedView searches the new view hierarchy instead of returning views
        // from the old one.
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        try {
            // Stops any pending permission poll once the fragment leaves its activity, so
            // CloseCheckTask does not keep running for a detached dialog. Any throwable from the
            // removal is ignored.
            AppRuntime.handler.removeCallbacks(closeTask)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK and action 1 is KeyEvent.ACTION_UP. Every back event returns
     * true, so the dialog's default back handling never runs. Only the key release starts the
     * slide-out, and not while the slide-in is playing. Other keys return false and keep their
     * default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != 4) {
            return false
        }
        if (event != null && event.action == 1 && !this.entering) {
            dismissWithAnimation()
        }
        return true
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        super.show(fragmentManager, tag)
    }

    /**
     * Returns null while the fragment has no view or when the id is absent. A null result is not
     * cached, so the next call searches again. A found view is reused until onDestroyView clears
     * the cache.
     */
    fun getCachedView(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = view?.findViewById(id)
            if (result != null) {
                viewCache[id] = result
            }
        }
        return result
    }

    /**
     * Slides rl_content from one full height of itself below its place up into position over 300
     * ms; fillAfter keeps the end position. entering stays true until onAnimationEnd, so the back
     * key cannot dismiss the dialog mid-animation.
     */
    override fun animateIn(root: View) {
        entering = true
        val target = root.findViewById<View>(R.id.rl_content)
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
        val set = AnimationSet(true)
        set.fillAfter = true
        set.duration = 300L
        set.addAnimation(animation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                entering = false
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        target.animation = set
        target.startAnimation(set)
    }

    /**
     * Reverse of animateIn: rl_content slides down by its own height over 300 ms, and the dialog
     * is dismissed only when the animation ends. requireView means this must be called while the
     * view exists, or it throws IllegalStateException.
     */
    fun dismissWithAnimation() {
        if (exiting) {
            return
        }
        exiting = true
        val target = requireView().findViewById<View>(R.id.rl_content)
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
            )
        val set = AnimationSet(true)
        set.fillAfter = true
        set.duration = 300L
        set.addAnimation(animation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                exiting = false
                // dismissAllowingStateLoss lets the dismissal go through even if the activity
                // saved its state during the 300 ms animation.
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        target.animation = set
        target.startAnimation(set)
    }


    // Polls once a second until the write-settings permission is granted, then applies the mode and closes
    class CloseCheckTask(private val modeDialog: ModeDialog) : Runnable {
        /**
         * Runs on AppRuntime.handler. A pass stops polling when the fragment has lost its context
         * or activity, or the activity is finishing. Otherwise it checks the permission and
         * reposts itself until the permission is granted.
         */
        override fun run() {
            val activity = modeDialog.activity
            if (modeDialog.context == null || activity == null || activity.isFinishing) {
                AppRuntime.handler.removeCallbacks(this)
                return
            }

            // An exception from the permission check counts as not granted, so polling continues
            // instead of stopping.
            val granted = try {
                RomUtils.canWriteSettings(activity)
            } catch (_: Exception) {
                false
            }

            if (!granted) {
                AppRuntime.handler.postDelayed(this, 1000L)
                return
            }

            // Queued posts of this runnable are removed both here and inside the UI block, so no
            // queued repeat runs the grant steps again.
            AppRuntime.handler.removeCallbacks(this)
            AppRuntime.runOnUiThread {
                AppRuntime.handler.removeCallbacks(this)
                // The activity is read again because the UI block can run after the check. If the
                // activity is gone or finishing, nothing is applied and the dialog stays open.
                val activity2 = modeDialog.activity ?: return@runOnUiThread
                if (activity2.isFinishing) return@runOnUiThread

                // The prompt is dismissed and its reference dropped before the settings screen is
                // closed and the mode applied.
                RomUtils.dismissDialogs(modeDialog.permissionDialog)
                modeDialog.permissionDialog = null
                try {
                    // Request code 100 matches the startActivityForResult call in initListeners,
                    // so this closes the write-settings screen opened from the prompt.
                    activity2.finishActivity(100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This path invokes permissionOpenCallback instead of confirmClick, then applies
                // the mode with the dialog's own context. The dialog then closes immediately,
                // without the slide-out animation.
                modeDialog.permissionOpenCallback.invoke()
                RomUtils.applyBatteryMode(modeDialog.modeIndex, modeDialog.context)
                modeDialog.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Posts the dialog's single closeTask for a first check one second later; every later
         * check is posted by the task itself. Any throwable from posting is swallowed.
         */
        fun scheduleCloseCheck(modeDialog: ModeDialog) {
            try {
                AppRuntime.handler.postDelayed(modeDialog.closeTask, 1000)
            } catch (_: Throwable) {
            }
        }
    }
}
